/*
 * Task callback that drops the cached leaderboard scores and reports true.
 */
package com.a.a.activity;

import me.gall.constants.TaskCallback;

final class ClearBoardCallback implements TaskCallback {
    ClearBoardCallback() {
    }

    @Override
    public boolean handle() {
        LeaderBoardManager.boardScores = null;
        return true;
    }
}
