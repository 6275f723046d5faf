package com.a.a.activity;

import me.gall.constants.Callback;

/**
 * Resets the announcement to null and marks loading done; always returns true.
 */
final class ClearAnnouncementCallback implements Callback {
    @Override
    public boolean onComplete() {
        AnnouncementLoader.announcement = null;
        AnnouncementLoader.loaded = true;
        return true;
    }
}
