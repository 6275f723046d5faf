/*
 * Unit tests for RewardCampaign and BossCampaign, built from hand-made Campaign and CampaignDetail
 * objects without starting the game. defaults resets the item table and LimitBattle's static cost
 * and threshold arrays before each test, because the campaigns overwrite those statics. SCRIPT's
 * co entries fill special-table cells, and its qu and lv arrays overwrite the first level costs
 * and thresholds.
 */
package com.a.a.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.limit.LimitBattle;

import java.util.Arrays;

import me.gall.constants.GameRunner;
import me.gall.constants.Prize;
import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.CampaignDetail;
import me.gall.sgp.sdk.entity.app.SgpPlayer;
import me.gall.verdandi.impl.SGP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The JSON tables of the limit and boss campaigns. */
@RunWith(GameRunner.class)
public class CampaignTest {
    /**
     * The entry with tp 1 and df 2 keeps the strings x and y from r and drops the number 5; qu
     * replaces two costs and lv one threshold.
     */
    static final String SCRIPT = "{'co':[{'tp':1,'df':2,'r':[{'qa':'x'},5,{'qa':'y'}]},{'tp':3,'df':0,'r':[{'qa':'z'}]}],"
            + "'qu':['1','2'],'lv':[7]}";

    @Before
    public void defaults() {
        GachaManagerTest.items();
        LimitBattle.levelCosts = new String[] { "3", "6", "9", "3", "6", "9", "3", "6", "9" };
        LimitBattle.levelThresholds = new int[] { 10, 15, 20 };
    }

    static Campaign campaign(String bossIds, String... rewards) {
        Campaign c = new Campaign();
        c.setIcon("0");
        c.setBossIds(bossIds);
        c.setRewardContent(rewards);
        return c;
    }

    static CampaignDetail detail(String script) {
        CampaignDetail d = new CampaignDetail();
        d.setScript(script);
        return d;
    }

    @Test
    public void rewardCampaignFillsTheCellsItNames() {
        // The lv 0, df 1 reward fills cell [0][1] and the lv 2, df 0 reward fills [2][0]; "oops"
        // and null leave no cell behind.
        RewardCampaign c = new RewardCampaign(campaign(null, "{'lv':0,'df':1,'r':[{'id':820003,'qu':1,'n':2}]}", "oops", null,
                "{'lv':2,'df':0,'r':[{'id':820012,'qu':4}]}", "{'lv':3,'df':0,'r':[]}"), detail(SCRIPT));
        assertEquals(Arrays.asList("x", "y"), c.getSpecialTable()[1][2]);
        assertNull(c.getSpecialTable()[0][0]);
        Prize p = (Prize) c.getRewardTable()[0][1].get(0);
        assertEquals(2, p.amount.intValue());
        // itemId is the itemTable row whose column 35 holds 820003, which items() makes row 0.
        assertEquals(0, p.itemId.intValue());
        assertEquals(4, ((Prize) c.getRewardTable()[2][0].get(0)).sortValue.intValue());
        assertNull(c.getRewardTable()[1][1]);
        // Only the first two costs change, from SCRIPT's qu, and lv [7] replaces only the first
        // threshold.
        assertArrayEquals(new String[] { "1", "2", "9", "3", "6", "9", "3", "6", "9" }, LimitBattle.levelCosts);
        assertArrayEquals(new int[] { 7, 15, 20 }, LimitBattle.levelThresholds);
        // A co value that cannot be parsed leaves the special table null.
        c.loadSpecialTable(detail("{'co':'[1,'}"));
        assertNull(c.getSpecialTable());
    }

    @Test
    public void loadQuotesKeepsWhatFitsAndStopsOnEmptyCosts() {
        RewardCampaign c = new RewardCampaign(campaign(null), detail(SCRIPT));
        assertNull(c.getRewardTable());
        // Of ten quotes only nine fit, so the last cost is "9" and the tenth is dropped.
        c.loadQuotes(detail("{'qu':['1','2','3','4','5','6','7','8','9','10'],'lv':[1,2,3]}"));
        assertEquals("9", LimitBattle.levelCosts[8]);
        assertArrayEquals(new int[] { 1, 2, 3 }, LimitBattle.levelThresholds);
        // An empty qu list stops loadQuotes before lv is read, so the thresholds stay 1, 2, 3.
        c.loadQuotes(detail("{'qu':[],'lv':[4]}"));
        assertArrayEquals(new int[] { 1, 2, 3 }, LimitBattle.levelThresholds);
        // Of four lv values only the first three fit.
        c.loadQuotes(detail("{'qu':['5'],'lv':[4,5,6,7]}"));
        assertEquals("5", LimitBattle.levelCosts[0]);
        assertArrayEquals(new int[] { 4, 5, 6 }, LimitBattle.levelThresholds);
    }

    @Test
    public void bossPointsAreTheCounterClampedAtZero() {
        // A fresh SGP service and player id 7, so the boss counter is read for this player.
        GameService.gameService = new SGP();
        PlayerManager.currentPlayer = new SgpPlayer();
        PlayerManager.currentPlayer.setId("7");
        BossCampaign b = new BossCampaign(campaign("boss1"), detail("2"));
        assertEquals(1000, b.getBossPoints());
        assertEquals(2, b.getRewardTier());
        assertEquals(2, b.getRewards().length);
        // Subtracting 300 for player 7 takes the points from 1000 to 700.
        CampaignRegistry.subtractCounter(100, "7", 300);
        b = new BossCampaign(campaign("boss1"), detail("2"));
        assertEquals(700, b.getBossPoints());
        // Negative values are clamped to 0.
        b.setBossPoints(-5);
        assertEquals(0, b.getBossPoints());
        try {
            // An unknown boss id makes the constructor throw NullPointerException.
            new BossCampaign(campaign("none"), detail("2"));
            throw new AssertionError("no boss");
        } catch (NullPointerException expected) {
        }
    }
}
