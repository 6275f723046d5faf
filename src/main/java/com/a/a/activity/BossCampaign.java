/*
 * Holds the campaign info for a boss event. The constructor looks up the boss named by the
 * campaign and parses that boss's reward string into a Prize array. It then reads the current
 * player's point counter for the boss and decodes a reward tier from the detail script. The reward
 * count is only ever set from outside.
 */
package com.a.a.activity;

import me.gall.sgp.sdk.entity.app.Boss;
import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.CampaignDetail;
import me.gall.constants.GameData;
import me.gall.constants.Prize;

public class BossCampaign extends CampaignInfo {
    private Boss boss;
    private int bossPoints;
    private int rewardCount;
    private int rewardTier;
    private Prize[] rewards;

    BossCampaign(Campaign campaign, CampaignDetail detail) {
        super(campaign, detail);
        this.loadBoss(campaign);
        // loadBoss must run before this line because the point counter is keyed by the boss id.
        this.setBossPoints(CampaignRegistry.getValue(this.boss.getId(), PlayerManager.currentPlayer.getId()));
        this.setRewardTier(GameData.decodeInt(detail.getScript()));
    }

    public void setRewards(String s) {
        this.rewards = Prize.parseAll(s);
    }

    public void setBossPoints(int points) {
        // Negative counter values are clamped: -5 stores 0, and 12 stores 12.
        this.bossPoints = points < 0 ? 0 : points;
    }

    public void setRewardCount(int count) {
        this.rewardCount = count;
    }

    public void setRewardTier(int tier) {
        this.rewardTier = tier;
    }

    public void loadBoss(Campaign campaign) {
        // When no boss matches the campaign's boss ids, boss stays null and rewards are left
        // unset.
        this.boss = CampaignRegistry.findBoss(campaign.getBossIds());
        if (this.boss != null) {
            setRewards(this.boss.getRewards());
        }
    }

    public Boss getBoss() {
        return this.boss;
    }

    public int getBossPoints() {
        return this.bossPoints;
    }

    public int getRewardCount() {
        return this.rewardCount;
    }

    public Prize[] getRewards() {
        return this.rewards;
    }

    public int getRewardTier() {
        return this.rewardTier;
    }
}
