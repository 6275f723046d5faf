/*
 * Checks GameRecord's hand-built JSON-like text, appendFields' joining of the
 * GameData.recordGroupN arrays, and that Texts.load reads that text back into the group named by
 * each record's gp. @Before clears every group through setRecordGroup so tests don't see each
 * other's records. record() fixes mode, type, endPos and content, so only grade, title and items
 * vary between records.
 */
package me.gall.constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** GameRecord's JSON, its copy helpers, and Texts.load reading appendFields' output back. */
@RunWith(GameRunner.class)
public class GameRecordTest {
	@Before
	public void noGroups() throws Exception {
		// The groups are numbered 1 to 17.
		for (int g = 1; g <= 17; g++)
			GameData.setRecordGroup(g, null);
	}

	static GameRecord record(int group, String title, int[][] items) {
		GameRecord r = new GameRecord();
		r.mode = 1;
		r.grade = group;
		r.type = 2;
		r.endPos = 3;
		r.title = title;
		r.content = "c";
		r.items = items;
		return r;
	}

	@Test
	public void toJsonShapes() {
		assertEquals("", GameRecord.toJson(null));
		assertEquals("", GameRecord.toJson(new GameRecord[0]));
		// A default record writes zeros, null strings as 'null', and a trailing comma before };
		// there is no im key when items is null.
		assertEquals("{md:0,te:'null',gp:0,tp:0,cc:'null',ep:0,}", GameRecord.toJson(new GameRecord[] { new GameRecord() }));
		// grade is written as gp, and a quote inside a title is written as is. A {0, 0} pair
		// leaves an empty slot before its comma.
		assertEquals("{md:1,te:'it's',gp:4,tp:2,cc:'c',ep:3,im:[[1001,5],[1002,7]]},{md:1,te:'b',gp:4,tp:2,cc:'c',ep:3,im:[,[1003,1]]}",
				GameRecord.toJson(new GameRecord[] { record(4, "it's", new int[][] { { 1001, 5 }, { 1002, 7 } }),
						record(4, "b", new int[][] { { 0, 0 }, { 1003, 1 } }) }));
	}

	@Test
	public void appendFieldsPutsCommasBetweenNonEmptyGroups() {
		// With every group empty, the result is openTag followed by ]}.
		assertEquals("{c:[]}", GameRecord.appendFields(GameRecord.openTag));
		GameData.recordGroup2 = new GameRecord[] { record(2, "a", null) };
		GameData.recordGroup9 = new GameRecord[] { record(9, "b", null) };
		String a = GameRecord.toJson(GameData.recordGroup2), b = GameRecord.toJson(GameData.recordGroup9);
		assertEquals("{c:[" + a + "," + b + "]}", GameRecord.appendFields(GameRecord.openTag));
		// The prefix is kept as given, and commas go only between non-empty groups.
		assertEquals("x," + a + "," + b + "]}", GameRecord.appendFields("x,"));
	}

	@Test
	public void textsLoadPutsRecordsInTheGroupOfTheirGp() {
		GameRecord kept = record(7, "kept", null);
		GameData.recordGroup7 = new GameRecord[] { kept };
		GameData.recordGroup3 = new GameRecord[] { record(3, "a", new int[][] { { 1001, 5 } }), record(3, "b", null) };
		GameData.recordGroup12 = new GameRecord[] { record(12, "c", null) };
		// Renaming gp:7 to gp:12 sends the copy of kept to group 12; load still finds the records
		// after the leading "...".
		String json = "..." + GameRecord.appendFields(GameRecord.openTag).replace("gp:7,", "gp:12,");
		// Nulled so that load's result is visible; group 7 keeps its array.
		GameData.recordGroup3 = GameData.recordGroup12 = null;
		Texts.load(json, 3);
		// Load leaves group 7's array alone, since no record in the text says gp:7 any more.
		assertSame(kept, GameData.recordGroup7[0]);
		assertEquals(2, GameData.recordGroup3.length);
		GameRecord a = GameData.recordGroup3[0];
		assertEquals("a", a.title);
		assertEquals("c", a.content);
		assertEquals(1, a.mode);
		assertEquals(2, a.type);
		assertEquals(3, a.endPos);
		assertArrayEquals(new int[] { 1001, 5 }, a.items[0]);
		assertNull(GameData.recordGroup3[1].items);
		assertEquals(2, GameData.recordGroup12.length);
		// Group 12 gets kept's copy first, then c, because group 7 comes before group 12 in
		// appendFields' output.
		assertEquals("kept", GameData.recordGroup12[0].title);
	}

	@Test
	public void copyHelpers() {
		int[][] rows = { { 1 }, { 2, 3 } };
		// copy2D copies each row, while copyStrings keeps the same String objects.
		int[][] copy = GameRecord.copy2D(rows);
		assertNotSame(rows[1], copy[1]);
		assertArrayEquals(rows[1], copy[1]);
		String[] texts = { new String("t") };
		assertSame(texts[0], GameRecord.copyStrings(texts)[0]);
		GameRecord r = record(5, "t", rows), c = new GameRecord();
		c.copyFrom(r);
		// copyFrom shares the items array itself.
		assertSame(rows, c.items);
		assertEquals(5, c.grade);
		c.allocItems(3);
		// allocItems(3) makes three zeroed pairs.
		assertArrayEquals(new int[3][2], c.items);
		c.reset();
		assertNull(c.items);
		assertNull(c.title);
		assertEquals(0, c.grade);
	}
}
