/*
 * Checks how the StringTable loaders add to one table: loadLines from a resource, loadSplit from
 * text and loadProperties from a resource, with clear in between.
 */
package me.gall.constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

/** StringTable: lines after the header keyed from count, split text, "key:value" properties. */
@RunWith(GameRunner.class)
public class StringTableTest {
	@Test
	public void loadLinesSkipsHeaderAndNumbersFromCount() {
		StringTable t = new StringTable();
		t.loadLines("/res");
		assertEquals("imarpg_android_1000000001", t.get("0", null));
		assertEquals("1.0.0", t.get("2", null));
		t.loadLines("/res");
		// A second load is expected to leave single spaces at positions 0 to 2 and the three
		// values at 3 to 5.
		assertArrayEquals(new String[] { " ", " ", " ", "imarpg_android_1000000001", "channel01", "1.0.0" }, t.toArray());
		t.clear();
		t.loadSplit("a\nb");
		t.loadSplit("");
		assertArrayEquals(new String[] { "a", "b" }, t.toArray());
	}

	@Test
	public void loadPropertiesSkipsCommentsAndSplitsAtFirstColon() {
		StringTable t = new StringTable();
		t.loadSplit("x");
		t.loadProperties("/table-props");
		assertEquals("http://host:1/p", t.get("url", null));
		assertEquals("v", t.get("k", null));
		assertEquals("-", t.get("// a", "-"));
		assertEquals("-", t.get("ab", "-"));
		// loadProperties keeps the key 0 from loadSplit rather than clearing the table.
		assertEquals("x", t.get("0", null));
		assertEquals("1", t.get("last", null));
	}
}
