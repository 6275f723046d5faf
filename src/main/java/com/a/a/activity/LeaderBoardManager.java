/*
 * Holds the cached leaderboard page and board, plus a map of scores not yet sent, keyed by board
 * name. loadLeaderBoard and loadFriendBoard queue a loading task when the server handle exists,
 * each with a callback that clears the cache; otherwise they clear it and show a message at once.
 * addPendingScore (summing) and recordPendingMax (keeping the largest) add scores to the map, and
 * submitPendingScore or uploadPendingScore later send them and remove the entry.
 */
package com.a.a.activity;

import java.util.HashMap;

import me.gall.sgp.sdk.entity.app.LeaderBoard;
import me.gall.sgp.sdk.entity.app.LeaderBoardScore;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.UiContext;

public class LeaderBoardManager implements Constants {
    /**
     * Written by the loading tasks, and set to null by the callbacks or on failure.
     */
    public static LeaderBoardScore[] boardScores;
    public static LeaderBoard leaderBoard;

    // Scores waiting to be uploaded, keyed by leaderboard name
    public static HashMap pendingScores;

    public static void loadLeaderBoard(UiContext cur, UiContext main, String name) {
        if (GameService.sgpServer != null) {
            // cur is both the task's context and its message target, and main receives the
            // player's board index.
            GameData.taskRunner.execute(new BoardLoadTask(cur, new ClearBoardCallback(), name, cur, main));
            return;
        }
        boardScores = null;
        cur.showMessage(118, 7206);
        cur.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
    }

    public static void loadFriendBoard(UiContext cur, UiContext main, String name) {
        if (GameService.sgpServer != null) {
            GameData.taskRunner.execute(new FriendBoardTask(cur, new ClearFriendBoardCallback(), name, main));
            return;
        }
        boardScores = null;
        cur.showMessage(118, 7206);
        cur.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
    }

    /**
     * The comparison uses the player's score on the board name. A missing score reads as -1, so
     * any non-negative pending score is sent. The entry is dropped whether or not it was sent,
     * and kept only if an exception comes first.
     */
    public static void submitPendingScore(String name) {
        if (pendingScores != null && pendingScores.containsKey(name)) {
            try {
                int userScore = fetchMyScore(name);
                int score = GameData.decodeInt(pendingScores.get(name).toString());
                if (score > userScore) {
                    submitScore(name, score);
                }
                discardPendingScore(name);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void uploadPendingScore(String name) {
        if (pendingScores != null && pendingScores.containsKey(name)) {
            try {
                int score = GameData.decodeInt(pendingScores.get(name).toString());
                // Sent through saveMaxScore with no local comparison. The entry is removed
                // whenever the send does not throw, including when no player is set and nothing is
                // sent.
                submitMaxScore(name, score);
                discardPendingScore(name);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void discardPendingScore(String name) {
        if (pendingScores != null && pendingScores.containsKey(name)) {
            pendingScores.remove(name);
        }
    }

    /**
     * Returns the player's score on the board, or -1 when there is no entry or the lookup throws.
     */
    public static int fetchMyScore(String name) {
        try {
            LeaderBoardScore boardScore = GameService.gameService.getLeaderBoardScore(name, PlayerManager.currentPlayer);
            if (boardScore != null) {
                return boardScore.getScore();
            }
            return -1;
        } catch (Throwable t) {
            t.printStackTrace();
            return -1;
        }
    }

    /**
     * Does nothing when no player is loaded.
     */
    public static void submitScore(String name, int score) {
        if (PlayerManager.currentPlayer != null) {
            GameService.gameService.saveScore(name, PlayerManager.currentPlayer, score);
        }
    }

    public static void submitMaxScore(String name, int score) {
        if (PlayerManager.currentPlayer != null) {
            GameService.gameService.saveMaxScore(name, PlayerManager.currentPlayer, score);
        }
    }

    /**
     * Sums into an existing entry, so 100 pending plus 50 gives 150. The stored value is read back
     * through GameData.decodeInt on its string form.
     */
    public static void addPendingScore(String name, int score) {
        if (pendingScores == null) {
            pendingScores = new HashMap();
            pendingScores.put(name, score);
        } else if (pendingScores.containsKey(name)) {
            pendingScores.put(name, GameData.decodeInt(pendingScores.get(name).toString()) + score);
        } else {
            pendingScores.put(name, score);
        }
    }

    /**
     * Keeps only the larger value: 100 pending and 80 recorded leaves 100, while 120 replaces it.
     */
    public static void recordPendingMax(String name, int score) {
        if (pendingScores == null) {
            pendingScores = new HashMap();
            pendingScores.put(name, score);
        } else if (pendingScores.containsKey(name)) {
            int maxScore = GameData.decodeInt(pendingScores.get(name).toString());
            if (score > maxScore) {
                pendingScores.put(name, score);
            }
        } else {
            pendingScores.put(name, score);
        }
    }
}
