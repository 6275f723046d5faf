/*
 * Holds, as statics, the SGP service handle, the fetched server and user, and the clock offset to
 * server time. connectGameServer first resolves the game server address into GameData.serverUrl.
 * It then calls connectSgpServer, which replaces the service handle and reads the current user,
 * and finally fetches sgpServer through that new handle. checkReady allows a feature only when the
 * network is available and sgpServer is not null.
 */
package com.a.a.activity;

import me.gall.sgp.sdk.entity.Server;
import me.gall.sgp.sdk.entity.User;
import me.gall.verdandi.APIBridge;
import me.gall.verdandi.ISGP;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.StringTable;
import me.gall.constants.UiContext;

public class GameService implements Constants {
    public static ISGP gameService = null;
    public static Server sgpServer = null;
    public static User sgpUser = null;
    public static Exception lastError = null;
    public static Long timeOffset = 0l;
    public static String serverTag = "";

    public static boolean checkReady(UiContext uiObject) {
        boolean success = GameData.isNetworkReady()&&sgpServer!= null;
        if (!success && uiObject != null) {
            // When a UI is given, a failed check shows a message and a dialog built from
            // GameData.dialogArgs; isReady passes null to skip both.
            uiObject.showMessage(118, 6493);
            uiObject.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
        }
        return success;
    }

    public static void connectGameServer() {
        // The app id is the last ten characters of appKey, so a key ending in 0000012345 gives
        // 12345; a shorter or non-numeric tail throws before any connection is made.
        long appId = Long.parseLong(GameData.appKey.substring(GameData.appKey.length() - 10, GameData.appKey.length()));
        StringTable table = new StringTable();
        table.loadLines("/res");
        // The secret suffix comes from entry "1" of the /res string table, with a single space as
        // the fallback.
        String secretSuffix = table.get("1", " ");
        if (gameService != null) {
            gameService.destroy();
        }
        try {
            gameService = APIBridge.getSGP();
            gameService.setFlags("zsd" + "_game", false, false);
            // This first fetch, on the handle flagged "_game", only supplies GameData.serverUrl.
            Server server = gameService.fetchServerWithSecret(GameData.appKey, appId, null, "zsd" + secretSuffix);
            GameData.serverUrl = server.getAddress();
        } catch (Throwable ex) {
            GameData.serverUrl = "http://game.example/rpg1.shtml";
            ex.printStackTrace();
        } finally {
            System.out.println("game分服地址：" + GameData.serverUrl);
            gameService.destroy();
        }
        // This must run before the second fetch, because that fetch uses the handle created here.
        GameService.connectSgpServer();

        try {
            sgpServer = gameService.fetchServerWithSecret(GameData.appKey, appId, null, "zsd" + secretSuffix);
            System.out.println("sgp分服地址：" + sgpServer.getAddress());
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any failure leaves sgpServer null, and checkReady and isReady then report false.
            sgpServer = null;
        }
    }

    public static void connectSgpServer() {
        try {
            gameService = APIBridge.getSGP();
            gameService.setFlags("zsd" + "_sgp", false, false);
            sgpUser = gameService.currentUser();
        } catch (Throwable ex) {
            ex.printStackTrace();
            sgpUser = null;
        }
    }

    public static boolean isReady() {
        return checkReady(null);
    }

    public static long syncTimestamp() {
        // Returns -1 when offline or on failure, and resets timeOffset to 0 in both cases;
        // otherwise the offset is server time minus local time, so 1000500 minus 1000000 gives
        // 500.
        long timeStamp = -1L;
        if (GameData.isNetworkReady()) {
            try {
                timeStamp = gameService.getCurrentTimestamp();
                timeOffset = timeStamp - System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
                timeOffset = 0l;
            }
        } else {
            timeOffset = 0l;
        }
        return timeStamp;
    }
}
