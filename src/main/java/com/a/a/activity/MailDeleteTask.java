/*
 * Deletes a mail on the server, then drops it from MailManager's cached list. If the server call
 * throws, the list entry stays.
 */
package com.a.a.activity;

import me.gall.constants.BaseTask;
import me.gall.constants.MailUtil;
import me.gall.constants.UiContext;

final class MailDeleteTask extends BaseTask {

    final MailUtil mail;

    MailDeleteTask(UiContext current, MailUtil mail) {
        super(current);
        this.mail = mail;
    }

    @Override
    public void runTask() {
        GameService.gameService.deleteMail(this.mail);
        MailManager.mailList.remove(this.mail);
    }
}
