/*
 * Moves the mail list of root's current tab one page back or forward, or reloads it, and fetches
 * up to five mails for that page. Results replace MailManager.mailList. An empty page after a move
 * shows a message on messageTarget and undoes the page change, while an empty reload leaves an
 * empty list.
 */
package com.a.a.activity;

import java.util.ArrayList;

import me.gall.sgp.sdk.entity.app.Mail;
import me.gall.constants.BaseTask;
import me.gall.constants.GameData;
import me.gall.constants.MailUtil;
import me.gall.constants.UiContext;

final class MailPageTask extends BaseTask {

    final UiContext root;

    final UiContext messageTarget;

    // '-' previous page, '+' next page, '0' reload current page
    final char direction;

    MailPageTask(UiContext current, char direction, UiContext root, UiContext messageTarget) {
        super(current);
        this.direction = direction;
        this.root = root;
        this.messageTarget = messageTarget;
    }

    @Override
    public void runTask() {
        Mail[] mails = null;
        // The index changes before the fetch, so the request uses the new page.
        if (this.direction == '-') {
            this.root.pageIndex--;
        } else if (this.direction == '+') {
            this.root.pageIndex++;
        }
        // Only tabs 0 and 1 are fetched, as types 0 and 1, and any other tab leaves mails null.
        switch (this.root.tabIndex) {
            case 0:
                mails = GameService.gameService.listMailPage(PlayerManager.currentPlayer, this.root.pageIndex, 5, 0);
                break;
            case 1:
                mails = GameService.gameService.listMailPage(PlayerManager.currentPlayer, this.root.pageIndex, 5, 1);
                break;
        }
        // hasMail tracks tab 0 only: it is cleared here and set below, and tab 1 never changes it.
        if (this.direction == '0' && (mails == null || mails.length == 0)) {
            MailManager.mailList = new ArrayList(5);
            switch (this.root.tabIndex) {
                case 0:
                    MailManager.hasMail = false;
                    return;
                case 1:
                default:
                    return;
            }
        } else if (this.direction == '-' && (mails == null || mails.length == 0)) {
            this.messageTarget.showMessage(118, 7207);
            this.messageTarget.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
            this.root.pageIndex++;
        } else if (this.direction == '+' && (mails == null || mails.length == 0)) {
            this.messageTarget.showMessage(118, 7208);
            this.messageTarget.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
            // Example: on page 2, '+' asks for page 3, and an empty answer puts the index back to
            // 2.
            this.root.pageIndex--;
        } else {
            MailManager.mailList = new ArrayList(5);
            int len = mails.length;
            for (int i = 0; i < len; i++) {
                MailManager.mailList.add(MailUtil.wrap(mails[i]));
            }
            switch (this.root.tabIndex) {
                case 0:
                    MailManager.hasMail = true;
                    return;
                case 1:
                default:
                    return;
            }
        }
    }
}
