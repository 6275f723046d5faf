/*
 * Holds the display fields shared by every campaign, copied from a server Campaign and its
 * CampaignDetail when the object is built. It also gives subclasses helpers for reading the
 * detail's JSON script. getScriptValue pulls one string field out of that script. fillLists turns
 * one JSON entry into a list and stores it in a cell of a two-dimensional table. A subclass
 * constructor parses its own extra data only after these fields are set.
 */
package com.a.a.activity;

import java.util.ArrayList;

import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.CampaignDetail;
import me.gall.constants.GameData;
import me.gall.constants.Prize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignInfo {
    private String title;
    private String brief;
    private String description;
    private String leaderboardIds;
    private int iconId;
    private long startTime;
    private long endTime;

    CampaignInfo(Campaign campaign, CampaignDetail detail) {
        this.setBrief(campaign);
        this.setDescription(detail);
        this.setTitle(campaign);
        this.setLeaderboardIds(campaign);
        this.setIconId(campaign);
        this.setStartTime(campaign);
        this.setEndTime(campaign);
    }

    /**
     * Parses the whole script again on each call; a missing key or malformed script prints the
     * error and returns null.
     */
    public String getScriptValue(CampaignDetail detail, String key) {
        String value = null;
        try {
            value = new JSONObject(detail.getScript()).getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setTitle(Campaign campaign) {
        title = campaign.getTitle();
    }

    public void setDescription(CampaignDetail detail) {
        this.description = detail.getDescription();
    }

    /**
     * Reads cell indices from entry's typeKey and diffKey and stores a new list built from the "r"
     * array at table[type][diff]. Out-of-range indices or a null table leave the table untouched;
     * a later entry with the same indices replaces the earlier list.
     */
    public void fillLists(ArrayList[][] table, @SuppressWarnings("rawtypes") Class elementType, JSONObject entry, String typeKey, String diffKey, String valueKey) {
        try {
            // Both indices are read before the null-table check, so a missing key ends the call
            // through JSONException even when table is null.
            int type = entry.getInt(typeKey);
            int diff = entry.getInt(diffKey);
            if (table == null) {
                return;
            }
            // With a 3 by 3 table, type 2 and diff 1 fill table[2][1].
            if (type < table.length && table[type] != null && diff < table[type].length) {
                // The "r" value is read as text and parsed again as a JSON array; elements that
                // are not objects are skipped.
                JSONArray rs = new JSONArray(entry.getString("r"));
                ArrayList<Object> items = new ArrayList<Object>();
                int lim = rs.length();
                for (int i = 0; i < lim; ++i) {
                    JSONObject o = rs.optJSONObject(i);
                    if (o == null) {
                        continue;
                    }
                    Prize rewardItem;
                    // elementType selects the kind: Prize builds an item from the whole object,
                    // String takes the field named valueKey; any other class stores an empty list.
                    if (elementType == Prize.class) {
                        rewardItem = new Prize();
                        rewardItem.loadFromJson(o);
                        items.add(rewardItem);
                    }
                    if (elementType != String.class) {
                        continue;
                    }
                    // A missing valueKey throws, which abandons the whole entry before the cell is
                    // assigned.
                    String value = o.getString(valueKey);
                    items.add(value);
                }
                // The cell gets the list even when no element matched, so an entry with an empty
                // "r" array still overwrites the cell with an empty list.
                table[type][diff] = items;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setBrief(Campaign campaign) {
        this.brief = campaign.getBrief();
    }

    public void setLeaderboardIds(Campaign campaign) {
        this.leaderboardIds = campaign.getLeaderboardIds();
    }

    public void setIconId(Campaign campaign) {
        this.iconId = GameData.decodeInt(campaign.getIcon());
    }

    public void setStartTime(Campaign campaign) {
        this.startTime = campaign.getStartTime();
    }

    public void setEndTime(Campaign campaign) {
        this.endTime = campaign.getEndTime();
    }

    public static final int PHASE_0 = 0;
    public static final int PHASE_1 = 1;
    public static final int PHASE_2 = 2;
    public static final int PHASE_3 = 3;
    public static final int PHASE_4 = 4;
    public static final int PHASE_5 = 5;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int TIER_0 = 0;
    public static final int TIER_1 = 1;
    public static final int TIER_2 = 2;
    public static final int STAGE_0 = 0;
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getDescription() {
        return description;
    }

    public String getLeaderboardIds() {
        return leaderboardIds;
    }

    public int getIconId() {
        return iconId;
    }

    public long getEndTime() {
        return endTime;
    }
}
