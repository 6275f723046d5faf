package com.a.a.activity;

import me.gall.constants.Callback;
import me.gall.constants.Task;
import me.gall.constants.UiContext;

final class TitleLoadTask extends Task {
    final String campaignKey;
    final UiContext context;
    TitleLoadTask(UiContext c, Callback callback, String key, UiContext context){
        super(c, callback);
        campaignKey = key;
        this.context = context;
    }
    @Override
    public void run(){
        LeaderBoardManager.boardScores = GameService.gameService.i(campaignKey, 49);
        LeaderBoardManager.leaderBoard = GameService.gameService.bd(campaignKey);
        context.loadState = 0;
    }
}
