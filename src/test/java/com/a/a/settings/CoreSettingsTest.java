/*
 * Checks a round trip of the core settings through the record store. A load from an empty
 * directory leaves every core field at zero. Values set in GameData are then saved, the fields are
 * cleared, and a second load must restore them. The store directory is set before the first
 * SlotRecord call, so reads and writes go to a fresh temporary folder.
 */
package com.a.a.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.data.store.RecordStore;

import me.gall.constants.GameData;
import me.gall.constants.GameRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

/** Core settings saved and loaded without starting the game (GameRunner loads GameData's host classes). */
@RunWith(GameRunner.class)
public class CoreSettingsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void coreSettingsSaveAndLoadAndDefaultWithoutStore() throws Exception {
		RecordStore.setDirectory(folder.newFolder());
		// The folder is new and empty, so this load finds nothing saved, and the asserts below
		// show the fields stay at their zero defaults.
		new SlotRecord("core").loadRecord(SlotRecord.SLOT_TYPE);
		assertArrayEquals(new int[4], GameData.coreTable);
		assertArrayEquals(new boolean[4], GameData.coreFlags);
		assertEquals(0, GameData.coreValue);
		assertEquals(0L, GameData.coreTime);

		GameData.coreTable[2] = 7;
		GameData.coreFlags[1] = true;
		GameData.coreValue = 3;
		GameData.coreTime = 99L;
		new SlotRecord("core").saveRecord(SlotRecord.SLOT_TYPE);
		// The fields get new arrays and zero values rather than keeping the ones just set, so the
		// asserts after the next load can only pass if the load writes the saved values back into
		// GameData.
		GameData.coreTable = new int[4];
		GameData.coreFlags = new boolean[4];
		GameData.coreValue = 0;
		GameData.coreTime = 0;
		new SlotRecord("core").loadRecord(SlotRecord.SLOT_TYPE);
		assertArrayEquals(new int[] { 0, 0, 7, 0 }, GameData.coreTable);
		assertArrayEquals(new boolean[] { false, true, false, false }, GameData.coreFlags);
		assertEquals(3, GameData.coreValue);
		assertEquals(99L, GameData.coreTime);
	}
}
