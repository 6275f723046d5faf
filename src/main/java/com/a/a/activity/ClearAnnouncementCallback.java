/*
 * Completion callback that resets the shared announcement to null, marks loading as done and
 * returns true.
 */
package com.a.a.activity;

import me.gall.constants.TaskCallback;

final class ClearAnnouncementCallback implements TaskCallback {
    @Override
    public boolean handle() {
        AnnouncementLoader.announcement = null;
        AnnouncementLoader.loaded = true;
        return true;
    }
}
