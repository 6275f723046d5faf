/*
 * Loads one leaderboard for the current player on the task runner. For certain boards a pending
 * score is uploaded first, and then the player's own entry is fetched. If that entry exists with
 * index 49 or lower, the top scores (0 to 49) and the board object are cached in
 * LeaderBoardManager and the player's index is stored on root. Otherwise the cache is cleared and
 * a message and dialog are shown on messageTarget.
 */
package com.a.a.activity;

import me.gall.sgp.sdk.entity.app.LeaderBoardScore;
import me.gall.constants.BaseTask;
import me.gall.constants.GameData;
import me.gall.constants.TaskCallback;
import me.gall.constants.UiContext;

final class BoardLoadTask extends BaseTask {

    final String name;

    final UiContext root;

    final UiContext messageTarget;

    BoardLoadTask(UiContext current, TaskCallback callback, String name, UiContext messageTarget, UiContext root) {
        super(current, callback);
        this.name = name;
        this.messageTarget = messageTarget;
        this.root = root;
    }

    @Override
    public void runTask() {
        // For the three boards in boardNames, the pending score is uploaded before the player's own
        // entry is read.
        if (boardNames[0].equals(this.name) || boardNames[1].equals(this.name) || boardNames[2].equals(this.name)) {
            LeaderBoardManager.uploadPendingScore(this.name);
        }
        LeaderBoardScore userScore = GameService.gameService.getLeaderBoardScore(this.name, PlayerManager.currentPlayer);
        // No entry, or an index of 50 or more, skips loading the list.
        if (userScore != null && userScore.getIndex().intValue() <= 49) {
            int userIndex = userScore.getIndex().intValue();
            LeaderBoardManager.boardScores = GameService.gameService.listScores(this.name, 0, 49);
            LeaderBoardManager.leaderBoard = GameService.gameService.getLeaderBoard(this.name);
            this.root.boardIndex = userIndex;
            return;
        }
        LeaderBoardManager.boardScores = null;
        this.messageTarget.showMessage(118, 7221);
        this.messageTarget.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
    }
}
