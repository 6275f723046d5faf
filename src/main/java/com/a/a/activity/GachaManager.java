/*
 * Caches the gacha boxes the server offers and turns draw results into sorted Prize arrays.
 * loadGachaBoxes fills the four static box fields by type. drawByBox then routes a box to drawTen
 * or drawSingle, and both call the server draw and parse each returned JSON string through
 * parsePrize. prizesOf lists a box's possible prizes with the highest sortValue first, while
 * ten-draw results are sorted lowest first.
 */
package com.a.a.activity;

import me.gall.sgp.sdk.entity.app.GachaBox;
import me.gall.sgp.sdk.entity.app.Lottery;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.Prize;

import org.json.JSONException;
import org.json.JSONObject;

public class GachaManager implements Constants {
    public static final int RARITY_1 = 1;
    public static final int RARITY_2 = 2;
    public static final int RARITY_3 = 3;
    public static final int RARITY_4 = 4;
    public static final int RARITY_5 = 5;
    public static final int RARITY_6 = 6;
    public static final String TOKEN_10_TYPE = "token_10";
    public static final String GOLD_1_TYPE = "gold_1";
    public static final String GOLD_TEN_TYPE = "gold_t";
    public static final String TOKEN_TEN_TYPE = "token_t";
    public static final int SINGLE_DRAW_COUNT = 1;
    /**
     * Each box field stays null until loadGachaBoxes finds a box of the matching type.
     */
    public static GachaBoxInfo gold1Box;

    public static GachaBoxInfo token10Box;

    public static GachaBoxInfo goldTenBox;

    public static GachaBoxInfo tokenTenBox;
    public static final int[] TIER_WEIGHTS = {1, 1, 1, 2, 2, 2, 3, 3, 4, 4};
    public static final int[][] PRIZE_TABLE = {new int[]{820003, 1}, new int[]{820005, 1}, new int[]{820000, 2}, new int[]{820004, 2}, new int[]{820001, 2}, new int[]{820010, 4}, new int[]{820012, 4}, new int[]{820014, 4}, new int[]{820020, 6}, new int[]{820022, 6}};

    /**
     * Returns null for a missing box or one with no lotteries. Otherwise each lottery's prize JSON
     * is parsed in order and then sorted in place, descending.
     */
    public static Prize[] prizesOf(GachaBoxInfo box) throws JSONException {
        if (box == null || box.getLotteries() == null || box.getLotteries().length <= 0) {
            return null;
        }
        Lottery[] lotteries = box.getLotteries();
        int len = lotteries.length;
        Prize[] prizes = new Prize[len];
        for (int i = 0; i < len; i++) {
            prizes[i] = parsePrize(lotteries[i].getPrize());
        }
        return sortByCost(prizes, false);
    }

    /**
     * Sorts in place and returns the same array. For each i from the end, earlier elements are
     * swapped into position i, so i ends with the smallest value of 0..i (descending) or the
     * largest (ascending). Descending on 3,1,2: at i=2 the 2 swaps with the 1, giving 3,2,1.
     */
    public static Prize[] sortByCost(Prize[] prizes, boolean ascending) {
        for (int i = prizes.length - 1; i >= 0; i--) {
            for (int j = 0; j < i; j++) {
                if (ascending) {
                    if (prizes[i].sortValue.intValue() < prizes[j].sortValue.intValue()) {
                        Prize temp = prizes[i];
                        prizes[i] = prizes[j];
                        prizes[j] = temp;
                    }
                } else if (prizes[i].sortValue.intValue() > prizes[j].sortValue.intValue()) {
                    Prize temp = prizes[i];
                    prizes[i] = prizes[j];
                    prizes[j] = temp;
                }
            }
        }
        return prizes;
    }

    public static Prize[] drawByBox(GachaBoxInfo box) throws JSONException {
        if (box == null) {
            return null;
        }
        // This is an identity check. Only the ten-draw boxes stored by loadGachaBoxes (gold_t and
        // token_t) go through drawTen; another object with the same id draws once.
        if (box == goldTenBox || box == tokenTenBox) {
            return drawTen(box);
        }
        return drawSingle(box);
    }

    /**
     * Reads "id" and "qu" into a Prize of count 1, so {"id":5,"qu":2} gives prize 5 with 2 as its
     * second value, and runs init before returning it.
     */
    public static Prize parsePrize(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        int id = json.getInt("id");
        int rarity = json.getInt("qu");
        Prize p = new Prize(Integer.valueOf(id), Integer.valueOf(rarity), 1);
        p.init();
        return p;
    }

    public static Prize[] drawSingle(GachaBoxInfo gachaBox) throws JSONException {
        // Asks the server for one draw from this box. A null or empty result gives null rather
        // than an empty array.
        String lotteryResult = GameService.gameService.draw(PlayerManager.currentPlayer.getId(), gachaBox.getId().intValue(), 1);
        Prize[] items = null;
        if (lotteryResult != null && !lotteryResult.isEmpty()) {
            items = new Prize[1];
            for (int i = 0; i < 1; i++) {
                items[i] = parsePrize(lotteryResult);
            }
        }
        return items;
    }

    public static Prize[] drawTen(GachaBoxInfo gachaBox) throws JSONException {
        // The TIER_WEIGHTS array is passed as the draw argument, and each returned string becomes
        // one Prize.
        String[] lotteryResult = GameService.gameService.draw(PlayerManager.currentPlayer.getId(), gachaBox.getId().intValue(), TIER_WEIGHTS);
        Prize[] items = null;
        if (lotteryResult != null && lotteryResult.length > 0) {
            int len = lotteryResult.length;
            items = new Prize[len];
            for (int i = 0; i < len; i++) {
                items[i] = parsePrize(lotteryResult[i]);
            }
            // The sort works in place, so ignoring its return value loses nothing.
            sortByCost(items, true);
        }
        return items;
    }

    public static void loadGachaBoxes() {
        try {
            GachaBox[] boxes = GameService.gameService.getAvailableGachaBox();
            if (boxes != null && boxes.length > 0) {
                for (int i = 0; i < boxes.length; i++) {
                    if (boxes[i] != null) {
                        // Only the token_10 box has its lotteries fetched separately before
                        // wrapping. The other types keep whatever lotteries came with the list. A
                        // later box of the same type replaces an earlier one, and other types are
                        // ignored.
                        if (TOKEN_10_TYPE.equals(boxes[i].getType())) {
                            boxes[i].setLotteries(GameService.gameService.listLotteries(boxes[i].getId()));
                            token10Box = new GachaBoxInfo(boxes[i]);
                        } else if (GOLD_1_TYPE.equals(boxes[i].getType())) {
                            gold1Box = new GachaBoxInfo(boxes[i]);
                        } else if (GOLD_TEN_TYPE.equals(boxes[i].getType()) && GameData.unlockFlags[7] == 0) {
                            goldTenBox = new GachaBoxInfo(boxes[i]);
                        } else if (TOKEN_TEN_TYPE.equals(boxes[i].getType()) && GameData.unlockFlags[8] == 0) {
                            tokenTenBox = new GachaBoxInfo(boxes[i]);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Failures are printed and swallowed, and boxes stored before the error stay in place.
            t.printStackTrace();
        }
    }
}
