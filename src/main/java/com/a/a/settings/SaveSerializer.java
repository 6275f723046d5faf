/*
 * Static helpers copy global game state between a Record and GameData, LimitBattle,
 * LeaderBoardManager and PlayerManager, in save/load pairs grouped by topic: core settings,
 * language, counters, level progress, main state, data tables, version, two stats blocks, the
 * first slot's grid, counts and tags, and the grids and counters of five slots. The groups reuse
 * the same short key strings; for example VERSION_KEY, STATS_0, CORE_0 and LANGUAGE_KEY are all
 * "0", so each group needs its own Record. Loaders either fill existing objects in place through
 * slot.read or assign fields from getters whose default is a fixed value or the current in-memory
 * value.
 */
package com.a.a.settings;

import app.data.store.Record;

import com.a.a.activity.LeaderBoardManager;
import com.a.a.activity.PlayerManager;
import com.game.limit.LimitBattle;
import com.game.limit.UnitStats;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.GameRecord;
import me.gall.constants.Texts;

public class SaveSerializer implements Constants {

	private static final String EMPTY = "";

	private static final String TABLE_0 = "0";
	private static final String TABLE_1 = "1";
	private static final String TABLE_2 = "2";
	private static final String TABLE_3 = "3";
	private static final String TABLE_4 = "4";
	private static final String TABLE_5 = "5";
	private static final String TABLE_6 = "6";
	private static final String TABLE_7 = "7";
	private static final String TABLE_8 = "8";

	private static final String VERSION_KEY = "0";

	private static final String STATS_0 = "0";
	private static final String STATS_1 = "1";
	private static final String STATS_2 = "2";
	private static final String STATS_3 = "3";
	private static final String STATS_4 = "4";
	private static final String STATS_5 = "5";

	private static final String LEVEL_1 = "1";
	private static final String LEVEL_2 = "2";
	private static final String LEVEL_3 = "3";
	private static final String LEVEL_4 = "4";
	private static final String LEVEL_5 = "5";
	private static final String LEVEL_6 = "6";
	private static final String LEVEL_7 = "7";

	private static final String SLOT0_GRID_KEY = "0";
	private static final String SLOT0_COUNTS_KEY = "0";

	private static final String MAIN_0 = "0";
	private static final String MAIN_1 = "1";
	private static final String MAIN_2 = "2";
	private static final String MAIN_3 = "3";
	private static final String MAIN_4 = "4";
	private static final String MAIN_5 = "5";
	private static final String MAIN_6 = "6";
	private static final String MAIN_7 = "7";
	private static final String MAIN_8 = "8";	
	private static final String MAIN_9 = "9";
	private static final String MAIN_10 = "10";
	private static final String MAIN_11 = "11";
	private static final String MAIN_12 = "12";
	private static final String MAIN_13 = "13";
	private static final String MAIN_14 = "14";
	private static final String MAIN_15 = "15";
	private static final String MAIN_16 = "16";

	private static final String TAGS_0 = "0";
	private static final String TAGS_1 = "1";
	private static final String TAGS_2 = "2";

	private static final String GRIDS_0 = "0";
	private static final String GRIDS_1 = "1";
	private static final String GRIDS_2 = "2";
	private static final String GRIDS_3 = "3";
	private static final String GRIDS_4 = "4";
	private static final String GRIDS_5 = "5";

	private static final String COUNTS_0 = "0";
	private static final String COUNTS_1 = "1";

	private static final String CORE_0 = "0";
	private static final String CORE_1 = "1";
	private static final String CORE_3 = "3";
	private static final String CORE_4 = "4";

	private static final String LANGUAGE_KEY = "0";

	public static final String PUBLIC_KEY_0 = "0";
	public static final String PUBLIC_KEY_1 = "1";
	public static final String PUBLIC_KEY_2 = "2";
	public static final String PUBLIC_KEY_3 = "3";
	public static final String PUBLIC_KEY_4 = "4";
	public static final String PUBLIC_KEY_5 = "5";
	public static final String PUBLIC_KEY_6 = "6";
	public static final String PUBLIC_KEY_7 = "7";
	public static final String PUBLIC_KEY_8 = "8";
	public static final String PUBLIC_KEY_9 = "9";

	/**
	 * The results of the two table reads are not assigned, so the data has to arrive in the
	 * coreTable and coreFlags objects themselves. The value and the time use their current values
	 * as defaults, so a record missing those keys leaves them unchanged.
	 */
	public static void loadCoreSettings(Record slot) throws IllegalAccessException, InstantiationException {
		slot.read(CORE_0, GameData.coreTable);
		slot.read(CORE_1, GameData.coreFlags);
		GameData.coreValue = slot.getInt(CORE_3, GameData.coreValue);
		GameData.coreTime = slot.read(CORE_4, GameData.coreTime);
	}

	public static void loadTextSetting(Record slot) {
		// Defaulting to EMPTY and trimming means a missing, blank or whitespace-only entry keeps
		// the texts already loaded. Only a non-empty value reloads Texts and then refreshes the
		// text, name and label data in GameData.
		String val = slot.getString(LANGUAGE_KEY, EMPTY);
		if (val != null) {
			val = val.trim();
			if (!val.equals(EMPTY)) {
				Texts.load(val, 0);
				GameData.refreshTexts();
				GameData.refreshNames();
				GameData.refreshLabels();
			}
		}
	}

	public static void loadCounters(Record slot) {
		// The table under key 9 holds rows of a board name and its encoded value, as written by
		// saveCounters.
		String[][] data = (String[][]) slot.getObject(PUBLIC_KEY_9, String[][].class);
		if (data != null && data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				// Null rows and rows with fewer than two entries are skipped, and only values that
				// decode to more than zero reach recordPendingMax.
				if (data[i] != null && data[i].length >= 2) {
					if (GameData.decodeInt(data[i][1]) > 0)
						LeaderBoardManager.recordPendingMax(data[i][0], GameData.decodeInt(data[i][1]));
				}
			}

		} else {
			// Without the table, three separate encoded values under keys 0, 1 and 5 feed
			// boardNames 0, 1 and 2, again only when positive.
			int hurtCount = GameData.decodeInt(slot.getString(PUBLIC_KEY_0, "0"));
			int killCount = GameData.decodeInt(slot.getString(PUBLIC_KEY_1, "0"));
			int levelCount = GameData.decodeInt(slot.getString(PUBLIC_KEY_5, "0"));

			if (hurtCount > 0)
				LeaderBoardManager.recordPendingMax(boardNames[0], hurtCount);
			if (killCount > 0)
				LeaderBoardManager.recordPendingMax(boardNames[1], killCount);
			if (levelCount > 0)
				LeaderBoardManager.recordPendingMax(boardNames[2], levelCount);
		}
		// The loaded flag is read on both paths.
		PlayerManager.playerLoaded = slot.getBoolean(PUBLIC_KEY_2, false);
	}

	public static void loadLevelProgress(Record slot) {
		int level;
		int gemsEarned;
		int gemsLeft;
		int hpBonus;
		int powerBonus;
		int skillBonus;
		int speedBonus;
		// The current battle state is reused when there is one, so only the seven stored values
		// are overwritten. Level defaults to 1 and each gem and bonus value to 0.
		UnitStats stats = LimitBattle.getState();
		if (stats == null)
			stats = new UnitStats();

		level = slot.getInt(LEVEL_1, 1);
		gemsEarned = slot.getInt(LEVEL_2, 0);
		gemsLeft = slot.getInt(LEVEL_3, 0);
		hpBonus = slot.getInt(LEVEL_4, 0);
		powerBonus = slot.getInt(LEVEL_5, 0);
		skillBonus = slot.getInt(LEVEL_6, 0);
		speedBonus = slot.getInt(LEVEL_7, 0);
		stats.setLevel(level);
		stats.setGemsEarned(gemsEarned);
		stats.setGemsLeft(gemsLeft);
		stats.setHpBonus(hpBonus);
		stats.setPowerBonus(powerBonus);
		stats.setSkillBonus(skillBonus);
		stats.setSpeedBonus(speedBonus);
		LimitBattle.setState(stats);
	}

	/**
	 * The keys must match those loadMainState reads, which applies its own defaults.
	 */
	public static void saveMainState(Record slot) {
		slot.putBoolean(MAIN_0, GameData.mainFlag);
		slot.put(MAIN_1, GameData.mainTable);
		slot.put(MAIN_6, GameData.mainArray);
		slot.put(MAIN_7, GameData.mainList);
		slot.put(MAIN_8, GameData.mainTime);

		slot.putString(MAIN_9, GameData.mainText);			
		slot.putInt(MAIN_10, GameData.mainIndex);
		slot.putInt(MAIN_11, GameData.mainCount);
		slot.put(MAIN_12, GameData.mainValues);
		slot.putString(MAIN_13, GameData.userId);

		slot.putInt(MAIN_14, GameData.mainLevel);
		// Stamina is stored as the current value from LimitBattle and restored through
		// setStaminaText.
		slot.putInt(MAIN_15, LimitBattle.getStaminaValue());
	}

	public static void saveDataTables(Record slot) {
		slot.putInt(TABLE_0, GameData.tableCount);
		slot.put(TABLE_1, GameData.tableIds);
		slot.put(TABLE_2, GameData.tableStarts);
		slot.put(TABLE_3, GameData.tableEnds);
		slot.putInt(TABLE_4, GameData.tableCursor);

		slot.putBoolean(TABLE_5, GameData.tableDone);
		slot.put(TABLE_6, GameData.tableNames);
		slot.put(TABLE_7, GameData.tableTitles);
		slot.put(TABLE_8, GameData.tableTexts);
	}

	public static void saveVersion(Record slot) {
		// A null versionText is replaced in GameData itself, not only in the record, so after this
		// call it is not null.
		if (GameData.versionText == null)
			GameData.versionText = EMPTY;
		slot.putString(VERSION_KEY, GameData.versionText);
	}

	/**
	 * saveStatsA and saveStatsB write identical keys, so they must target different Records or the
	 * second would overwrite the first.
	 */
	public static void saveStatsA(Record slot) {
		slot.put(STATS_0, GameData.statsA.getValues());
		slot.put(STATS_1, GameData.statsA.getCounts());
		slot.put(STATS_2, GameData.statsA.getTimes());
		slot.putBoolean(STATS_4, GameData.statsA.isEnabled());
		slot.put(STATS_5, GameData.statsA.getMarks());
	}

	public static void saveStatsB(Record slot) {
		slot.put(STATS_0, GameData.statsB.getValues());
		slot.put(STATS_1, GameData.statsB.getCounts());
		slot.put(STATS_2, GameData.statsB.getTimes());
		slot.putBoolean(STATS_4, GameData.statsB.isEnabled());
		slot.put(STATS_5, GameData.statsB.getMarks());
	}

	public static void saveSlot0Grid(Record slot) {
		// Uses the same key "0" as saveSlot0Counts, so the two need separate Records.
		slot.put(SLOT0_GRID_KEY, GameData.saveSlots[0].getGrid());
	}

	public static void saveSlot0Counts(Record slot) {
		slot.put(SLOT0_COUNTS_KEY, GameData.saveSlots[0].counts);
	}

	public static void saveMainSlotTags(Record slot) {
		// initTags runs first when the first slot has no tags, before the table is stored under
		// key 0.
		if (GameData.saveSlots[0].tags == null)
			GameData.initTags();

		slot.put(TAGS_0, GameData.saveSlots[0].tags);
		slot.put(TAGS_1, GameData.tagIndexes);
		slot.put(TAGS_2, GameData.tagValues);
	}

	public static void saveSlotGrids(Record slot) {
		// Keys join a group digit with the slot index, giving "00" to "54"; slot 3's grid data,
		// for example, goes under "2" + "3" = "23". Only the first five saveSlots entries are
		// stored. Each chain is written starting from the node after its head, while loadSlotGrids
		// hands readChain the head itself.
		for (int j = 0; j < 5; j++) {
			slot.putString(GRIDS_0 + String.valueOf(j), GameData.saveSlots[j].gridName);
			slot.putString(GRIDS_1 + String.valueOf(j), GameData.saveSlots[j].gridTitle);
			slot.put(GRIDS_2 + String.valueOf(j), GameData.saveSlots[j].gridData);
			slot.put(GRIDS_3 + String.valueOf(j), GameData.saveSlots[j].gridValues);
			DataSync.writeChain(slot, GameData.saveSlots[j].firstChain.next, GRIDS_4 + String.valueOf(j));
			DataSync.writeChain(slot, GameData.saveSlots[j].secondChain.next, GRIDS_5 + String.valueOf(j));
		}
	}

	public static void saveSlotCounts(Record slot) {
		// Counters use keys "00" to "04" and extra counters "10" to "14".
		for (int j = 0; j < 5; j++) {
			slot.put(COUNTS_0 + String.valueOf(j), GameData.saveSlots[j].counters);
			slot.put(COUNTS_1 + String.valueOf(j), GameData.saveSlots[j].extraCounters);
		}
	}

	public static void saveLanguage(Record slot) {
		// Stores the text from GameRecord.appendFields under the key that loadTextSetting reads
		// back and passes to Texts.load.
		slot.putString(LANGUAGE_KEY, GameRecord.appendFields(GameRecord.openTag));
	}
	public static void saveCoreSettings(Record slot) {
		slot.put(CORE_0, GameData.coreTable);
		slot.put(CORE_1, GameData.coreFlags);
		slot.putInt(CORE_3, GameData.coreValue);
		slot.put(CORE_4, GameData.coreTime);
	}
	public static void saveCounters(Record slot) {
		// When nothing is pending, key 9 is not written, and a record without it makes
		// loadCounters take its three-key path.
		if(LeaderBoardManager.pendingScores!=null && LeaderBoardManager.pendingScores.size()>0) {
			String[][] data = new String[LeaderBoardManager.pendingScores.size()][2];
			int i=0;
			// Each entry becomes a row of its key and value as strings; i walks the rows in
			// iteration order, and the array was sized from the same map.
			for (Map.Entry<?, ?> entry : (Set<Map.Entry<?, ?>>) LeaderBoardManager.pendingScores.entrySet()) {
				data[i][0]=entry.getKey().toString();
				data[i][1]=entry.getValue().toString();
				i++;
			}
			slot.put(PUBLIC_KEY_9, data);
		}
		
	    slot.putBoolean(PUBLIC_KEY_2, PlayerManager.playerLoaded);
	}
	public static void saveLevelProgress(Record slot) {
		UnitStats stats = LimitBattle.getState();
		// With no battle state nothing is written, and loadLevelProgress then falls back to level
		// 1 and zero values.
		if (stats != null) {
			slot.putInt(LEVEL_1, stats.getLevel());
			slot.putInt(LEVEL_2, stats.getGemsEarned());
			slot.putInt(LEVEL_3, stats.getGemsLeft());
			slot.putInt(LEVEL_4, stats.getHpBonus());
			slot.putInt(LEVEL_5, stats.getPowerBonus());
			slot.putInt(LEVEL_6, stats.getSkillBonus());
			slot.putInt(LEVEL_7, stats.getSpeedBonus());
		}
	}
	public static void loadMainState(Record slot)  throws IllegalAccessException, InstantiationException{
		// A missing flag loads as true, while the text and the user id default to null.
		GameData.mainFlag = slot.getBoolean(MAIN_0, true);
		slot.read(MAIN_1, GameData.mainTable);		 
		slot.read(MAIN_6, GameData.mainArray);
		slot.read(MAIN_7, GameData.mainList);
		GameData.mainTime = slot.read(MAIN_8, 0L);

		GameData.mainText = slot.getString(MAIN_9, null);
		
		GameData.mainIndex = slot.getInt(MAIN_10, 0);
		GameData.mainCount = slot.getInt(MAIN_11, 0);
		slot.read(MAIN_12, GameData.mainValues);
		GameData.userId = slot.getString(MAIN_13, null);
		// A missing or empty user id is replaced by one from GameData.generateId(9999).
		if(GameData.userId==null || GameData.userId.equals(EMPTY))
			GameData.userId = GameData.generateId(9999);
		GameData.mainLevel = slot.getInt(MAIN_14, GameData.mainLevel);
		// Stamina is reset first. The default argument on the next line is evaluated after the
		// reset, so a record without key 15 gets the post-reset value of getStaminaValue.
		LimitBattle.resetStaminaText();
		LimitBattle.setStaminaText(slot.getInt(MAIN_15, LimitBattle.getStaminaValue()));
	}
	public static void loadDataTables(Record slot) {
		// The array fields are replaced by whatever getObject returns, while the count and the
		// cursor default to 0 and the done flag to false.
		GameData.tableCount = slot.getInt(TABLE_0, 0);
		GameData.tableIds = (int[]) slot.getObject(TABLE_1, int[].class);
		GameData.tableStarts = (int[][]) slot.getObject(TABLE_2, int[][].class);
		GameData.tableEnds = (int[][]) slot.getObject(TABLE_3, int[][].class);
		GameData.tableCursor = slot.getInt(TABLE_4, 0);

		GameData.tableDone = slot.getBoolean(TABLE_5, false);

		GameData.tableNames = (String[]) slot.getObject(TABLE_6, String[].class);

		GameData.tableTitles = (String[]) slot.getObject(TABLE_7, String[].class);

		GameData.tableTexts = (String[]) slot.getObject(TABLE_8, String[].class);
	}
	public static void loadVersion(Record slot) {
		// A missing version loads as null, which the next saveVersion turns into an empty string.
		GameData.versionText = slot.getString(VERSION_KEY, null);
	}
	public static void loadStatsA(Record slot)  throws IllegalAccessException, InstantiationException{
		slot.read(STATS_0, GameData.statsA.getValues());
		slot.read(STATS_1, GameData.statsA.getCounts());
		slot.read(STATS_2, GameData.statsA.getTimes());
		// The enabled flag defaults to false when absent; the arrays are filled in place from the
		// getters' objects.
		GameData.statsA.setEnabled(slot.getBoolean(STATS_4, false));
		slot.read(STATS_5, GameData.statsA.getMarks());
	}
	public static void loadStatsB(Record slot)  throws IllegalAccessException, InstantiationException{
		slot.read(STATS_0, GameData.statsB.getValues());
		slot.read(STATS_1, GameData.statsB.getCounts());
		slot.read(STATS_2, GameData.statsB.getTimes());
		GameData.statsB.setEnabled(slot.getBoolean(STATS_4, false));
		slot.read(STATS_5, GameData.statsB.getMarks());
	}
	public static void loadSlot0Grid(Record slot) {

		GameData.saveSlots[0].setGrid((int[][]) slot.getObject(SLOT0_GRID_KEY, int[][].class));

	}
	public static void loadSlot0Counts(Record slot) {
		// A record without counts gets a fresh three-element array of zeros instead of null.
		GameData.saveSlots[0].counts = (int[]) slot.getObject(SLOT0_COUNTS_KEY, int[].class);
		if (GameData.saveSlots[0].counts == null) {
			GameData.saveSlots[0].counts = new int[3];
			for (int i = 0; i < GameData.saveSlots[0].counts.length; i++) {
				GameData.saveSlots[0].counts[i] = 0;
			}
		}
	}
	public static void loadMainSlotTags(Record slot) throws IllegalAccessException, InstantiationException{
		// initTags supplies a table to read into. The check below indexes tags[0][0][0], so that
		// table needs at least one element at each of its first three levels.
		if (GameData.saveSlots[0].tags == null)
			GameData.initTags();
		slot.read(TAGS_0, GameData.saveSlots[0].tags);
		// nothing was stored: drop the placeholder tags
		if (GameData.saveSlots[0].tags[0][0][0] == null) {
			GameData.saveSlots[0].tags = null;
		}
		slot.read(TAGS_1, GameData.tagIndexes);
		slot.read(TAGS_2, GameData.tagValues);
	}
	public static void loadSlotGrids(Record slot) throws IOException,IllegalAccessException, InstantiationException{
		for (int j = 0; j < 5; j++) {
			// Names and titles default to empty strings. Chains are read into each slot's head
			// node under keys "40" to "44" and "50" to "54", matching saveSlotGrids.
			GameData.saveSlots[j].gridName = slot.getString(GRIDS_0 + String.valueOf(j), EMPTY);
			GameData.saveSlots[j].gridTitle = slot.getString(GRIDS_1 + String.valueOf(j), EMPTY);
			slot.read(GRIDS_2 + String.valueOf(j), GameData.saveSlots[j].gridData);
			slot.read(GRIDS_3 + String.valueOf(j), GameData.saveSlots[j].gridValues);
			DataSync.readChain(slot, GameData.saveSlots[j].firstChain, GRIDS_4 + String.valueOf(j));
			DataSync.readChain(slot, GameData.saveSlots[j].secondChain, GRIDS_5 + String.valueOf(j));
		}
	}
	public static void loadSlotCounts(Record slot)  throws IllegalAccessException, InstantiationException{
		// After both arrays of every slot are read, counter 92 of slot 0 is clamped: a stored 0 or
		// -3 becomes 1, 12 becomes 8, and 5 stays 5.
		for (int j = 0; j < 5; j++) {
			slot.read(COUNTS_0 + String.valueOf(j), GameData.saveSlots[j].counters);
			slot.read(COUNTS_1 + String.valueOf(j), GameData.saveSlots[j].extraCounters);
		}
		// keep counter 92 of the first slot within 1..8
		if (GameData.saveSlots[0].counters[92] <= 0)
			GameData.saveSlots[0].counters[92] = 1;
		else if (GameData.saveSlots[0].counters[92] > 8)
			GameData.saveSlots[0].counters[92] = 8;
	}
}
