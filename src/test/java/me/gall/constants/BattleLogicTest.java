/*
 * Checks BattleLogic's static helpers: countdown and clock text, a quicksort of Combatant
 * positions, local-day tests, the daily streak on a PoolNode, buff-slot bonus percentages,
 * weighted picks from GameData.itemTable, and the done and dispose helpers. @Before fixes the
 * default zone and derives time and midnight from it, so day boundaries don't follow the host's
 * zone. Tests write GameData statics and LeaderBoardManager.pendingScores, which stay set for the
 * tests that run after them.
 */
package me.gall.constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a.a.activity.LeaderBoardManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** BattleLogic's countdown, day, streak, bonus and weighting rules, in a zone eight hours from UTC. */
@RunWith(GameRunner.class)
public class BattleLogicTest {
	static final long DAY = 86400000L;
	/** 2024-03-10 10:00 and its midnight, local time. */
	long time, midnight;

	@Before
	public void zone() {
		// The default zone is not restored afterwards, so it also holds for later tests in the
		// same JVM.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		Calendar c = Calendar.getInstance();
		// clear() drops the current time, so the date set next resolves to 00:00:00.000 local
		// time.
		c.clear();
		c.set(2024, Calendar.MARCH, 10);
		midnight = c.getTimeInMillis();
		time = midnight + 10 * 3600000L;
	}

	@Test
	public void countdownIsMinutesAndSeconds() {
		// (126000 - 1000) / 1000 = 125 s, which is 2 min 5 s. Minutes are not wrapped at 60, since
		// 3669000 ms gives 61 min 9 s, and an end before the start clamps to 00:00.
		assertEquals("02:05", BattleLogic.formatCountdown(1000, 126000));
		assertEquals("61:09", BattleLogic.formatCountdown(0, 3669000));
		assertEquals("00:00", BattleLogic.formatCountdown(5000, 1000));
	}

	@Test
	public void quickSortByXThenYDescending() {
		// The expected order is x ascending, then y descending within equal x, with the duplicate
		// {2, 0} kept.
		int[][] xy = { { 3, 0 }, { 1, 0 }, { 2, 0 }, { 3, 5 }, { 1, 2 }, { 2, 0 } };
		Combatant[] arr = new Combatant[xy.length];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = new Combatant();
			arr[i].setPosition(xy[i][0], xy[i][1]);
		}
		BattleLogic.quickSort(0, arr.length - 1, arr);
		int[] got = new int[arr.length * 2];
		for (int i = 0; i < arr.length; i++) {
			got[2 * i] = arr[i].posX;
			got[2 * i + 1] = arr[i].posY;
		}
		assertArrayEquals(new int[] { 1, 2, 1, 0, 2, 0, 2, 0, 3, 5, 3, 0 }, got);
	}

	@Test
	public void dayRules() {
		// isBeforeDayOf is true one millisecond before the day of time begins and false at its
		// midnight.
		assertTrue(BattleLogic.isBeforeDayOf(time, midnight - 1));
		assertFalse(BattleLogic.isBeforeDayOf(time, midnight));
		Calendar day = Calendar.getInstance(), other = Calendar.getInstance();
		day.setTimeInMillis(time);
		other.setTimeInMillis(midnight + 1);
		assertFalse(BattleLogic.isAfterDay(day, other));
		// isAfterDay truncates the Calendar passed first to its midnight, as this assertion shows.
		assertEquals(midnight, day.getTimeInMillis());
		// The window runs from midnight - DAY inclusive to midnight exclusive, which is the local
		// day before; a time of 0 gives false.
		assertTrue(BattleLogic.isWithinDailyReset(time, midnight - DAY));
		assertTrue(BattleLogic.isWithinDailyReset(time, midnight - 1));
		assertFalse(BattleLogic.isWithinDailyReset(time, midnight - DAY - 1));
		assertFalse(BattleLogic.isWithinDailyReset(time, midnight));
		assertFalse(BattleLogic.isWithinDailyReset(0, midnight - 1));
	}

	@Test
	public void dailyCountRisesOnConsecutiveDaysUpTo20() {
		PoolNode.initPool();
		PoolNode node = GameData.template = PoolNode.acquire();
		BattleLogic.updateDailyCount(node, time);
		// The first update sets 5, read through getCost; the next day's value, 6, is read through
		// getLife.
		assertEquals(5, node.getCost());
		BattleLogic.updateDailyCount(node, time + DAY);
		assertEquals(6, node.getLife());
		node.setCost(19);
		BattleLogic.updateDailyCount(node, time + 2 * DAY);
		assertEquals(20, node.getCost());
		// At 20, another consecutive day leaves it at 20, and a second update a minute later on
		// the same day brings it back to 5.
		BattleLogic.updateDailyCount(node, time + 3 * DAY);
		assertEquals(20, node.getCost());
		BattleLogic.updateDailyCount(node, time + 3 * DAY + 60000);
		assertEquals(5, node.getCost());
	}

	@Test
	public void bonusPercentByLowestActiveSlot() {
		GameData.buffSlots = new long[12][3];
		// Twelve slots of three longs, all zero, give 100.
		assertEquals(100, BattleLogic.getBonusPercent());
		GameData.buffSlots[11] = new long[] { 1, 5, 0 };
		GameData.buffSlots[9] = new long[] { 1, 0, 0 };
		// A slot counts only when its first two values are both nonzero, so slot 9 is ignored and
		// slot 11 alone gives 80. Adding slot 10 gives 70, and making slot 9 count gives 50.
		assertEquals(80, BattleLogic.getBonusPercent());
		GameData.buffSlots[10] = new long[] { 1, 5, 0 };
		assertEquals(70, BattleLogic.getBonusPercent());
		GameData.buffSlots[9][1] = 5;
		assertEquals(50, BattleLogic.getBonusPercent());
	}

	/** Rows {category, weight in column 6, item id in column 35}; the player's class is 2 (category 1). */
	static void items(int[][] rows) {
		// 36 columns so that column 35, the item id, exists.
		GameData.itemTable = new int[rows.length][36];
		for (int i = 0; i < rows.length; i++) {
			GameData.itemTable[i][0] = rows[i][0];
			GameData.itemTable[i][6] = rows[i][1];
			GameData.itemTable[i][35] = rows[i][2];
		}
		GameData.teams = new Combatant[] { new Combatant() };
		GameData.teams[0].attrs[71] = 2;
	}

	@Test
	public void weightedPicksSkipZeroWeightOtherCategoriesAndExcluded() {
		// Qualifying rows are category 1 or 4 with nonzero weight and an id other than 106, which
		// are indices 0, 1, 4, 5 and 7. Row 2 is category 0, row 3 has weight 0 and row 6 is
		// excluded, so asking for 6 yields 5.
		items(new int[][] { { 1, 5, 100 }, { 4, 5, 101 }, { 0, 50, 102 }, { 1, 0, 103 }, { 1, 5, 104 }, { 4, 1, 105 },
				{ 1, 50, 106 }, { 1, 5, 107 } });
		for (int n = 0; n < 20; n++) {
			int[] picked = BattleLogic.pickWeightedIndices(new int[] { 106 }, 6);
			// The picks come back in random order, so they are sorted, and the check is repeated
			// 20 times.
			Arrays.sort(picked);
			assertArrayEquals(new int[] { 0, 1, 4, 5, 7 }, picked);
		}
	}

	@Test
	public void shuffleWeightedPutsAWeightedItemFirst() {
		items(new int[][] { { 0, 0, 100 }, { 0, 7, 101 }, { 0, 0, 102 } });
		for (int n = 0; n < 20; n++) {
			int[] order = { 0, 1, 2 };
			BattleLogic.shuffleWeighted(order, 6);
			// Row 1 is the only one with weight, so it always comes first; the sort shows the
			// result is still a permutation.
			assertEquals(1, order[0]);
			Arrays.sort(order);
			assertArrayEquals(new int[] { 0, 1, 2 }, order);
		}
	}

	@Test
	public void timeOfDayAndWeekAge() {
		// 3723000 ms is 1 h 2 min 3 s. Negative input clamps to zero, and DAY + 1000 wraps to one
		// second.
		assertEquals("01:02:03", BattleLogic.formatTimeOfDay(3723000));
		assertEquals("00:00:00", BattleLogic.formatTimeOfDay(-5));
		assertEquals("00:00:01", BattleLogic.formatTimeOfDay(DAY + 1000));
		long now = BattleLogic.currentTimeMillis();
		// The cutoff is seven days before BattleLogic.currentTimeMillis: a minute inside it is not
		// older, a millisecond past it is.
		assertFalse(BattleLogic.isOlderThanWeek(now - 7 * DAY + 60000));
		assertTrue(BattleLogic.isOlderThanWeek(now - 7 * DAY - 1));
	}

	@Test
	public void allDoneAndDisposeAll() {
		Combatant done = new Combatant(), busy = new Combatant();
		done.finished = true;
		// A null array counts as all done, and null entries are skipped.
		assertTrue(BattleLogic.allDone(null));
		assertTrue(BattleLogic.allDone(new Combatant[] { null, done }));
		assertFalse(BattleLogic.allDone(new Combatant[] { done, busy }));
		Combatant[] list = { done, null, busy };
		BattleLogic.disposeAll(list);
		// disposeAll leaves every slot null.
		assertArrayEquals(new Combatant[3], list);
	}

	@Test
	public void filterCacheKeepsBoardNamesOnly() {
		HashMap scores = new HashMap();
		scores.put("boss_board", "5");
		scores.put("other", "1");
		LeaderBoardManager.pendingScores = scores;
		BattleLogic.filterCache();
		// Only boss_board survives the filter; when nothing survives, pendingScores becomes null.
		assertEquals(1, LeaderBoardManager.pendingScores.size());
		assertEquals("5", LeaderBoardManager.pendingScores.get("boss_board"));
		LeaderBoardManager.pendingScores.remove("boss_board");
		LeaderBoardManager.pendingScores.put("other", "1");
		BattleLogic.filterCache();
		assertNull(LeaderBoardManager.pendingScores);
	}
}
