/*
 * Fetches one announcement into the static announcement field, either on the calling thread or as
 * a LoadAnnouncementTask queued on GameData.taskRunner, and then sets loaded for code that polls
 * for the result.
 */
package com.a.a.activity;

import me.gall.sgp.sdk.entity.app.Announcement;
import me.gall.constants.GameData;

public class AnnouncementLoader {
    public static Announcement announcement = null;
    public static boolean loaded = false;

    public static void loadAnnouncement(int announcementId, boolean async) {
        if (GameService.sgpServer != null) {
            if (async) {
                GameData.taskRunner.execute(new LoadAnnouncementTask(GameData.dialogs, new ClearAnnouncementCallback(), announcementId));
            } else {
                // On the synchronous path, any Throwable from the fetch leaves announcement null.
                try {
                    announcement = GameService.gameService.getAnnouncement(announcementId);
                } catch (Throwable throwable) {
                    announcement = null;
                }
            }
        } else {
            announcement = null;
        }
        // This is also set right after an async task is queued, so loaded alone does not mean the
        // announcement has arrived.
        loaded = true;
    }
}
