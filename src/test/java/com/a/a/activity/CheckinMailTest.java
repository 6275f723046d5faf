/*
 * Tests, under GameRunner, that drive the menu's check-in and mail panels for a freshly created
 * player, using simulated presses and taps. They check held item counts, queued popup texts and
 * the managers' static state. The helpers are shared with other tests: open starts the game, goes
 * to the menu, presses a menu button and waits out the panel's opening animation before returning
 * the top panel.
 */
package com.a.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.gall.constants.Game;
import me.gall.constants.GameData;
import me.gall.constants.GameRunner;
import me.gall.constants.MailUtil;
import me.gall.constants.PoolNode;
import me.gall.constants.UiContext;
import me.gall.sgp.sdk.entity.app.SgpPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 3 and 4: the menu's check-in panel (131) and mail panel (130), each for a new player. */
@RunWith(GameRunner.class)
public class CheckinMailTest {
    /** How many of the item with this id the player holds. */
    static int held(int code) {
        // Searches the four node roots in order and decodes the value of the first match; returns
        // 0 when no root holds the item.
        for (int i = 0; i < 4; i++) {
            PoolNode n = GameData.nodeRoots[i].findByGroup(code);
            if (n != null)
                return GameData.decodeInt(n.valueText);
        }
        return 0;
    }

    /** A new player on the server. */
    static void newPlayer() {
        SgpPlayer player = new SgpPlayer();
        // A distinct custom id gives a player separate from the one Game.start loaded.
        player.setCustomId("new");
        // Replacing currentPlayer makes later panel loads use the new player.
        PlayerManager.currentPlayer = GameService.gameService.createPlayer(player);
    }

    /** Menu button i's panel, once its opening animation is over. */
    static UiContext open(int button) throws Exception {
        Game.start();
        Game.toMenu();
        Game.press(button);
        // Waits for the opening animation to end, so the following presses reach the panel.
        Game.opened();
        return Game.top();
    }

    @Test
    public void checkinAppliesBothRowsPrizesOncePerDay() throws Exception {
        Game.start();
        newPlayer();
        assertEquals(GameData.CHECKIN, open(3).panel);
        assertEquals(0, CheckinManager.checkinDays);
        assertFalse(CheckinManager.checkedToday);
        assertEquals("7", CheckinManager.maxCheckinTimes);
        int day1 = held(820003), daily = held(820001);
        // The first check-in gives one of each row's prize, 820003 for the day and 820001 for the
        // daily row, and queues 7214.
        Game.press(0);
        assertEquals(7214, GameData.popupText);
        assertEquals(day1 + 1, held(820003));
        assertEquals(daily + 1, held(820001));
        assertEquals(1, CheckinManager.checkinDays);
        assertTrue(CheckinManager.checkedToday);
        // Tapping dismisses the popup before the next press.
        Game.tap(160, 20);
        Game.press(0);
        // A second check-in on the same day queues 7212 and gives no prize.
        assertEquals(7212, GameData.popupText);
        assertEquals(day1 + 1, held(820003));
        // With rewardMap cleared, reloading must bring back the day count, the checked flag and
        // both reward rows.
        CheckinManager.rewardMap = null;
        CheckinManager.loadCheckinInfo();
        assertEquals(1, CheckinManager.checkinDays);
        assertTrue(CheckinManager.checkedToday);
        assertTrue(CheckinManager.rewardMap.containsKey(1) && CheckinManager.rewardMap.containsKey(0));
    }

    @Test
    public void checkinOnTheLastDayOfTheBoxShows7213() throws Exception {
        Game.start();
        newPlayer();
        open(3);
        // A box of one day makes the first check-in the last one, which queues 7213.
        CheckinManager.maxCheckinTimes = "1";
        Game.press(0);
        assertEquals(7213, GameData.popupText);
    }

    @Test
    public void mailPanelPagesReadsClaimsAndDeletes() throws Exception {
        Game.start();
        newPlayer();
        UiContext panel = open(2);
        assertEquals(GameData.MAIL, panel.panel);
        assertEquals(2, MailManager.mailList.size());
        assertTrue(MailManager.hasMail);
        // Buttons 3 and 2 each queue their own popup, 7208 and 7207, and the page stays at 0.
        Game.press(3);
        assertEquals(7208, GameData.popupText);
        assertEquals(0, panel.pageIndex);
        Game.tap(160, 20);
        Game.press(2);
        assertEquals(7207, GameData.popupText);
        assertEquals(0, panel.pageIndex);
        Game.tap(160, 20);
        // Button 1 leaves one mail in the list.
        Game.press(1);
        assertEquals(1, MailManager.mailList.size());
        Game.press(7);
        // Opening the mail shows its text and marks it read on the server, status 1.
        Game.press(4);
        assertTrue(Game.words().contains("排行奖励。"));
        assertEquals(1, GameService.gameService.listMailPage(PlayerManager.currentPlayer, 0, 5, 1)[0].getStatus());
        int prize = held(820014);
        // Claiming adds the prize once; a second claim adds nothing.
        Game.press(5);
        assertEquals(prize + 1, held(820014));
        assertEquals(1, ((MailUtil) MailManager.mailList.get(0)).getStatus());
        Game.press(5);
        assertEquals(prize + 1, held(820014));
        // Deleting empties both the local list and the server's page.
        Game.press(6);
        assertTrue(MailManager.mailList.isEmpty());
        assertEquals(0, GameService.gameService.listMailPage(PlayerManager.currentPlayer, 0, 5, 1).length);
        Game.press(1);
        assertTrue(MailManager.mailList.isEmpty());
        // hasMail stays true with an empty list, even after a refresh; it turns false only with no
        // current player.
        assertTrue(MailManager.hasMail);
        MailManager.refreshMailState();
        assertTrue(MailManager.hasMail);
        PlayerManager.currentPlayer = null;
        MailManager.refreshMailState();
        assertFalse(MailManager.hasMail);
    }
}
