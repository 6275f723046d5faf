package com.a.a.activity;

import me.gall.constants.GameData;

/**
 * Copies name, level, VIP flag and type from the first role onto the current player, then replaces
 * it with the server's copy. On failure the local fields stay changed.
 */
final class PlayerSyncTask implements Runnable {
    PlayerSyncTask() {
    }

    @Override
    public void run() {
        if (PlayerManager.currentPlayer != null) {
            PlayerManager.currentPlayer.setName(GameData.roles[0].roleName);
            PlayerManager.currentPlayer.setLevel(new Integer(GameData.roles[0].roleStats[64]));
            PlayerManager.currentPlayer.setVip(GameData.vipLevels[7][0] > 0 ? new Integer(1) : new Integer(0));
            PlayerManager.currentPlayer.setType(String.valueOf(GameData.roles[0].roleStats[71] - 1));
            try {
                PlayerManager.currentPlayer = GameService.gameService.updatePlayer(PlayerManager.currentPlayer);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
