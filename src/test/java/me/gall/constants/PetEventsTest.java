/*
 * Runs PetEvents against Logger, which records in static lists the keys passed at start and each
 * event sent, and which can be set to fail. The first test starts the game and checks the exact
 * event names. The second drives initBridge and sends events directly to show which failure
 * disables what.
 */
package me.gall.constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.limit.WonderlandPanel;

import java.util.Arrays;

import me.gall.verdandi.impl.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Analytics: the start passes the /res keys, each log call sends the name it builds, a failing service stops sending. */
@RunWith(GameRunner.class)
public class PetEventsTest {
	@Before
	public void reset() {
		// The flags are static, so they are cleared before each test.
		PetEvents.initDisabled = PetEvents.sendDisabled = Logger.failing = false;
	}

	@Test
	public void startPassesKeysAndEventsSendTheirNames() throws Exception {
		Game.start();
		assertArrayEquals(new String[] { "imarpg_android_1000000001", "channel01", "1.0.0" }, Logger.keys);
		// Drops the events sent during start so that only the calls below are compared.
		Logger.events.clear();
		PetEvents.sendEvent("Attack_boss");
		PetEvents.logPurchase(830061);
		PetEvents.logPurchase(1);
		PetEvents.logLevelUp(4);
		PetEvents.logLevelUp(6);
		PetEvents.logLevelUp(10);
		PetEvents.logArenaMoney(1);
		PetEvents.logArenaMoney(10);
		PetEvents.logArenaToken(0);
		PetEvents.logPetUpgrade(0, 200315);
		PetEvents.logPetUpgrade(1, 207020);
		PetEvents.logPetUpgrade(2, 299910);
		WonderlandPanel.currentChapter = 1;
		WonderlandPanel.currentStage = 3;
		PetEvents.logWonderlandMap();
		// The list is compared in order, and logPurchase(1) and logLevelUp(6) send nothing.
		assertEquals(Arrays.asList("Attack_boss", "Buy_PetBox", "LevelUp_4", "LevelUp_10", "Battle_Arena_Money_10-19",
				"Battle_Arena_Money", "Battle_Arena_Token_20-29", "Upgrade_Pet4_self", "Upgrade_Pet21_level_20",
				"Upgrade_Pet21_universal", "level_10", "Battle_Wonderland_Map2_Nightmare"), Logger.events);
	}

	@Test
	public void failingServiceStopsSendingButFailedInitDoesNot() {
		Logger.events.clear();
		Logger.failing = true;
		PetEvents.initBridge();
		// A failing init sets initDisabled, yet the next send still goes through.
		assertTrue(PetEvents.initDisabled);
		Logger.failing = false;
		PetEvents.sendEvent("after_init");
		Logger.failing = true;
		PetEvents.logLevelUp(5);
		Logger.failing = false;
		PetEvents.logLevelUp(10);
		// A failing send sets sendDisabled, and the later logLevelUp(10) is not recorded even
		// though the Logger works again.
		assertTrue(PetEvents.sendDisabled);
		assertEquals(Arrays.asList("after_init"), Logger.events);
	}
}
