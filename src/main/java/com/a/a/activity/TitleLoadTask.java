/*
 * Background task that fetches a campaign's top scores and its leaderboard into the static fields
 * of LeaderBoardManager, then sets the given context's loadState to 0.
 */
package com.a.a.activity;

import me.gall.constants.TaskCallback;
import me.gall.constants.BaseTask;
import me.gall.constants.UiContext;

final class TitleLoadTask extends BaseTask {
    final String campaignKey;
    final UiContext context;
    TitleLoadTask(UiContext current, TaskCallback callback, String key, UiContext context){
        super(current, callback);
        campaignKey = key;
        this.context = context;
    }
    @Override
    public void runTask(){
        LeaderBoardManager.boardScores = GameService.gameService.listTopScores(campaignKey, 49);
        LeaderBoardManager.leaderBoard = GameService.gameService.getLeaderBoard(campaignKey);
        // loadState is written only after both fetches return, so an exception in either fetch
        // leaves it unchanged.
        context.loadState = 0;
    }
}
