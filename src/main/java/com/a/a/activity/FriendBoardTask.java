/*
 * Refreshes one named leaderboard on the task thread. The pending score is submitted before any
 * read, so the lists fetched afterwards come after that submit. The top 50 scores and the board go
 * into LeaderBoardManager's static fields, and the player's place goes into root, where the list
 * painter reads it.
 */
package com.a.a.activity;

import me.gall.sgp.sdk.entity.app.LeaderBoardScore;
import me.gall.constants.BaseTask;
import me.gall.constants.TaskCallback;
import me.gall.constants.UiContext;

/**
 * Submits the pending score of the board, then loads its top scores and the player's place in them.
 */
final class FriendBoardTask extends BaseTask {

    final String name;

    final UiContext root;

    FriendBoardTask(UiContext current, TaskCallback callback, String name, UiContext root) {
        super(current, callback);
        this.name = name;
        this.root = root;
    }

    @Override
    public void runTask() {
        LeaderBoardManager.submitPendingScore(this.name);
        LeaderBoardManager.boardScores = GameService.gameService.listTopScores(this.name, 50);
        LeaderBoardManager.leaderBoard = GameService.gameService.getLeaderBoard(this.name);
        LeaderBoardScore userScore = GameService.gameService.getLeaderBoardScore(this.name, PlayerManager.currentPlayer);
        // A player without a score gets -1, which matches no row index, so paintPlain marks no
        // row. Otherwise it is the index that paintPlain compares with each row's getIndex.
        this.root.boardIndex = userScore == null ? -1 : userScore.getIndex().intValue();
    }
}
