package com.a.a.activity;

import me.gall.constants.Callback;
import me.gall.constants.Task;
import me.gall.constants.UiContext;

final class LoadAnnouncementTask extends Task {
    final int announcementId;

    LoadAnnouncementTask(UiContext uiContext, Callback callback, int id) {
        super(uiContext, callback);
        announcementId = id;
    }

    /**
     * Writes the shared static field; unlike the synchronous path, exceptions from this call are
     * not caught here.
     */
    @Override
    public void run() {
        AnnouncementLoader.announcement = GameService.gameService.cZ(this.announcementId);
    }
}
