/*
 * Exercises the slot save of GameData against a new temporary store for each test. The cases are a
 * full save followed by a reset of the statics and a load, a dirty mark picked up by the running
 * game loop, transfers that write only the slices a slot or item list selects, and delete.
 * Game.start runs before each test. Every block that touches GameData holds the private lock read
 * by reflection, so the loop cannot save or change state halfway through. The assertions compare
 * store file names, sorted so the order is stable.
 */
package com.a.a.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.store.RecordStore;

import com.a.a.activity.LeaderBoardManager;
import com.game.limit.LimitBattle;
import com.game.limit.UnitStats;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import me.gall.constants.Combatant;
import me.gall.constants.DataTable;
import me.gall.constants.Game;
import me.gall.constants.GameData;
import me.gall.constants.GameRecord;
import me.gall.constants.GameRunner;
import me.gall.constants.Item;
import me.gall.constants.PoolNode;
import me.gall.constants.TaskStats;
import me.gall.constants.Texts;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

/** The game saved in its 27 slices and loaded back, the loop saving dirty slices, slices chosen by item. */
@RunWith(GameRunner.class)
public class SaveGameTest {
	/** Store directories stay until the class ends: the loop may still save into one after its test. */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		Game.start();
	}

	/** A fresh store directory for the rest of the test. */
	File useStore() throws Exception {
		// Each call makes a new folder under the class rule and points RecordStore at it, so files
		// written earlier in the same test do not show up in the next listing.
		File dir = folder.newFolder();
		RecordStore.setDirectory(dir);
		return dir;
	}

	static PoolNode head() {
		// A pooled node with key -1, installed below in place of each saved chain so that loaded
		// nodes must be linked after it.
		PoolNode head = PoolNode.acquire();
		head.key = -1;
		return head;
	}

	static String[] files(File dir) {
		// File.list gives no fixed order, so the names are sorted before the array comparisons.
		String[] names = dir.list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void savedGameLoadsBackIntoFreshState() throws Exception {
		String records;
		// Held across the whole sequence of set, save, reset and load, so the game loop cannot
		// save the half-reset state or touch the statics in between.
		synchronized (lock()) {
			useStore();
			// After the load the asserts expect item 0 with count text "3" in nodeRoots[1] and
			// item 5 in nodeRoots[2], with nodeRoots[0] left empty.
			GameData.addItem(0, 3);
			GameData.addItem(5, 2);
			DataTable row = new DataTable();
			row.text = "row";
			row.value = 6;
			DataTable.tableList.addElement(row);
			GameData.tablesA = new DataTable[] { row };
			GameData.tableIds = new int[] { 4, 5 };
			GameData.tableNames = new String[] { "a", "b" };
			GameData.mainTable[3] = 5;
			GameData.mainList[1] = "list";
			GameData.mainText = "main";
			GameData.mainLevel = 4;
			GameData.userId = "u1";
			LimitBattle.setStaminaText(2);
			GameData.versionText = "v2";
			GameData.statsA.getValues()[2] = 9;
			GameData.statsB.getTimes()[1] = 123L;
			GameData.statsB.setEnabled(true);
			GameData.saveSlots[0].setGrid(new int[][] { { 1, 2 } });
			GameData.saveSlots[0].counts[1] = 6;
			GameData.initTags();
			GameData.saveSlots[0].tags[0][0][0] = "tag";
			GameData.tagValues[3] = 7;
			GameData.saveSlots[2].gridName = "grid";
			GameData.saveSlots[1].gridData[1][2] = 8;
			PoolNode n = PoolNode.acquire();
			n.key = 11;
			n.setLife(2);
			n.setCost(3);
			GameData.saveSlots[3].firstChain.insertAfter(n);
			GameData.saveSlots[4].counters[92] = 5;
			GameData.saveSlots[4].extraCounters[1] = 4;
			Texts.load("{c:[{md:1,te:'Ann',gp:1,tp:2,cc:'hello',ep:3,im:[[1001,5],[1002,6]]},{md:0,te:'Bo',gp:4,tp:0,cc:'x',ep:0}]}", 0);
			// The record fields as text before the reset. The same call after the load must give
			// the same text, even though recordGroup1 and recordGroup4 are nulled in between.
			records = GameRecord.appendFields(GameRecord.openTag);
			LeaderBoardManager.recordPendingMax("boss_board", 40);
			UnitStats us = new UnitStats();
			us.setLevel(7);
			us.setGemsEarned(3);
			LimitBattle.setState(us);
			// Writes every slice of slot 0. deleteRemovesEverySlice counts 27 files from this same
			// call.
			GameData.slotArray.saveSlot(0);

			// fresh statics, as the start makes them
			for (int i = 0; i < GameData.nodeRoots.length; i++)
				GameData.nodeRoots[i] = head();
			GameData.rootGroups[0].head = head();
			DataTable.tableList = new Vector();
			GameData.tablesA = null;
			GameData.tableIds = null;
			GameData.tableNames = null;
			GameData.mainTable = new int[10];
			GameData.mainList = new String[5];
			GameData.mainText = null;
			GameData.mainLevel = 1;
			GameData.userId = GameData.versionText = null;
			LimitBattle.setStaminaText(0);
			GameData.statsA = new TaskStats();
			GameData.statsB = new TaskStats();
			for (int i = 0; i < 5; i++) {
				// Each slot gets a new Combatant with empty chain heads, so the slot asserts can
				// only pass through what loadSlot reads back.
				GameData.saveSlots[i] = new Combatant();
				GameData.saveSlots[i].firstChain = head();
				GameData.saveSlots[i].secondChain = head();
			}
			GameData.recordGroup1 = GameData.recordGroup4 = null;
			GameData.teams[0].roleName = null;
			LeaderBoardManager.pendingScores = null;
			LimitBattle.setState(null);
			GameData.tagValues = new int[4];
			// The asserts below run after the lock is released and read only what this load put in
			// place.
			GameData.slotArray.loadSlot(0);
		}
		assertEquals(820000, GameData.nodeRoots[1].next.group);
		assertEquals("3", GameData.nodeRoots[1].next.valueText);
		assertEquals(5, GameData.nodeRoots[2].next.key);
		assertNull(GameData.nodeRoots[0].next);
		assertEquals(1, DataTable.tableList.size());
		assertEquals("row", ((DataTable) DataTable.tableList.elementAt(0)).text);
		assertEquals(6, GameData.tablesA[0].value);
		assertArrayEquals(new int[] { 4, 5 }, GameData.tableIds);
		assertEquals("b", GameData.tableNames[1]);
		assertEquals(5, GameData.mainTable[3]);
		assertEquals("list", GameData.mainList[1]);
		assertEquals("main", GameData.mainText);
		assertEquals(4, GameData.mainLevel);
		assertEquals("u1", GameData.userId);
		assertEquals(2, LimitBattle.getStaminaValue());
		assertEquals("v2", GameData.versionText);
		assertEquals(9, GameData.statsA.getValues()[2]);
		assertEquals(123L, GameData.statsB.getTimes()[1]);
		assertTrue(GameData.statsB.isEnabled());
		assertArrayEquals(new int[] { 1, 2 }, GameData.saveSlots[0].getGrid()[0]);
		assertEquals(6, GameData.saveSlots[0].counts[1]);
		assertEquals("tag", GameData.saveSlots[0].tags[0][0][0]);
		assertEquals(7, GameData.tagValues[3]);
		assertEquals("grid", GameData.saveSlots[2].gridName);
		assertEquals(8, GameData.saveSlots[1].gridData[1][2]);
		PoolNode n = GameData.saveSlots[3].firstChain.next;
		assertEquals(11, n.key);
		assertEquals(2, n.getLife());
		assertEquals(3, n.getCost());
		assertEquals(5, GameData.saveSlots[4].counters[92]);
		assertEquals(4, GameData.saveSlots[4].extraCounters[1]);
		assertEquals(records, GameRecord.appendFields(GameRecord.openTag));
		assertEquals("Ann", GameData.teams[0].roleName);
		assertEquals(1, GameData.recordCounts[4]);
		assertEquals(40, LeaderBoardManager.pendingScores.get("boss_board"));
		assertEquals(7, LimitBattle.getState().getLevel());
		assertEquals(3, LimitBattle.getState().getGemsEarned());
	}

	@Test
	public void dirtyMarkIsSavedOnTheNextFrame() throws Exception {
		File dir;
		synchronized (lock()) {
			dir = useStore();
			GameData.versionText = "v3";
			// Marks slot 15 dirty and unlocks records without saving here. The save is left to the
			// game loop.
			GameData.markDirty(true, 15);
			GameRecord.unlock(true);
		}
		// Polls outside the lock, because the loop has to take it to save. Both files existing
		// shows the loop wrote to this test's store.
		Game.waitFor(() -> new File(dir, "imarpg_14").exists() && new File(dir, "imarpg_22").exists());
		synchronized (lock()) {
			GameData.versionText = null;
			// versionText is cleared first, so "v3" can only come from the files the loop wrote.
			GameData.slotArray.loadSlot(15);
		}
		assertEquals("v3", GameData.versionText);
	}

	@Test
	public void transferPicksSlicesByItemCategory() throws Exception {
		synchronized (lock()) {
			// itemTable rows 0, 5, 8 and 10 are of categories 0, 1, 2 and 3: slices 2, 3, 1 and 4; no item, 22
			File dir = useStore();
			// By the mapping above, row 8 goes to slice 1, row 0 to slice 2 and -1 to slice 22.
			// Files are named by slice minus one, which gives imarpg_0, imarpg_1 and imarpg_21.
			GameData.slotArray.transferSlots(true, new int[] { 0, 8, -1 });
			assertArrayEquals(new String[] { "imarpg_0", "imarpg_1", "imarpg_21" }, files(dir));
			dir = useStore();
			Item a = new Item(), b = new Item();
			a.id = 10;
			b.id = 5;
			// Item 10 maps to slice 4 and item 5 to slice 3, so the files are imarpg_3 and
			// imarpg_2. Only those two are written.
			GameData.slotArray.transferItems(true, new Item[] { a, b });
			assertArrayEquals(new String[] { "imarpg_2", "imarpg_3" }, files(dir));
		}
	}

	@Test
	public void deleteRemovesEverySlice() throws Exception {
		synchronized (lock()) {
			File dir = useStore();
			GameData.slotArray.saveSlot(0);
			assertEquals(27, dir.list().length);
			// delete must remove all 27 slices, not only the ones a transfer would pick.
			GameData.slotArray.delete();
			assertEquals(0, dir.list().length);
		}
	}

	static Object lock() throws Exception {
		// The lock field of GameData is private, so setAccessible is needed before reading it. As
		// a static field it is read with a null receiver, and every test synchronizes on that one
		// object.
		java.lang.reflect.Field f = GameData.class.getDeclaredField("lock");
		f.setAccessible(true);
		return f.get(null);
	}
}
