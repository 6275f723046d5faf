/*
 * Turns pet upgrades, purchases, level-ups, arena rewards and Wonderland map events into named
 * analytics events sent through the APIBridge logger. Switch tables map numeric ids and indexes to
 * name fragments. Unmatched values either send nothing or send the name without its suffix. Any
 * exception from a send sets sendDisabled, and any exception from initBridge sets initDisabled;
 * after that, those calls return at once for the rest of the run.
 */
package me.gall.constants;

import com.game.limit.WonderlandPanel;
import me.gall.verdandi.APIBridge;

public class PetEvents implements Constants {

	/**
	 * Set only when initBridge fails, and never cleared here.
	 */
	static boolean initDisabled = false;
	/**
	 * Shared by sendEvent and sendWithParams, so one failed send stops both.
	 */
	static boolean sendDisabled = false;

	/**
	 * Splits petCode into its last two digits, passed on as the level, and the base with those
	 * digits removed: 200512 gives level 12 and base 200500, so the prefix is Upgrade_Pet6_. Bases
	 * 202000 and 202100 map to Pet31 and Pet32, and 207000 to 207900 map to Pet21 to Pet30. An
	 * unknown base leaves the prefix empty, so names such as level_10 are sent without one.
	 */
	public static void logPetUpgrade(int upgradeType, int petCode) {
		int petLevel = petCode % 100;
		petCode -= petCode % 100;
		String eventPrefix = "";
		switch (petCode) {
		case 200000:
			eventPrefix = "Upgrade_Pet1_";
			break;
		case 200100:
			eventPrefix = "Upgrade_Pet2_";
			break;
		case 200200:
			eventPrefix = "Upgrade_Pet3_";
			break;
		case 200300:
			eventPrefix = "Upgrade_Pet4_";
			break;
		case 200400:
			eventPrefix = "Upgrade_Pet5_";
			break;
		case 200500:
			eventPrefix = "Upgrade_Pet6_";
			break;
		case 200600:
			eventPrefix = "Upgrade_Pet7_";
			break;
		case 200700:
			eventPrefix = "Upgrade_Pet8_";
			break;
		case 200800:
			eventPrefix = "Upgrade_Pet9_";
			break;
		case 200900:
			eventPrefix = "Upgrade_Pet10_";
			break;
		case 201000:
			eventPrefix = "Upgrade_Pet11_";
			break;
		case 201100:
			eventPrefix = "Upgrade_Pet12_";
			break;
		case 201200:
			eventPrefix = "Upgrade_Pet13_";
			break;
		case 201300:
			eventPrefix = "Upgrade_Pet14_";
			break;
		case 201400:
			eventPrefix = "Upgrade_Pet15_";
			break;
		case 201500:
			eventPrefix = "Upgrade_Pet16_";
			break;
		case 201600:
			eventPrefix = "Upgrade_Pet17_";
			break;
		case 201700:
			eventPrefix = "Upgrade_Pet18_";
			break;
		case 201800:
			eventPrefix = "Upgrade_Pet19_";
			break;
		case 201900:
			eventPrefix = "Upgrade_Pet20_";
			break;
		case 202000:
			eventPrefix = "Upgrade_Pet31_";
			break;
		case 202100:
			eventPrefix = "Upgrade_Pet32_";
			break;
		case 207000:
			eventPrefix = "Upgrade_Pet21_";
			break;
		case 207100:
			eventPrefix = "Upgrade_Pet22_";
			break;
		case 207200:
			eventPrefix = "Upgrade_Pet23_";
			break;
		case 207300:
			eventPrefix = "Upgrade_Pet24_";
			break;
		case 207400:
			eventPrefix = "Upgrade_Pet25_";
			break;
		case 207500:
			eventPrefix = "Upgrade_Pet26_";
			break;
		case 207600:
			eventPrefix = "Upgrade_Pet27_";
			break;
		case 207700:
			eventPrefix = "Upgrade_Pet28_";
			break;
		case 207800:
			eventPrefix = "Upgrade_Pet29_";
			break;
		case 207900:
			eventPrefix = "Upgrade_Pet30_";
			break;
		}
		logPetUpgradeDetail(eventPrefix, upgradeType, petLevel);
	}

	/**
	 * sendDisabled is checked inside the try, so once it is set this returns before touching the
	 * logger.
	 */
	static void sendWithParams(String eventId, String[] keys, String[] values) {
		try {
			if (sendDisabled) {
				return;
			}
			APIBridge.getLogger().logEvent(eventId, keys, values);
		} catch (Exception e) {
			sendDisabled = true;
		}
	}

	public static void sendEvent(String eventId) {
		try {
			if (sendDisabled) {
				return;
			}
			APIBridge.getLogger().send(eventId);
		} catch (Exception e) {
			sendDisabled = true;
		}
	}

	/**
	 * Ids that are not listed send nothing.
	 */
	public static void logPurchase(int item) {
		switch (item) {
		case 820023: // pet1
			sendEvent("Buy_SPPet1");
			break;
		case 820024: // pet2
			sendEvent("Buy_SPPet2");
			break;
		case 820027: // pet3
			sendEvent("Buy_SPPet3");
			break;
		case 820028: // pet4
			sendEvent("Buy_SPPet4");
			break;
		case 830060: // weaponbox
			sendEvent("Buy_WeaponBox");
			break;
		case 830061: // petbox
			sendEvent("Buy_PetBox");
			break;
		case 830300:
			sendEvent("universal");
			break;
		case 830122:
			sendEvent("Buy_WeaponHouseExpander");
			break;
		case 830121:
			sendEvent("Buy_InventoryExpander");
			break;
		}
	}

	/**
	 * Levels below 5 and every multiple of 5 are reported: 3 and 15 send LevelUp_3 and LevelUp_15,
	 * while 7 sends nothing.
	 */
	public static void logLevelUp(int level) {
		if ((level < 5 || level % 5 == 0))
			sendEvent("LevelUp_" + level);
	}

	/**
	 * arena 0 to 9 picks a ten-level suffix, so arena 4 gives _40-49. Any other value sends the
	 * bare name Battle_Arena_Money.
	 */
	public static void logArenaMoney(int arena) {
		String rangeSuffix = "";
		switch (arena) {
		case 0:
			rangeSuffix = "_1-9";
			break;
		case 1:
			rangeSuffix = "_10-19";
			break;
		case 2:
			rangeSuffix = "_20-29";
			break;
		case 3:
			rangeSuffix = "_30-39";
			break;
		case 4:
			rangeSuffix = "_40-49";
			break;
		case 5:
			rangeSuffix = "_50-59";
			break;
		case 6:
			rangeSuffix = "_60-69";
			break;
		case 7:
			rangeSuffix = "_70-79";
			break;
		case 8:
			rangeSuffix = "_80-89";
			break;
		case 9:
			rangeSuffix = "_90-99";
			break;
		}
		sendEvent("Battle_Arena_Money" + rangeSuffix);
	}

	public static void logArenaToken(int arena) {
		String rangeSuffix = "";
		// The switch adds 2 to arena, so arena 0 gives _20-29 and arena 7 gives _90-99. Arena 8 or
		// more, or below -2, sends Battle_Arena_Token without a suffix.
		switch (arena + 2) {
		case 0:
			rangeSuffix = "_1-9";
			break;
		case 1:
			rangeSuffix = "_10-19";
			break;
		case 2:
			rangeSuffix = "_20-29";
			break;
		case 3:
			rangeSuffix = "_30-39";
			break;
		case 4:
			rangeSuffix = "_40-49";
			break;
		case 5:
			rangeSuffix = "_50-59";
			break;
		case 6:
			rangeSuffix = "_60-69";
			break;
		case 7:
			rangeSuffix = "_70-79";
			break;
		case 8:
			rangeSuffix = "_80-89";
			break;
		case 9:
			rangeSuffix = "_90-99";
			break;
		}
		sendEvent("Battle_Arena_Token" + rangeSuffix);
	}

	/**
	 * Can send two events: one for a level of exactly 10, 20, 30 or 40, then one for upgradeType 0
	 * (self) or 1 (universal). Other values send neither.
	 */
	public static void logPetUpgradeDetail(String prefix, int upgradeType, int level) {
		switch (level) {
		case 10:
			sendEvent(prefix + "level_10");
			break;
		case 20:
			sendEvent(prefix + "level_20");
			break;
		case 30:
			sendEvent(prefix + "level_30");
			break;
		case 40:
			sendEvent(prefix + "level_40");
			break;
		}
		switch (upgradeType) {
		case 0:
			sendEvent(prefix + "self");
			break;
		case 1:
			sendEvent(prefix + "universal");
			break;
		}
	}

	/**
	 * Reads entries 0, 1 and 2 of the /res table and passes them to the logger's init. Only a
	 * failure sets initDisabled, so after a success a later call loads and initializes again.
	 */
	public static void initBridge() {
		try {
			if (initDisabled) {
				return;
			}
			StringTable table = new StringTable();
			table.loadLines("/res");
			String key1 = table.get("0", " ");
			String key2 = table.get("1", " ");
			String key3 = table.get("2", " ");

			APIBridge.getLogger().init(key1, key2, key3);
		} catch (Exception e) {
			initDisabled = true;
		}
	}

	/**
	 * The chapter is shown one-based and stage 0 to 3 picks the difficulty: chapter 2 on stage 1
	 * sends Battle_Wonderland_Map3_Normal. Any other stage leaves no suffix.
	 */
	public static void logWonderlandMap() {
		String difficultySuffix = "";
		switch (WonderlandPanel.currentStage) {
		case 0:
			difficultySuffix = "_Easy";
			break;
		case 1:
			difficultySuffix = "_Normal";
			break;
		case 2:
			difficultySuffix = "_Hard";
			break;
		case 3:
			difficultySuffix = "_Nightmare";
			break;
		}
		sendEvent("Battle_Wonderland_Map" + (WonderlandPanel.currentChapter + 1) + difficultySuffix);
	}

}
