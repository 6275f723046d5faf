/*
 * Holds the daily check-in state shared with CheckinTask. loadCheckinInfo fills in the streak, the
 * maximum count, whether the player already checked in today and the rewards still to show, while
 * onCheckin queues the check-in on GameData.taskRunner.
 */
package com.a.a.activity;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import app.log.Logger;
import me.gall.sgp.sdk.entity.app.CheckinBox;
import me.gall.constants.BattleLogic;
import me.gall.constants.GameData;
import me.gall.constants.Prize;
import me.gall.constants.UiContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckinManager {
    public static int checkinDays;
    public static boolean checkinPending;
    public static LinkedHashMap rewardMap;
    public static boolean checkedToday = false;
    /**
     * CheckinTask parses this with Integer.parseInt, so with the "0" default any successful
     * check-in takes the maximum branch there.
     */
    public static String maxCheckinTimes = "0";

    public static void onCheckin(UiContext context) {
        // The first child is both the task's context and its message target, and context is the
        // root whose layer holds the reward panels.
        GameData.taskRunner.execute(new CheckinTask(context.children[0], context.children[0], context));
    }

    public static void loadCheckinInfo() {
        try {
            checkinDays = GameService.gameService.getCheckinDays(PlayerManager.currentPlayer.getId(), "checkin");
            Logger.log("已连续签到天数：" + checkinDays);
            CheckinBox box = GameService.gameService.getCheckinBox("checkin");
            maxCheckinTimes = String.valueOf(box.getMaxCheckinTimes());
            Logger.log("最大签到次数：" + maxCheckinTimes);
            JSONArray array = new JSONArray(box.getReward());
            int len = array.length();
            rewardMap = new LinkedHashMap(len);
            long time = GameService.gameService.getLastCheckinTime(PlayerManager.currentPlayer.getId(), "checkin");
            Date lastCheckDate = new Date(time);
            Logger.log("上次签到时间：" + lastCheckDate.toString());
            // Start of the current day
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(BattleLogic.currentTimeMillis());
            // Local midnight of the game clock's day.
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            // A check-in earlier today gives true, while one from the previous evening falls
            // before midnight and gives false.
            checkedToday = !lastCheckDate.before(now.getTime());
            for (int i = 0; i < len; i++) {
                JSONObject item = array.getJSONObject(i);
                int order = item.getInt("d");
                JSONArray prizeList = item.getJSONArray("r");
                int prizeCount = prizeList.length();
                Prize[] prizes = new Prize[prizeCount];
                for (int j = 0; j < prizeCount; j++) {
                    JSONObject prizeJson = prizeList.getJSONObject(j);
                    prizes[j] = new Prize();
                    prizes[j].loadFromJson(prizeJson);
                }
                // With checkinDays 3, checkedToday true keeps d 3, 4 and 5 and drops 1 and 2,
                // while checkedToday false also drops 3. Orders of zero or below are always kept.
                if (order <= 0 || order > checkinDays || (order == checkinDays && checkedToday)) {
                    rewardMap.put(order, prizes);
                }
            }
        } catch (Throwable t) {
            // Errors are printed and swallowed, so fields set before the failure keep their new
            // values and rewardMap may be only partly filled.
            t.printStackTrace();
        }
    }
}
