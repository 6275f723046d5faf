/*
 * Copies the first team's name, level, VIP flag and type onto the current player, then replaces it
 * with the server's refreshed copy. On failure the locally edited object stays, and with no
 * current player nothing happens.
 */
package com.a.a.activity;

import me.gall.constants.GameData;

final class PlayerSyncTask implements Runnable {
    PlayerSyncTask() {
    }

    @Override
    public void run() {
        if (PlayerManager.currentPlayer != null) {
            PlayerManager.currentPlayer.setName(GameData.teams[0].roleName);
            PlayerManager.currentPlayer.setLevel(new Integer(GameData.teams[0].attrs[64]));
            PlayerManager.currentPlayer.setVip(GameData.vipLevels[7][0] > 0 ? new Integer(1) : new Integer(0));
            PlayerManager.currentPlayer.setType(String.valueOf(GameData.teams[0].attrs[71] - 1));
            try {
                PlayerManager.currentPlayer = GameService.gameService.refreshPlayer(PlayerManager.currentPlayer);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
