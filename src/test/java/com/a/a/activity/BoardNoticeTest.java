/*
 * Robolectric tests, run through GameRunner with native graphics, of the leaderboard and
 * announcement code against the game service that Game.start brings up. Each test starts the game,
 * seeds scores or state through ISGP or the managers' static fields, then triggers a load.
 * Game.settle waits for background work before the test checks statics such as boardScores and
 * GameData.popupText. The announcement tests also render the panel to a bitmap, and they switch
 * the service offline through the sgp.offline system property, clearing it in finally.
 */
package com.a.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import me.gall.constants.Game;
import me.gall.constants.GameData;
import me.gall.constants.GameRunner;
import me.gall.constants.UiContext;
import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.SgpPlayer;
import me.gall.verdandi.ISGP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 5 and 6: leaderboards with their pending scores, and the announcement. */
@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardNoticeTest {
    @Test
    public void leaderBoardLoadsOnlyForTheTopFifty() throws Exception {
        Game.start();
        ISGP sgp = GameService.gameService;
        // Fifty other players score 100 to 198 in steps of 2, all above the current player's 99,
        // so the player is outside the top fifty.
        for (int i = 0; i < 50; i++)
            sgp.saveScore("top", sgp.createPlayer(new SgpPlayer()), 100 + 2 * i);
        sgp.saveScore("top", PlayerManager.currentPlayer, 99);
        UiContext board = new UiContext();
        LeaderBoardManager.loadLeaderBoard(GameData.dialogs, board, "top");
        Game.settle();
        assertNull(LeaderBoardManager.boardScores);
        // With the player outside the top fifty no scores are kept, and message 7221 is queued.
        assertEquals(7221, GameData.popupText);
        Game.toMenu();
        // 150 ties the other player with i = 25 (100 + 2 * 25).
        sgp.saveScore("top", PlayerManager.currentPlayer, 150);
        LeaderBoardManager.loadLeaderBoard(GameData.dialogs, board, "top");
        Game.settle();
        assertFalse(GameData.popupShown);
        // The 24 other scores from 152 to 198 fill indices 0 to 23, the other 150 takes 24, and
        // the player follows at 25.
        assertEquals(25, board.boardIndex);
        assertEquals(49, LeaderBoardManager.boardScores.length);
        // Highest first: 100 + 2 * 49 = 198.
        assertEquals(198, LeaderBoardManager.boardScores[0].getScore());
    }

    @Test
    public void pendingScoresAreAddedKeptAtMaxAndSent() throws Exception {
        Game.start();
        ISGP sgp = GameService.gameService;
        String me = PlayerManager.currentPlayer.getId();
        LeaderBoardManager.pendingScores = null;
        // addPendingScore adds up, so 50 + 30 uploads as 80.
        LeaderBoardManager.addPendingScore("boss_board", 50);
        LeaderBoardManager.addPendingScore("boss_board", 30);
        LeaderBoardManager.uploadPendingScore("boss_board");
        assertEquals(80, sgp.getScore("boss_board", me));
        CampaignRegistry.refreshCampaigns();
        Campaign limit = CampaignRegistry.findCampaign("limit", CampaignRegistry.availableCampaigns);
        CampaignRegistry.select(limit, CampaignRegistry.getDetail(limit.getId()));
        // recordPendingMax keeps the larger value, so the pending 50 survives the later 30.
        LeaderBoardManager.recordPendingMax("limit_board", 50);
        LeaderBoardManager.recordPendingMax("limit_board", 30);
        UiContext board = new UiContext();
        // Loading the friend board sends the pending 50 first, so both the server and the player's
        // own board entry show it.
        LeaderBoardManager.loadFriendBoard(GameData.dialogs, board, "limit_board");
        Game.settle();
        assertEquals(50, sgp.getScore("limit_board", me));
        assertEquals(50, LeaderBoardManager.boardScores[board.boardIndex].getScore());
        // 40 is below the stored 50, so submitting leaves the server's score at 50.
        LeaderBoardManager.recordPendingMax("limit_board", 40);
        LeaderBoardManager.submitPendingScore("limit_board");
        assertEquals(50, sgp.getScore("limit_board", me));
        // Compared with the player's 80 on its own board, not the selected campaign's 50.
        LeaderBoardManager.recordPendingMax("boss_board", 60);
        LeaderBoardManager.submitPendingScore("boss_board");
        assertEquals(80, sgp.getScore("boss_board", me));
        // Each submission removes its board's entry, so nothing is left pending.
        assertTrue(LeaderBoardManager.pendingScores.isEmpty());
    }

    @Test
    public void titleLoadTaskLoadsTheTopScores() throws Exception {
        Game.start();
        GameService.gameService.saveScore("title", PlayerManager.currentPlayer, 7);
        UiContext title = new UiContext();
        // The task must clear loadState to 0 when it finishes, so it starts at 1.
        title.loadState = 1;
        // get() blocks until the runner has finished the task, so no settle is needed before the
        // asserts.
        GameData.taskRunner.submit(new TitleLoadTask(GameData.dialogs, null, "title", title)).get();
        assertEquals(0, title.loadState);
        assertEquals(7, LeaderBoardManager.boardScores[0].getScore());
        assertEquals("title", LeaderBoardManager.leaderBoard.getKey());
    }

    @Test
    public void announcementPanelShowsTheNotice() throws Exception {
        Game.start();
        // Cleared so opening the panel has to fetch the notice again.
        AnnouncementLoader.announcement = null;
        CheckinMailTest.open(4);
        assertEquals(GameData.NOTICE, Game.top().panel);
        assertEquals("公告", AnnouncementLoader.announcement.getTitle());
        Bitmap screen = Game.shot(System.getProperty("java.io.tmpdir") + "/notice.png");
        int white = 0;
        // Samples a 280 by 40 band in 320 by 480 screen coordinates, scaled to the bitmap, and
        // counts opaque white pixels, white being rich text's default colour; more than 20 shows
        // that text was drawn.
        for (int x = 20; x < 300; x++)
            for (int y = 60; y < 100; y++)
                if (screen.getPixel(x * screen.getWidth() / 320, y * screen.getHeight() / 480) == 0xFFFFFFFF)
                    white++;
        assertTrue(white > 20);
    }

    @Test
    public void asyncAnnouncementLoadsOnTheTaskRunnerAndIsClearedOnFailure() throws Exception {
        Game.start();
        Game.toMenu();
        AnnouncementLoader.announcement = null;
        AnnouncementLoader.loadAnnouncement(1, true);
        Game.settle();
        assertEquals("公告", AnnouncementLoader.announcement.getTitle());
        // Reset so the second call loads again instead of keeping the first result.
        AnnouncementLoader.loaded = false;
        // In offline mode the load fails: the announcement is cleared, loaded still ends true and
        // no popup is shown.
        System.setProperty("sgp.offline", "true");
        try {
            AnnouncementLoader.loadAnnouncement(1, true);
            Game.settle();
        } finally {
            System.clearProperty("sgp.offline");
        }
        assertNull(AnnouncementLoader.announcement);
        assertTrue(AnnouncementLoader.loaded);
        assertFalse(GameData.popupShown);
    }
}
