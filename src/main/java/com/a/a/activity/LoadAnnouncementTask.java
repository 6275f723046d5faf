/*
 * Background task that AnnouncementLoader runs on GameData.taskRunner; runTask writes the fetched
 * announcement straight into the shared static field and replaces any earlier value.
 */
package com.a.a.activity;

import me.gall.constants.TaskCallback;
import me.gall.constants.BaseTask;
import me.gall.constants.UiContext;

final class LoadAnnouncementTask extends BaseTask {
    final int announcementId;

    LoadAnnouncementTask(UiContext uiContext, TaskCallback callback, int id) {
        super(uiContext, callback);
        announcementId = id;
    }

    @Override
    public void runTask() {
        AnnouncementLoader.announcement = GameService.gameService.getAnnouncement(this.announcementId);
    }
}
