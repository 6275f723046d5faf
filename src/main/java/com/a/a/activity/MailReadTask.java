/*
 * Marks one mail as read on the server when the task runs, changing no local state or list.
 */
package com.a.a.activity;

import me.gall.constants.BaseTask;
import me.gall.constants.MailUtil;
import me.gall.constants.UiContext;

final class MailReadTask extends BaseTask {

    final MailUtil mail;

    MailReadTask(UiContext current, MailUtil mail) {
        super(current);
        this.mail = mail;
    }

    @Override
    public void runTask() {
        GameService.gameService.markMailRead(this.mail);
    }
}
