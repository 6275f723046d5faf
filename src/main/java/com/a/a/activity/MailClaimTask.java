/*
 * Claims a mail's attachments. It marks the mail read on the server, applies each prize in order
 * up to the first null, hands the whole array to GameData.applyPrizes and sets the mail's status
 * to 1.
 */
package com.a.a.activity;

import me.gall.constants.BaseTask;
import me.gall.constants.GameData;
import me.gall.constants.MailUtil;
import me.gall.constants.UiContext;

final class MailClaimTask extends BaseTask {

    final MailUtil mail;

    MailClaimTask(UiContext current, MailUtil mail) {
        super(current);
        this.mail = mail;
    }

    @Override
    public void runTask() {
        GameService.gameService.markMailRead(this.mail);
        int i = 0;
        int len = this.mail.prizes.length;
        while (i < len && this.mail.prizes[i] != null) {
            this.mail.prizes[i].apply();
            i++;
        }
        GameData.applyPrizes(true, this.mail.prizes);
        this.mail.setStatus(1);
    }
}
