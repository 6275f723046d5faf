/*
 * Entry points for mail actions, each of which queues a task on GameData.taskRunner. Also holds
 * the cached page in mailList and the hasMail flag, which MailPageTask and refreshMailState
 * update.
 */
package com.a.a.activity;

import java.util.ArrayList;

import me.gall.sgp.sdk.entity.app.Mail;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.MailUtil;
import me.gall.constants.UiContext;

public class MailManager implements Constants {
    public static ArrayList mailList;
    public static boolean hasMail = false;

    /**
     * direction is '-', '+' or '0', as MailPageTask interprets it.
     */
    public static void scrollMail(UiContext currentContext, UiContext context, char direction) {
        // currentContext serves as both the task's context and its message target, and context
        // holds the page and tab indices.
        GameData.taskRunner.execute(new MailPageTask(currentContext, direction, context, currentContext));
    }

    public static void readMail(UiContext currentContext, MailUtil mail) {
        GameData.taskRunner.execute(new MailReadTask(currentContext, mail));
    }

    public static void claimMail(UiContext currentContext, MailUtil mail) {
        GameData.taskRunner.execute(new MailClaimTask(currentContext, mail));
    }

    public static void deleteMail(UiContext currentContext, MailUtil mail) {
        GameData.taskRunner.execute(new MailDeleteTask(currentContext, mail));
    }

    /**
     * Checks page 0 of type 0, five per page, and a failed request counts as no mail.
     */
    public static void refreshMailState() {
        Mail[] mails = null;
        try {
            mails = GameService.gameService.listMailPage(PlayerManager.currentPlayer, 0, 5, 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        hasMail = mails != null && mails.length != 0;
    }
}
