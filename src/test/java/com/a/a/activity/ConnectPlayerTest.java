/*
 * Tests, under GameRunner, of GameService's connection to the local game server, the offline path,
 * and PlayerManager's player lookup and backups. The offline test forces failure with both the
 * sgp.offline property and a disconnected network shadow. It reconnects in finally, so later tests
 * find a ready service.
 */
package com.a.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import me.gall.constants.Game;
import me.gall.constants.GameData;
import me.gall.constants.GameRunner;
import me.gall.constants.UiContext;
import me.gall.sgp.sdk.entity.app.LeaderBoardScore;
import me.gall.sgp.sdk.entity.app.Save;
import me.gall.sgp.sdk.entity.app.SgpPlayer;
import me.gall.verdandi.ISGP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 1 and 2: the connection to the game server as the start makes it, the offline path, the player. */
@RunWith(GameRunner.class)
public class ConnectPlayerTest {
    @Test
    public void startConnectsBothServersAndSyncsTheClock() throws Exception {
        Game.start();
        assertTrue(GameData.serverUrl.startsWith("http://localhost"));
        assertEquals(GameData.serverUrl, GameService.sgpServer.getAddress());
        assertEquals("zsd_sgp", GameService.sgpUser.getName());
        assertTrue(GameData.dialogs.online);
        long before = System.currentTimeMillis();
        // The synced time is at least the local time taken before the call, and against the local
        // server the offset stays under a second.
        assertTrue(GameService.syncTimestamp() >= before);
        assertTrue(Math.abs(GameService.timeOffset) < 1000);
    }

    @Test
    public void offlineServerAndNetworkShowMessage6493() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) Game.start().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        System.setProperty("sgp.offline", "true");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        try {
            // Set to a non-zero value so the failed connect is seen to reset it to 0.
            GameService.timeOffset = 500L;
            GameService.connectGameServer();
            assertNull(GameService.sgpServer);
            assertNull(GameService.sgpUser);
            // -1 stands for no server time.
            assertEquals(-1, GameService.syncTimestamp());
            assertEquals(0, GameService.timeOffset.longValue());
            assertFalse(GameService.isReady());
            // isReady queues nothing; checkReady is what shows popup 6493.
            assertFalse(GameData.popupShown);
            assertFalse(GameService.checkReady(new UiContext()));
            assertTrue(GameData.popupShown);
            assertEquals(6493, GameData.popupText);
            // A non-null board, so the offline load is seen to clear it and queue 7206.
            LeaderBoardManager.boardScores = new LeaderBoardScore[0];
            LeaderBoardManager.loadFriendBoard(GameData.dialogs, new UiContext(), "limit_board");
            assertNull(LeaderBoardManager.boardScores);
            assertEquals(7206, GameData.popupText);
            AnnouncementLoader.loadAnnouncement(1, false);
            assertNull(AnnouncementLoader.announcement);
        } finally {
            System.clearProperty("sgp.offline");
            shadowOf(cm).setActiveNetworkInfo(online);
            // Reconnects and returns to the menu, so the service is ready again.
            GameService.connectGameServer();
            Game.toMenu();
        }
        assertTrue(GameService.isReady());
    }

    @Test
    public void loadPlayerCreatesOrFindsByCustomIdAndSyncs() throws Exception {
        Game.start();
        ISGP sgp = GameService.gameService;
        String id = PlayerManager.currentPlayer.getId(), customId = GameData.customId;
        int count = sgp.listAllPlayers().length;
        // An unknown custom id makes loadPlayer create a player, adding one to the count.
        GameData.customId = "another device";
        PlayerManager.currentPlayer = null;
        PlayerManager.loadPlayer();
        assertEquals(count + 1, sgp.listAllPlayers().length);
        assertEquals("another device", PlayerManager.currentPlayer.getCustomId());
        GameData.customId = customId;
        PlayerManager.currentPlayer = null;
        // Level 12 in attribute 64 of team 0 is pushed to the server after the player is found;
        // waitFor polls until the level shows.
        GameData.teams[0].attrs[64] = 12;
        // The original custom id finds the existing player, so no new one is created.
        PlayerManager.loadPlayer();
        assertEquals(id, PlayerManager.currentPlayer.getId());
        assertEquals(count + 1, sgp.listAllPlayers().length);
        Game.waitFor(() -> {
            for (SgpPlayer p : sgp.listAllPlayers())
                if (p.getId().equals(id))
                    return p.getLevel().intValue() == 12;
            return false;
        });
    }

    @Test
    public void loadBackupsGivesOnePropertiesPerSavedPlayer() throws Exception {
        Game.start();
        ISGP sgp = GameService.gameService;
        Save save = new Save();
        // Properties text with Name, Level and Date, encoded by the service; loading reports
        // today's date in the backup's date format instead of "old".
        save.setContent(sgp.encodeBytes("Name=hero\nLevel=12\nDate=old\n".getBytes("ISO-8859-1")));
        sgp.saveProgress(PlayerManager.currentPlayer, save);
        SgpPlayer unsaved = new SgpPlayer();
        unsaved.setCustomId("no save");
        // A player with no save gives no backup, so only one entry results.
        sgp.createPlayer(unsaved);
        ArrayList backups = PlayerManager.loadBackups();
        assertEquals(1, backups.size());
        Properties backup = (Properties) backups.get(0);
        assertEquals("12", backup.getProperty(PlayerManager.LEVEL_KEY));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日备份").format(new Date()), backup.getProperty(PlayerManager.DATE_KEY));
    }
}
