/*
 * Unit tests for GachaManager's prize parsing, sorting and box handling, built on hand-made
 * GachaBox objects. items() fills GameData.itemTable so that column 35 of row i holds
 * PRIZE_TABLE[i][0], which lets parsePrize turn an item code into its row index. CampaignTest
 * reuses items().
 */
package com.a.a.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import me.gall.constants.GameData;
import me.gall.constants.GameRunner;
import me.gall.constants.Prize;
import me.gall.sgp.sdk.entity.app.GachaBox;
import me.gall.sgp.sdk.entity.app.Lottery;
import me.gall.sgp.sdk.entity.app.SgpPlayer;
import me.gall.verdandi.impl.SGP;

import org.junit.Test;
import org.junit.runner.RunWith;

/** GachaManager's prize parsing and ordering, and which boxes draw ten. */
@RunWith(GameRunner.class)
public class GachaManagerTest {
    /** Row i of itemTable is prize i of PRIZE_TABLE. */
    static void items() {
        // 36 columns so that index 35 exists; all other columns stay 0.
        GameData.itemTable = new int[GachaManager.PRIZE_TABLE.length][36];
        for (int i = 0; i < GameData.itemTable.length; i++) {
            GameData.itemTable[i][35] = GachaManager.PRIZE_TABLE[i][0];
        }
    }

    static int[] values(Prize[] prizes) {
        int[] v = new int[prizes.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = prizes[i].sortValue.intValue();
        }
        return v;
    }

    static Prize[] prizes(int... qualities) {
        Prize[] p = new Prize[qualities.length];
        for (int i = 0; i < p.length; i++) {
            // Every prize shares one item code and amount 1, so only sortValue tells them apart.
            p[i] = new Prize(Integer.valueOf(820003), Integer.valueOf(qualities[i]), 1);
        }
        return p;
    }

    @Test
    public void parsePrizeCountsOneAndKeepsQuality() throws Exception {
        items();
        // n 9 is not used: the amount is always 1, and 820010 maps to row 5.
        Prize p = GachaManager.parsePrize("{'id':820010,'qu':4,'n':9}");
        assertEquals(1, p.amount.intValue());
        assertEquals(4, p.sortValue.intValue());
        assertEquals(5, p.itemId.intValue());
    }

    @Test
    public void sortByCostBothWays() {
        Prize[] p = prizes(3, 1, 2);
        // Sorts in place and returns the same array.
        assertSame(p, GachaManager.sortByCost(p, true));
        assertArrayEquals(new int[] { 1, 2, 3 }, values(p));
        assertArrayEquals(new int[] { 3, 2, 1 }, values(GachaManager.sortByCost(p, false)));
        Prize[] same = prizes(2, 2);
        Prize first = same[0];
        GachaManager.sortByCost(same, true);
        // Equal values keep their order in both directions.
        assertSame(first, same[0]);
        GachaManager.sortByCost(same, false);
        assertSame(first, same[0]);
    }

    static GachaBoxInfo box(int id, String... prizes) {
        GachaBox box = new GachaBox();
        box.setId(Integer.valueOf(id));
        box.setPrice(Integer.valueOf(10));
        // With no prizes the lotteries stay unset, giving a box without a prize list.
        if (prizes.length > 0) {
            box.setLotteries(new Lottery[prizes.length]);
        }
        for (int i = 0; i < prizes.length; i++) {
            box.getLotteries()[i] = new Lottery();
            box.getLotteries()[i].setPrize(prizes[i]);
        }
        return new GachaBoxInfo(box);
    }

    @Test
    public void prizesOfHighestFirst() throws Exception {
        items();
        // Qualities given as 1, 6, 4 come back as 6, 4, 1.
        Prize[] p = GachaManager.prizesOf(box(11, "{'id':820003,'qu':1}", "{'id':820020,'qu':6}", "{'id':820012,'qu':4}"));
        assertArrayEquals(new int[] { 6, 4, 1 }, values(p));
        assertNull(GachaManager.prizesOf(null));
        // A null box and a box without lotteries both give null.
        assertNull(GachaManager.prizesOf(box(11)));
    }

    @Test
    public void onlyTheStoredTenBoxesDrawTen() throws Exception {
        items();
        GameService.gameService = new SGP();
        PlayerManager.currentPlayer = new SgpPlayer();
        PlayerManager.currentPlayer.setId("1");
        // Only the box stored in goldTenBox draws ten; a new box with the same id draws one.
        GachaManager.goldTenBox = box(13);
        Prize[] ten = GachaManager.drawByBox(GachaManager.goldTenBox);
        assertEquals(10, ten.length);
        int[] v = values(ten), sorted = v.clone();
        Arrays.sort(sorted);
        // The ten prizes come sorted ascending.
        assertArrayEquals(sorted, v);
        assertEquals(1, GachaManager.drawByBox(box(13)).length);
        GachaManager.token10Box = box(11);
        assertEquals(1, GachaManager.drawByBox(GachaManager.token10Box).length);
        // A null box draws nothing and gives null.
        assertNull(GachaManager.drawByBox(null));
    }
}
