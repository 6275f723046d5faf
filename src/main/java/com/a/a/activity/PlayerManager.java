/*
 * Tracks the server-side player record tied to GameData.customId. loadPlayer picks the first
 * listed player whose custom id matches. It then creates a record from the first team's data when
 * none is set, or syncs the existing one on a background thread. loadBackups reads every player's
 * save back into Properties objects.
 */
package com.a.a.activity;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import me.gall.sgp.sdk.entity.app.Save;
import me.gall.sgp.sdk.entity.app.SgpPlayer;
import me.gall.constants.Constants;
import me.gall.constants.GameData;

public class PlayerManager implements Constants {
    public static SgpPlayer currentPlayer;
    public static boolean playerLoaded;
    public static ArrayList playerList;
    public static final String ROLE_KEY = "Role";
    public static final String NEW_ROLE_KEY = "NewRole";
    public static final String NAME_KEY = "Name";
    public static final String TYPE_KEY = "Type";
    public static final String LEVEL_KEY = "Level";
    /**
     * loadBackups adds this key to each backup's Properties, holding the save's upload time
     * formatted with the pattern used there.
     */
    public static final String DATE_KEY = "Date";

    public static void createPlayer() {
        currentPlayer = new SgpPlayer();
        currentPlayer.setName(GameData.teams[0].roleName);
        currentPlayer.setLevel(new Integer(GameData.teams[0].attrs[64]));
        currentPlayer.setType(String.valueOf(GameData.teams[0].attrs[71] - 1));
        // VIP is sent as 1 when vipLevels[7][0] is positive and as 0 otherwise.
        currentPlayer.setVip(GameData.vipLevels[7][0] > 0 ? new Integer(1) : new Integer(0));
        currentPlayer.setCustomId(GameData.customId);
        try {
            // The player returned by the server replaces the local one. On failure currentPlayer
            // becomes null, so later uses see no player.
            currentPlayer = GameService.gameService.createPlayer(currentPlayer);
        } catch (Throwable t) {
            currentPlayer = null;
            t.printStackTrace();
        }
    }

    public static void loadPlayer() {
        try {
            SgpPlayer[] players = GameService.gameService.listAllPlayers();
            if (players != null && players.length > 0) {
                int i = 0;
                // Linear search in which the first player whose custom id equals GameData.customId
                // wins.
                while (true) {
                    if (i >= players.length) {
                        break;
                    } else if (!players[i].getCustomId().equals(GameData.customId)) {
                        i++;
                    } else {
                        currentPlayer = players[i];
                        break;
                    }
                }
            }
            // With no match, a player already set before this call is kept and synced, not created.
            if (currentPlayer == null) {
                createPlayer();
            } else {
                syncPlayer();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void syncPlayer() {
        // Starts a new thread only when logged in; otherwise nothing is synced.
        if (GameData.isLoggedIn()) {
            new Thread(new PlayerSyncTask()).start();
        }
    }

    public static void init() {
    }

    /**
     * Returns one Properties per player that has a save. Players without one are skipped, and no
     * player array gives an empty list. Server and parse errors propagate to the caller.
     */
    public static ArrayList loadBackups() throws Exception {
        SgpPlayer[] players = GameService.gameService.listAllPlayers();
        ArrayList result = new ArrayList();
        for (SgpPlayer player : players == null ? new SgpPlayer[0] : players) {
            Save backup = GameService.gameService.loadSave(player);
            if (backup != null) {
                // The game service decodes each save's content into the bytes that Properties.load
                // reads.
                ByteArrayInputStream is = new ByteArrayInputStream(GameService.gameService.decodeSave(backup.getContent()));
                Properties prop = new Properties();
                prop.load(is);
                prop.setProperty(DATE_KEY, new SimpleDateFormat("yyyy年MM月dd日备份").format(new Date(backup.getLastUploadTime().longValue())));
                result.add(prop);
                is.close();
            }
        }
        return result;
    }
}
