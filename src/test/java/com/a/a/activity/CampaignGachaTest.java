/*
 * Tests, under GameRunner, that campaigns from the started game service are found by type and
 * selected into the matching campaign class with their reward tables. They also check that the
 * gacha boxes list their prizes and draw them in the expected order.
 */
package com.a.a.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.limit.LimitBattle;

import java.util.Arrays;

import me.gall.constants.Game;
import me.gall.constants.GameData;
import me.gall.constants.GameRunner;
import me.gall.constants.Prize;
import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.CampaignDetail;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 7 and 8: the server's campaigns selected with their tables, and the gacha boxes' draws. */
@RunWith(GameRunner.class)
public class CampaignGachaTest {
    @Test
    public void campaignsAreFoundAndSelectedWithTheirTables() throws Exception {
        Game.start();
        CampaignRegistry.availableCampaigns = null;
        assertNull(CampaignRegistry.findCampaign("limit", null));
        Campaign limit = CampaignRegistry.findCampaign("limit", CampaignRegistry.availableCampaigns);
        // Zeroed first, so the assert below shows that selecting the campaign writes the
        // thresholds.
        LimitBattle.levelThresholds = new int[3];
        CampaignRegistry.select(limit, CampaignRegistry.getDetail(limit.getId()));
        RewardCampaign reward = (RewardCampaign) CampaignRegistry.current;
        assertEquals("limit_board", reward.getLeaderboardIds());
        assertEquals(2, ((Prize) reward.getRewardTable()[0][0].get(1)).amount.intValue());
        assertEquals(820020, GameData.itemTable[((Prize) reward.getRewardTable()[2][0].get(1)).itemId][35]);
        // Cells the campaign does not name stay null.
        assertNull(reward.getRewardTable()[0][1]);
        assertEquals(Arrays.asList("2", "0", "1"), reward.getSpecialTable()[0][0]);
        assertArrayEquals(new int[] { 10, 15, 20 }, LimitBattle.levelThresholds);
        Campaign boss = CampaignRegistry.findCampaign("boss", CampaignRegistry.availableCampaigns);
        CampaignDetail detail = CampaignRegistry.getDetail(boss.getId());
        CampaignRegistry.select(boss, detail);
        BossCampaign fight = (BossCampaign) CampaignRegistry.current;
        assertEquals(1000, fight.getBossPoints());
        assertEquals(1, fight.getRewardTier());
        assertEquals(2, fight.getRewards().length);
        // A type other than limit or boss selects nothing, and current becomes null.
        boss.setType("other");
        CampaignRegistry.select(boss, detail);
        assertNull(CampaignRegistry.current);
    }

    @Test
    public void gachaBoxesListAndDrawTheirPrizes() throws Exception {
        Game.start();
        // The token10Box prizes come highest first, quality 6 down to 1.
        Prize[] all = GachaManager.prizesOf(GachaManager.token10Box);
        assertEquals(10, all.length);
        assertEquals(6, all[0].sortValue.intValue());
        assertEquals(1, all[9].sortValue.intValue());
        // gold1Box has no prize list but still draws one prize.
        assertNull(GachaManager.prizesOf(GachaManager.gold1Box));
        assertEquals(1, GachaManager.drawByBox(GachaManager.gold1Box).length);
        Prize[] ten = GachaManager.drawByBox(GachaManager.tokenTenBox);
        assertEquals(10, ten.length);
        for (int i = 0; i < ten.length; i++) {
            // Draw i is at least TIER_WEIGHTS[i], and the ten draws come in ascending order.
            assertTrue(ten[i].sortValue.intValue() >= GachaManager.TIER_WEIGHTS[i]);
            assertTrue(i == 0 || ten[i - 1].sortValue.intValue() <= ten[i].sortValue.intValue());
        }
    }
}
