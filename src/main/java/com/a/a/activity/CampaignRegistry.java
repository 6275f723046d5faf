/*
 * Tracks, as static state, the server's available campaigns and the one currently selected, and
 * passes boss, counter and detail requests on to GameService.gameService. select builds the
 * matching CampaignInfo subclass from the campaign's type string.
 */
package com.a.a.activity;

import me.gall.sgp.sdk.entity.app.Boss;
import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.CampaignDetail;

public class CampaignRegistry {
    public static Campaign[] availableCampaigns;
    public static CampaignInfo current;
    public static String limitType = "limit";
    public static String bossType = "boss";

    public static Campaign findCampaign(String type, Campaign[] campaigns) {
        Campaign campaign = null;
        // A null or empty argument triggers a refresh of availableCampaigns and then returns null.
        if (campaigns == null || campaigns.length <= 0) {
            refreshCampaigns();
        }
        if (campaigns == null || campaigns.length <= 0) {
            return null;
        }
        // Returns the first campaign whose type matches exactly, such as "boss"; later campaigns
        // of the same type are ignored, and null is returned when none match.
        for (int i = 0; i < campaigns.length; ++i) {
            if (!type.equals(campaigns[i].getType())) {
                continue;
            }
            campaign = campaigns[i];
            break;
        }
        return campaign;
    }

    public static void select(Campaign campaign, CampaignDetail detail) {
        // current is cleared first, so a null argument or an unrecognised type leaves no campaign
        // selected instead of keeping the previous one.
        current = null;
        if (campaign == null || detail == null) {
            return;
        }
        // Types are compared case-sensitively against limitType and bossType, and both of these
        // are mutable statics.
        if (limitType.equals(campaign.getType())) {
            current = new RewardCampaign(campaign, detail);
        } else if (bossType.equals(campaign.getType())) {
            current = new BossCampaign(campaign, detail);
        }
    }

    public static Boss findBoss(String bossIds) {
        return GameService.gameService.getBoss(bossIds);
    }

    public static int subtractCounter(int bossId, String key, int amount) {
        return GameService.gameService.subtractCounter(bossId, key, amount);
    }

    public static CampaignDetail getDetail(int campaignId) {
        return GameService.gameService.getCampaignDetail(campaignId);
    }

    public static void claim(int bossId) {
        GameService.gameService.db(bossId);
    }

    public static int getValue(int bossId, String playerId) {
        return GameService.gameService.getCounter(bossId, playerId);
    }

    public static void refreshCampaigns() {
        // Without a service, the previous availableCampaigns stay in place.
        if (GameService.gameService != null) {
            availableCampaigns = GameService.gameService.getAvailableCampaigns();
        }
    }
}
