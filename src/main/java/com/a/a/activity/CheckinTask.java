/*
 * Performs the check-in on the server. On success it records the new streak in CheckinManager,
 * grants the prizes of the first two reward panels in root's layer, fires a pet event on milestone
 * days and shows a result message and dialog on messageTarget.
 */
package com.a.a.activity;

import app.log.Logger;
import me.gall.constants.BaseTask;
import me.gall.constants.GameData;
import me.gall.constants.PetEvents;
import me.gall.constants.Prize;
import me.gall.constants.RewardPanel;
import me.gall.constants.UiContext;

final class CheckinTask extends BaseTask {

    final UiContext messageTarget;

    final UiContext root;

    CheckinTask(UiContext current, UiContext messageTarget, UiContext root) {
        super(current);
        this.messageTarget = messageTarget;
        this.root = root;
    }

    @Override
    public void runTask() {
        int days = GameService.gameService.checkin(PlayerManager.currentPlayer.getId(), "checkin");
        Logger.log("签到操作，签到了" + days + "天");
        // A count below 1 means the check-in failed, and CheckinManager state is left as it was.
        if (days < 1) {
            this.messageTarget.showMessage(118, 7212);
            this.messageTarget.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
            return;
        }
        CheckinManager.checkinDays = days;
        CheckinManager.checkedToday = true;
        // Assumes the layer model holds RewardPanel items at positions 0 and 1.
        RewardPanel cur = (RewardPanel) this.root.layer.getModel().items.get(0);
        RewardPanel next = (RewardPanel) this.root.layer.getModel().items.get(1);
        Prize[] prizes = cur.getRewards();
        // Each prize is applied on its own, and then the whole array is handed to
        // GameData.applyPrizes. A panel with no rewards is skipped.
        if (prizes != null) {
            for (int i = 0; i < prizes.length; i++) {
                prizes[i].apply();
            }
            GameData.applyPrizes(true, prizes);
        }
        Prize[] nextPrizes = next.getRewards();
        if (nextPrizes != null) {
            for (int i = 0; i < nextPrizes.length; i++) {
                nextPrizes[i].apply();
            }
            GameData.applyPrizes(true, nextPrizes);
        }
        switch (days) {
            case 3:
                PetEvents.sendEvent("Checkin_3_day");
                break;
            case 7:
                PetEvents.sendEvent("Checkin_7_day");
                break;
            case 14:
                PetEvents.sendEvent("Checkin_14_day");
                break;
            case 21:
                PetEvents.sendEvent("Checkin_21_day");
                break;
        }
        // Example: with maxCheckinTimes "7", days 7 shows message 7213 and days 5 shows 7214.
        if (days >= Integer.parseInt(CheckinManager.maxCheckinTimes)) {
            this.messageTarget.showMessage(118, 7213);
        } else {
            this.messageTarget.showMessage(118, 7214);
        }
        this.messageTarget.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
    }
}
