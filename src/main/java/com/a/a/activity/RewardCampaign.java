/*
 * Holds the campaign info for a limited-time reward event, built from the detail script and the
 * campaign's reward content. The constructor loads the special table from script key "co". It then
 * copies the "qu" strings and "lv" ints into the static LimitBattle arrays, and builds the prize
 * table from each reward content string. Each loader uses fillLists from CampaignInfo, and each
 * one prints JSON errors and carries on.
 */
package com.a.a.activity;

import java.lang.reflect.Array;
import java.util.ArrayList;

import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.CampaignDetail;
import me.gall.constants.Prize;

import com.game.limit.LimitBattle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * rewardTable is indexed [LevelTier][Difficulty] and holds Prize lists; specialTable is
 * [BossKind][Difficulty] with String lists. Cells the script never names stay null.
 */
public class RewardCampaign extends CampaignInfo {
    private ArrayList[][] rewardTable;
    private ArrayList[][] specialTable;

    RewardCampaign(Campaign campaign, CampaignDetail detail) {
        super(campaign, detail);
        this.loadSpecialTable(detail);
        // Building a RewardCampaign overwrites the shared LimitBattle.levelCosts and
        // levelThresholds arrays as a side effect.
        this.loadQuotes(detail);
        this.loadRewardTable(campaign);
    }

    @SuppressWarnings("unchecked")
    public void loadSpecialTable(CampaignDetail detail) {
        if (detail == null || detail.getScript() == null) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(this.getScriptValue(detail, "co"));
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            // The table is allocated only after a non-empty "co" array is seen, so specialTable
            // stays null for scripts without one.
            this.specialTable = (ArrayList[][]) (Array.newInstance(ArrayList.class, new int[]{
                    BossKind.getAll().length, Difficulty.getAll().length
            }));
            int length = jsonArray.length();
            for (int i = 0; i < length; ++i) {
                // In each entry, "tp" gives the BossKind index, "df" the Difficulty index and "qa"
                // the string taken from each "r" element.
                this.fillLists(this.specialTable, String.class, jsonArray.optJSONObject(i), "tp", "df", "qa");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure discards the whole table, including any cells already filled.
            this.specialTable = null;
        }
    }

    public void loadQuotes(CampaignDetail detail) {
        try {
            JSONArray jsonArray = new JSONArray(this.getScriptValue(detail, "qu"));
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            int i = 0;
            while (i < jsonArray.length()) {
                // "qu" entries past what levelCosts holds are dropped, and "lv" is still read.
                if (i >= LimitBattle.levelCosts.length) {
                    break;
                }
                // Slots are overwritten from index 0, so two "qu" strings with five slots replace
                // slots 0 and 1 and leave slots 2 to 4 unchanged.
                LimitBattle.levelCosts[i] = jsonArray.getString(i);
                ++i;
            }
            jsonArray = new JSONArray(this.getScriptValue(detail, "lv"));
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            i = 0;
            // An "lv" entry that is not an integer throws and stops the copy, with the earlier
            // slots already written.
            while (i < jsonArray.length() && i < LimitBattle.levelThresholds.length) {
                LimitBattle.levelThresholds[i] = jsonArray.getInt(i);
                ++i;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    public void loadRewardTable(Campaign campaign) {
        // rewardTable stays null when there is no reward content.
        if (campaign == null || campaign.getRewardContent() == null || campaign.getRewardContent().length <= 0) {
            return;
        }
        int length = campaign.getRewardContent().length;
        this.rewardTable = (ArrayList[][]) (Array.newInstance(ArrayList.class, new int[]{
                LevelTier.getAll().length, Difficulty.getAll().length
        }));
        int i = 0;
        while (i < length) {
            // Each element is its own JSON object with "lv" and "df" indices; a malformed element
            // is printed and skipped without affecting the others.
            if (campaign.getRewardContent()[i] != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(campaign.getRewardContent()[i]);
                    // The empty valueKey is never read, because elementType is Prize.
                    this.fillLists(this.rewardTable, Prize.class, jsonObject, "lv", "df", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ++i;
        }
    }

    public ArrayList[][] getRewardTable() {
        return this.rewardTable;
    }

    public ArrayList[][] getSpecialTable() {
        return this.specialTable;
    }
}
