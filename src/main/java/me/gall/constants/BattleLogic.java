/*
 * Static helpers for the battle and menu code: bounded random numbers, sorting combatants by
 * position, weighted random picks over GameData.itemTable, calendar checks, countdown and clock
 * text, and updates that rewrite pool nodes and copy their stats into team slots. Most methods
 * read or write shared static state in GameData (teams, petTable, itemTable, nodeRoots,
 * buffSlots). Equipment changes follow one order: write the teams[0] slots first, then
 * refreshEquipStats copies slot j into team j + 1. currentTimeMillis adds GameService.timeOffset
 * and feeds getWeekStart, isOlderThanWeek and pickRandomPetId.
 */
package me.gall.constants;

import com.a.a.activity.GameService;
import com.a.a.activity.LeaderBoardManager;
import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class BattleLogic implements Constants {

	/**
	 * One generator shared by randomInRange; the other random draws in this class go through
	 * GameData.randomInt instead.
	 */
	private static Random random = new Random();

	public static int randomInRange(int min, int max) {
		// Both ends are inclusive: min 3, max 5 takes nextInt modulo 3 and adds 3, giving 3, 4 or
		// 5. max must be at least min, since max equal to min - 1 divides by zero.
		return Math.abs(random.nextInt()) % (max - min + 1) + min;
	}

	/**
	 * Sorts arr from lo to hi inclusive, in place, so that smaller posX comes first and, for equal
	 * posX, larger posY comes first.
	 */
	static void quickSort(int lo, int hi, Combatant[] arr) {
		// Shift binds looser than addition, so the pivot is the middle element of lo to hi.
		int midX = arr[lo + hi >> 1].posX;
		int midY = arr[lo + hi >> 1].posY;
		int i = lo, j = hi;
		// Entries that already sort before the pivot are passed over from the left and entries that
		// sort after it from the right; the two that stop the scans are swapped.
		while (i <= j) {
			if (arr[i].posX > midX || (arr[i].posX == midX && arr[i].posY <= midY)) {
				if (midX > arr[j].posX || (midX == arr[j].posX && midY <= arr[j].posY)) {
					// Both scans stopped on entries that sit on the wrong side, so swapping them
					// and stepping past both keeps each side in order relative to the pivot.
					GameData.swap(i, j, arr);
					i++;
					j--;
				} else {
					j--;
				}
			} else {
				i++;
			}
		}
		// Clamping to lo .. hi - 1 keeps either call from covering the whole range again.
		int split = Math.max(lo, Math.min(hi - 1, Math.min(i, j)));
		if (split > lo) {
			BattleLogic.quickSort(lo, split, arr);
		}
		if (split + 1 < hi) {
			BattleLogic.quickSort(++split, hi, arr);
		}
	}

	/**
	 * rows is read in groups of four: an attribute id, then three factors whose product, scaled by
	 * the pet's growth digit, is the shown value. Each group draws one line and moves y down 20. A
	 * null array draws 无 instead.
	 */
	static void drawRateRows(Canvas g, int[] rows, int petIndex, int y) {
		if (rows != null) {
			int i = 0;
			for (; i < rows.length; i++) {
				// The label is text id rows[i] + 240; the width of that textTable entry later
				// places the value right after it.
				GameData.drawText(g, rows[i] + 240, GRID_SIZE * 5 + 70, y, Canvas.TOP | Canvas.LEFT, 16777215, 16777215, defaultFont, 0, 4);
				String unit = "";
				// Attributes whose attrDefs first column is positive get a percent sign.
				if (GameData.attrDefs[rows[i]][0] > 0) {
					unit = "%";
				}
				// 数值以百万分之一为单位，显示一位小数
				int value = rows[i + 3] * rows[i + 2] * rows[i + 1] * 10
						+ rows[i + 1] * (rows[i + 2] * rows[i + 3]) * (GameData.growthTable[petIndex][19] % 10 * 10 / 2);
				// value is the factor product times 10, plus 5 for each unit of the last digit of
				// growth column 19: product 200000 with digit 2 gives 200000 × 20 = 4000000, shown
				// as 4.0.
				GameData.drawText(g,
						value / 1000000 + "." + value / 100000 % 10 + unit,
						TextRenderer.stringWidth(GameData.textTable[rows[i] + 240]) + GRID_SIZE * 5 + 70,
						y, Canvas.TOP | Canvas.LEFT, 16777215, 16777215, defaultFont, 0, 4);
				y += 20;
				// Together with the loop's own i++ this advances four entries, so rows.length must
				// be a multiple of four or rows[i + 3] runs past the end.
				i += 3;
			}
		} else {
			GameData.drawText(g, "无", GRID_SIZE * 5 + 70, y, Canvas.TOP | Canvas.LEFT, 16777215, 16777215, defaultFont, 0, 4);
		}
	}

	/**
	 * Refreshes the node from the template, then sets life and cost together. When the stored
	 * start time lies on the calendar day before time, the count grows by one up to 20: cost 7
	 * gives 8, and cost 20 stays 20. Any other start time, including one earlier on the same day,
	 * resets both to 5. Start time and cost are read after copyFrom, so they are whatever the node
	 * holds once the template is copied in.
	 */
	static void updateDailyCount(PoolNode node, long time) {
		int count = 20;
		node.copyFrom(GameData.getTemplate());
		long startTime = node.getStartTime();
		if (startTime > 0 && BattleLogic.isWithinDailyReset(time, startTime)) {
			count = node.getCost() + 1 > 20 ? 20 : node.getCost() + 1;
			node.setLife(count);
			node.setCost(count);
		} else {
			node.setLife(5);
			node.setCost(5);
		}
		node.setStartTime(time);
	}

	/**
	 * Truncates day to its midnight in place, which changes the caller's Calendar.
	 */
	static boolean isAfterDay(Calendar day, Calendar other) {
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.after(other);
	}

	/**
	 * Swaps the pet at petTable row rowIdx for the pool node with its tier (column 31). Every
	 * teams[0] slot that holds the old id (column 48) takes the new id, columns 5 and 8 of the new
	 * pet's row, a zero in field 2 and the node's three stats. Teams 1 and 2 update attrs[71] when
	 * it holds the old id.
	 */
	static void replaceEquipment(int poolIdx, int rowIdx) {
		PoolNode replacement = GameData.nodeRoots[poolIdx].findByTier(GameData.petTable[rowIdx][31]);
		for (int j = 0; j < 2; j++) {
			if (GameData.teams[0].getSlots()[j][0] == GameData.petTable[rowIdx][48]) {
				GameData.teams[0].setSlot(j, 0, replacement.group);
				GameData.teams[0].setSlot(j, 1, GameData.petTable[GameData.indexOf(replacement.group, GameData.petTable, 48)][5]);
				GameData.teams[0].setSlot(j, 2, 0);
				GameData.teams[0].setSlot(j, 3, GameData.petTable[GameData.indexOf(replacement.group, GameData.petTable, 48)][8]);
				GameData.teams[0].setSlot(j, 5, replacement.getStats()[0]);
				GameData.teams[0].setSlot(j, 6, replacement.getStats()[1]);
				GameData.teams[0].setSlot(j, 7, replacement.getStats()[2]);
				// Runs after the slot writes so that team j + 1 copies the new stats, not the old
				// ones.
				BattleLogic.refreshEquipStats(j + 1);
			}
		}
		if (GameData.teams[1].attrs[71] == GameData.petTable[rowIdx][48]) {
			GameData.teams[1].attrs[71] = replacement.group;
		}
		if (GameData.teams[2].attrs[71] == GameData.petTable[rowIdx][48]) {
			GameData.teams[2].attrs[71] = replacement.group;
		}
	}

	/**
	 * high is inclusive, as quickSort treats it.
	 */
	static void sortRoster(int low, int high) {
		BattleLogic.quickSort(low, high, GameData.combatants);
	}

	/**
	 * Shows end - start as zero-padded minutes and seconds: 125000 ms is 2 minutes 5 seconds,
	 * giving 02:05. Minutes are not capped, so 6000000 ms gives 100:00. A span of zero or less
	 * gives 00:00.
	 */
	static String formatCountdown(long start, long end) {
		String result;
		if (end - start <= 0) {
			result = "00:00";
		} else {
			int minutes = (int) ((end - start) / 60000);
			int seconds = (int) ((end - start - minutes * 60 * 1000) / 1000);
			String mTxt = "" + minutes, sTxt = "" + seconds;
			if (minutes <= 9) {
				mTxt = "0" + minutes;
			}
			if (seconds <= 9) {
				sTxt = "0" + seconds;
			}
			result = mTxt + ":" + sTxt;
		}
		return result;
	}

	/**
	 * Draws five distinct itemTable row indices, each row weighted by its value in column. A row
	 * counts only when its column 0 equals teams[0].attrs[71] - 1 or 4, and a row whose column 35
	 * appears in excluded weighs 0.
	 */
	static int[] pickWeightedIndices(int[] excluded, int column) {
		int[] res = new int[5];
		int len = GameData.itemTable.length;
		int[] acc = new int[len];
		for (int i = 0; i < len; i++) {
			int val = 0;
			if (GameData.itemTable[i][0] == GameData.teams[0].attrs[71] - 1 || GameData.itemTable[i][0] == 4) {
				val = GameData.itemTable[i][column];
			}
			if (!(excluded == null || excluded.length <= 0)) {
				for (int j = 0; j < excluded.length; j++) {
					if (GameData.itemTable[i][35] == excluded[j]) {
						val = 0;
					}
				}
			}
			// Running total of the weights: weights 3, 0, 5 give 3, 3, 8. The index guard makes
			// row 0 add to acc[0], which is still 0 at that point.
			acc[i] = acc[i - 1 > 0 ? i - 1 : 0] + val;
		}
		int idx = 0;
		while (idx < res.length) {
			int r = GameData.randomInt(0, acc[len - 1]);
			for (int i = 0; i < len; i++) {
				// The first index whose running total exceeds r wins, so with totals 3, 3, 8 a
				// draw of 4 picks row 2, and a row of weight 0 is never picked.
				if (r < acc[i]) {
					boolean duplicate = false;
					for (int j = 0; j < idx; j++) {
						if (i == res[j]) {
							duplicate = true;
						}
					}
					// A repeat is dropped without advancing idx, so the draw runs again; the loop
					// only ends when at least five rows have positive weight.
					if (!duplicate) {
						res[idx++] = i;
					}
					break;
				}
			}
		}
		return res;
	}

	/**
	 * Returns null when ImageLoader.load throws IOException, after printing the stack trace, so
	 * callers must check for null.
	 */
	public static ImageLoader loadImage(String path) {

		ImageLoader image = null;
		try {
			image = ImageLoader.load(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Shuffles items in place, then moves one weighted pick to index 0. Each item weighs its
	 * itemTable value in column, and the first running total above the draw selects it. Apart from
	 * that swap, the items keep the shuffled order.
	 */
	static void shuffleWeighted(int[] items, int column) {
		int i, itemCount = items.length;
		for (i = 0; i < itemCount; i++) {
			int newPos = GameData.randomInt(0, itemCount);
			int temp = items[i];
			items[i] = items[newPos];
			items[newPos] = temp;
		}
		int[] acc = new int[itemCount];
		for (i = 0; i < itemCount; i++) {
			acc[i] = acc[i - 1 > 0 ? i - 1 : 0] + GameData.itemTable[items[i]][column];
		}
		int total = acc[itemCount - 1];
		int rand = GameData.randomInt(0, total);
		for (i = 0; i < itemCount; i++) {
			// Weights 2 and 6 give totals 2 and 8, so a draw of 5 moves the second item to the
			// front.
			if (rand < acc[i]) {
				int temp = items[i];
				items[i] = items[0];
				items[0] = temp;
				break;
			}
		}

	}

	/**
	 * True when time2 is earlier than the midnight that starts time1's local day, that is, when
	 * time2 falls on an earlier calendar day.
	 */
	static boolean isBeforeDayOf(long time1, long time2) {
		Calendar day1 = Calendar.getInstance();
		Calendar day2 = Calendar.getInstance();
		day1.setTimeInMillis(time1);
		day2.setTimeInMillis(time2);
		return BattleLogic.isAfterDay(day1, day2);
	}

	/**
	 * True only when both times are positive and startTime lies in the 24 hours before the
	 * midnight that starts time's day. With time at 10:00, a start at 15:00 the day before gives
	 * true. A start at 08:00 the same day, or one two days earlier, gives false.
	 */
	static boolean isWithinDailyReset(long time, long startTime) {
		if (time <= 0 || startTime <= 0) {
			return false;
		}
		if (!BattleLogic.isBeforeDayOf(time, startTime) || BattleLogic.isBeforeDayOf(time, startTime + 60 * 60 * 24 * 1000)) {
			return false;
		}
		return true;
	}

	/**
	 * Same draw as pickWeightedIndices, with nothing excluded.
	 */
	public static int[] pickWeightedUnits(int column) {
		return BattleLogic.pickWeightedIndices(null, column);
	}

	/**
	 * Ids below 207000 are looked up in pool 5 and the rest in pool 6. A node without stats yields
	 * three zeros instead of null.
	 */
	static int[] getUnitStats(int groupId) {
		int[] stats = null;
		if (groupId < 207000) {
			stats = GameData.nodeRoots[5].findByGroup(groupId).getStats();
		} else {
			stats = GameData.nodeRoots[6].findByGroup(groupId).getStats();
		}
		if (stats == null) {
			stats = new int[] { 0, 0, 0 };
		}
		return stats;
	}

	/**
	 * cardId is matched against itemTable column 35. That row's column 14 picks the pool by the
	 * same 207000 split, and the row index itself is the tier searched for.
	 */
	static int[] getUnitStatsByIndex(int cardId) {
		int idx = GameData.indexOf(cardId, GameData.itemTable, 35);
		int[] stats = null;
		if (GameData.itemTable[idx][14] < 207000) {
			stats = GameData.nodeRoots[5].findByTier(idx).getStats();
		} else {
			stats = GameData.nodeRoots[6].findByTier(idx).getStats();
		}
		if (stats == null) {
			stats = new int[] { 0, 0, 0 };
		}
		return stats;
	}

	/**
	 * Callers here pass 1 or 2, which reads teams[0] slot teamIndex - 1. Slot fields 5 to 7,
	 * floored at 0, go into attrs 6 to 8 and, passed through encodeInt, into encodedAttrs 12 to
	 * 14, so the two copies stay in step.
	 */
	static void refreshEquipStats(int teamIndex) {
		GameData.teams[teamIndex].attrs[6] = Math.max(0, GameData.teams[0].getSlots()[teamIndex - 1][5]);
		GameData.teams[teamIndex].attrs[7] = Math.max(0, GameData.teams[0].getSlots()[teamIndex - 1][6]);
		GameData.teams[teamIndex].attrs[8] = Math.max(0, GameData.teams[0].getSlots()[teamIndex - 1][7]);
		GameData.teams[teamIndex].encodedAttrs[12] = GameData.encodeInt(Math.max(0, GameData.teams[0].getSlots()[teamIndex - 1][5]));
		GameData.teams[teamIndex].encodedAttrs[13] = GameData.encodeInt(Math.max(0, GameData.teams[0].getSlots()[teamIndex - 1][6]));
		GameData.teams[teamIndex].encodedAttrs[14] = GameData.encodeInt(Math.max(0, GameData.teams[0].getSlots()[teamIndex - 1][7]));
	}

	/**
	 * Rewrites petId's pool node as the pet it turns into. petId's petTable column 31 gives an
	 * itemTable row, whose column 14 is the new pet id, and that id's petTable row supplies key,
	 * attack, defense, tier and group.
	 */
	static void summonUnit(int petId) {
		int row = GameData.petTable[GameData.indexOf(petId, GameData.petTable, 48)][31];
		row = GameData.indexOf(GameData.itemTable[row][14], GameData.petTable, 48);

		int poolIdx = 0;
		if (petId < 207000) {
			poolIdx = 5;
		} else {
			poolIdx = 6;
		}
		PoolNode node = GameData.nodeRoots[poolIdx].findByGroup(petId);
		node.key = row;
		// kind 0 marks pool 5 and 1 marks pool 6; it later selects dirty flag 6 or 7.
		node.kind = (byte) (poolIdx == 5 ? 0 : 1);
		node.attack = GameData.petTable[row][3];
		node.defense = GameData.petTable[row][4];
		node.tier = GameData.petTable[row][31];
		node.group = GameData.petTable[row][48];
		node.assignMode = null;

		// assignMode was cleared just above, so this always rebuilds it from the new row's column
		// 8.
		if (node.assignMode == null) {
			node.assignMode = new String[] { "0", "" + GameData.petTable[row][8] };
		}
		node.setStatTexts(new int[] { 0, 0, 0 });
		// Only an active node is copied into the team slots. Its slot stats reset to 0, and field
		// 1 takes the last two digits of the new group.
		if (node.active) {
			for (int j = 0; j < 2; j++) {
				if (GameData.teams[0].getSlots()[j][0] == petId) {
					GameData.teams[0].setSlot(j, 0, node.group);
					GameData.teams[0].setSlot(j, 1, node.group % 100);
					GameData.teams[0].setSlot(j, 2, GameData.decodeInt(node.assignMode[0]));
					GameData.teams[0].setSlot(j, 3, GameData.decodeInt(node.assignMode[1]));
					GameData.teams[0].setSlot(j, 5, 0);
					GameData.teams[0].setSlot(j, 6, 0);
					GameData.teams[0].setSlot(j, 7, 0);
					BattleLogic.refreshEquipStats(j + 1);
				}
			}
			if (GameData.teams[1].attrs[71] == petId) {
				GameData.teams[1].attrs[71] = node.group;
			}
			if (GameData.teams[2].attrs[71] == petId) {
				GameData.teams[2].attrs[71] = node.group;
			}
		}
		if (node.kind == 0) {
			GameData.markDirty(true, 6);
		} else if (node.kind == 1) {
			GameData.markDirty(true, 7);
		}
		if (node.active) {
			GameData.markDirty(true, 22);
			GameData.markDirty(true, 17);
		}
	}

	/**
	 * Only slots 9 to 11 are accepted: 9 maps to 830184, 10 to 830183, and 11 keeps 830182. The
	 * slot records the current timestamp, the item's itemTable column 18 and the item id, which
	 * getBonusPercent then reads.
	 */
	public static void setArenaSlot(int slot) {
		int itemId = 830182;
		if (slot < 9 || slot > 11) {
			return;
		}
		switch (slot) {
		case 9:
			itemId = 830184;
			break;
		case 10:
			itemId = 830183;
			break;
		}
		GameData.buffSlots[slot][0] = GameData.getTimestamp();
		GameData.buffSlots[slot][1] = GameData.itemTable[GameData.indexOf(itemId, GameData.itemTable, 35)][18];
		GameData.buffSlots[slot][2] = itemId;
	}

	static int[] pickWeightedExcluding(int[] excluded) {
		return BattleLogic.pickWeightedIndices(excluded, 6);
	}

	static void shuffleByLevel(int[] items) {
		BattleLogic.shuffleWeighted(items, 7);
	}

	/**
	 * True for a null or empty list, or when every non-null entry is finished; null entries are
	 * skipped.
	 */
	static boolean allDone(Combatant[] list) {
		boolean result = false;
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i] != null && !list[i].finished) {
					return result;
				}
			}
			result = true;
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Each entry is set to null after dispose, so a second call finds only nulls and does nothing.
	 */
	public static void disposeAll(Combatant[] list) {
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i] != null) {
					list[i].dispose();
					list[i] = null;
				}
			}
		}
	}

	/**
	 * When today's free ids are two of 830090, 830091 and 830092 in one of the three listed
	 * orders, returns the remaining one: 830090 with 830092 gives 830091. Otherwise, or when there
	 * is no list, one of the three is chosen at random and may repeat a free one. A non-null list
	 * needs at least two entries.
	 */
	public static int pickRandomPetId() {
		int result = 830092;
		int[] id_3_pick_2 = { 830090, 830091, 830092 };
		int[] free_pets_ids = GameData.getFreePetIds(GameData.toDay(currentTimeMillis()));
		if (free_pets_ids != null) {
			if (free_pets_ids[0] == 830090 && free_pets_ids[1] == 830091) {
				return result;
			} else if (free_pets_ids[0] == 830090 && free_pets_ids[1] == result) {
				return 830091;
			} else if (free_pets_ids[0] == 830091 && free_pets_ids[1] == result) {
				return 830090;
			}
		}
		result = id_3_pick_2[randomInRange(0, id_3_pick_2.length - 1)];
		return result;
	}

	/**
	 * Uses column 6, the same column pickWeightedExcluding uses.
	 */
	public static int[] pickWeightedMonsters() {
		return BattleLogic.pickWeightedIndices(null, 6);
	}

	/**
	 * next is checked first, so a pool 3 with nothing after its root skips the search.
	 */
	static boolean hasPendingItem() {
		return GameData.nodeRoots[3].next != null && GameData.nodeRoots[3].findByGroup(830063) != null;
	}

	/**
	 * Adds four lines, with the frame image and images[imageIds[1]] paired at the positions 81 and
	 * 239. ready is set only after all four are added.
	 */
	public static Dialog buildDialog() {
		Dialog result = new Dialog(4, 20, 0);
		result.addLine(GameData.frameImage, 4, 81, 240, 160, 240);
		result.addLine(GameData.images[GameData.imageIds[1]], 0, 81, 288, 160, 288);
		result.addLine(GameData.frameImage, 4, 239, 240, 160, 240);
		result.addLine(GameData.images[GameData.imageIds[1]], 0, 239, 288, 160, 288);
		result.ready = true;

		return result;

	}

	/**
	 * timeOffset shifts the clock, so every time read through here follows that adjustment.
	 */
	public static long currentTimeMillis() {
		return System.currentTimeMillis() + GameService.timeOffset;
	}

	/**
	 * Checks slots 9, 10 and 11 in that order. The first with a nonzero timestamp and a positive
	 * column 1 gives 50, 70 or 80; if none qualifies, the result is 100.
	 */
	static int getBonusPercent() {
		return GameData.buffSlots[9][0] != 0 && GameData.buffSlots[9][1] > 0 ? 50
				: (GameData.buffSlots[10][0] != 0 && GameData.buffSlots[10][1] > 0 ? 70
						: (GameData.buffSlots[11][0] != 0 && GameData.buffSlots[11][1] > 0 ? 80 : 100));
	}

	/**
	 * Gives midnight of the current week's Sunday, based on currentTimeMillis.
	 */
	static long getWeekStart() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis());
		// Which Sunday results depends on the default locale's first day of week.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTimeInMillis();
	}

	static void clearCache() {
		LeaderBoardManager.pendingScores = null;
	}

	/**
	 * Keeps only entries whose keys appear in boardNames. If none match, the map becomes null
	 * rather than empty. A null or empty map is left as it is.
	 */
	static void filterCache() {
		if (LeaderBoardManager.pendingScores != null && LeaderBoardManager.pendingScores.size() > 0) {
			HashMap kept = new HashMap();
			for (int i = 0; i < boardNames.length; i++) {
				if (LeaderBoardManager.pendingScores.containsKey(boardNames[i])) {
					kept.put(boardNames[i], LeaderBoardManager.pendingScores.get(boardNames[i]));
				}
			}
			if (kept.size() <= 0) {
				LeaderBoardManager.pendingScores = null;
			} else {
				LeaderBoardManager.pendingScores = kept;
			}
		}

	}

	/**
	 * Picks a random team 0 inventory node of group battleGroups[0][0] and decrements it together
	 * with the pool 4 node that shares its id. Both decrement only when that pool 4 node exists,
	 * but flags 5 and 18 are marked whenever the group has any items.
	 */
	static void removeRandomItem() {
		int group = GameData.battleGroups[0][0];
		List items = GameData.teams[0].inventory.listByGroup(group);
		if (items.size() > 0) {
			PoolNode node = ((PoolNode) items.get(BattleLogic.randomInRange(0, items.size() - 1)));
			PoolNode sameIdNode = GameData.nodeRoots[4].findById(node.id);
			if (node != null && sameIdNode != null) {
				node.decrementLife();
				sameIdNode.decrementLife();
			}
			GameData.markDirty(true, 5);
			GameData.markDirty(true, 18);
		}

	}

	static boolean isOlderThanWeek(long time) {
		long now = currentTimeMillis();
		// Seven days is 604800000 ms, small enough for the int product not to overflow; the
		// comparison is strict.
		return now - time > 1000 * 60 * 60 * 24 * 7;
	}

	/**
	 * Formats offset ms after today's local midnight as HH:mm:ss, treating negatives as 0: 3723000
	 * gives 01:02:03. Offsets of a day or more wrap around, since the date is not shown.
	 */
	public static String formatTimeOfDay(long offset) {
		if (offset < 0) {
			offset = 0;
		}
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		return new SimpleDateFormat("HH:mm:ss").format(new Date(midnight.getTimeInMillis() + offset));
	}

}
