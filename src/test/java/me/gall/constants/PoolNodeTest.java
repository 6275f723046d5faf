/*
 * Tests PoolNode lists and the node pool behind them. @Before resets the pool and inserts keys 9,
 * 2 and 5 under a fresh head, which keeps them in key order after the head. head.prev reaches the
 * last node, and keyAt wraps back to the head. Released nodes return to the pool, and acquire
 * hands out the last one released, which several tests check with assertSame.
 */
package me.gall.constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** PoolNode lists under a head of key -1, as GameData.start makes them. */
@RunWith(GameRunner.class)
public class PoolNodeTest {
	PoolNode head;

	@Before
	public void list() {
		PoolNode.initPool();
		head = GameData.head();
		PoolNode.insertBasic(head, 9, 10, 1, 1, 0, 0, 0);
		PoolNode.insertBasic(head, 2, 10, 1, 1, 0, 0, 0);
		PoolNode.insertBasic(head, 5, 20, 1, 3, 0, 0, 0);
	}

	int[] keys() {
		// size counts the head, so keys() starts with -1.
		int[] k = new int[head.size()];
		for (int i = 0; i < k.length; i++)
			k[i] = head.keyAt(i);
		return k;
	}

	@Test
	public void poolHandsBackTheLastReleasedNodeKeepingLifeAndCost() {
		PoolNode a = PoolNode.acquire();
		a.key = 7;
		a.setLife(3);
		a.release();
		PoolNode b = PoolNode.acquire();
		assertSame(a, b);
		assertEquals(0, b.key);
		assertEquals(3, b.getLife());
		// acquire resets the key and the stats but keeps the life.
		assertArrayEquals(new int[] { 0, 0, 0 }, b.getStats());
	}

	@Test
	public void upsertKeepsOneNodePerKeyInOrder() {
		assertArrayEquals(new int[] { -1, 2, 5, 9 }, keys());
		assertEquals("3", head.findKey(5).valueText);
		PoolNode.insertBasic(head, 5, 20, 4, 1, 0, 0, 0);
		// For an existing key the last two numbers act as in applyChange: 3 + 4 = 7, then 7 - 2 =
		// 5, then the value is set to 8.
		assertEquals("7", head.findKey(5).valueText);
		PoolNode.insertBasic(head, 5, 20, 2, -1, 0, 0, 0);
		assertEquals("5", head.findKey(5).valueText);
		PoolNode.insertBasic(head, 5, 20, 8, 0, 0, 0, 0);
		assertEquals("8", head.findKey(5).valueText);
		PoolNode five = head.findKey(5);
		PoolNode.insertBasic(head, 5, 20, 8, -1, 0, 0, 0);
		// Taking 8 from 8 leaves 0, which unlinks node 5 and puts it back in the pool.
		assertArrayEquals(new int[] { -1, 2, 9 }, keys());
		assertSame(five, PoolNode.acquire());
		PoolNode.insertBasic(head, 7, 20, 4, 0, 0, 0, 0);
		// For a new key the value is the last of those numbers, so 0 inserts nothing and 6 inserts
		// "6".
		assertArrayEquals(new int[] { -1, 2, 9 }, keys());
		PoolNode.insertBasic(head, 7, 20, 4, 6, 0, 0, 0);
		assertEquals("6", head.findKey(7).valueText);
		PoolNode.insertBasic(head, -5, 20, 1, 1, 0, 0, 0);
		// A negative key goes to the end, and findKey does not find it.
		assertEquals(-5, head.prev.key);
		assertNull(head.findKey(-5));
	}

	@Test
	public void insertNodeAppendsAtTheEnd() {
		PoolNode.insertNode(head, 3, 30, 4, 0, 0, 0, -1);
		PoolNode.insertNode(head, 1, 30, 0, 0, 0, 0, -1);
		PoolNode.insertNode(head, -5, 30, 2, 0, 0, 0, -1);
		// insertNode appends without keeping key order, and key 1 with value 0 is not added.
		assertArrayEquals(new int[] { -1, 2, 5, 9, 3, -5 }, keys());
		assertEquals(2, GameData.decodeInt(head.tail().valueText));
	}

	@Test
	public void sortByColumnOrdersTheNodesByTheirRow() {
		int[][] table = new int[10][2];
		table[2][1] = 30;
		table[5][1] = 10;
		table[9][1] = 20;
		head.sortByColumn(table, 1);
		// Nodes are ordered by table[key][1], with 5 → 10, 9 → 20 and 2 → 30; the head stays
		// first.
		assertArrayEquals(new int[] { -1, 5, 9, 2 }, keys());
	}

	@Test
	public void searches() {
		PoolNode two = head.next, five = two.next, nine = five.next;
		// seekFloor(5) stops at 2, the last key below 5, and a key below all of them gives the
		// head.
		assertSame(two, head.seekFloor(5));
		assertSame(head, head.seekFloor(-7));
		assertSame(five, head.seekAtOrBefore(6));
		assertSame(head, head.seekAtOrBefore(-1));
		// Starting from five, no key of 3 or less is reached, so the result is null.
		assertNull(five.seekAtOrBefore(3));
		assertSame(head, head.findKey(-1));
		assertNull(head.findByGroup(-1));
		assertSame(two, head.findByGroup(10));
		assertEquals(Arrays.asList(two, nine), head.listByGroup(10));
		// keyAt(4) wraps to the head's -1, while nodeAt is null outside 0 to 3.
		assertEquals(-1, head.keyAt(4));
		assertSame(head, head.nodeAt(0));
		assertSame(nine, head.nodeAt(3));
		assertNull(head.nodeAt(4));
		assertNull(head.nodeAt(-1));
	}

	@Test
	public void copyFromSharesArraysButRebuildsExtras() {
		PoolNode src = PoolNode.acquire(), dst = PoolNode.acquire();
		src.params = new String[] { "p" };
		src.setNames(new String[] { "4" });
		src.setExtraTexts(new int[] { 6 });
		src.setLife(2);
		dst.copyFrom(src);
		src.setStatTexts(new int[] { 7, 8, 9 });
		// Setting src's stat texts after the copy shows up in dst, so the stats array is shared;
		// the extras are copies.
		assertArrayEquals(new int[] { 7, 8, 9 }, dst.getStats());
		assertSame(src.params, dst.params);
		assertSame(src.getNames(), dst.getNames());
		assertArrayEquals(new int[] { 6 }, dst.getExtras());
		assertEquals(2, dst.getLife());
	}

	@Test
	public void buildGridRowsByHundredsDigit() {
		// Pairs of {group, id}. The row follows the group's hundreds digit: 1234, 250 and 260 land
		// in row 2, 305 in row 3 and 400 in row 4.
		int[][] groups = { { 1234, 7 }, { 305, 8 }, { 250, -1 }, { 260, 9 } };
		PoolNode h = GameData.head();
		for (int i = 0; i < groups.length; i++) {
			PoolNode.insertNode(h, i, groups[i][0], 1, 0, 0, 0, -1);
			h.tail().id = groups[i][1];
		}
		// A row of sixty grows for the next node.
		for (int i = 0; i < 61; i++) {
			PoolNode.insertNode(h, 10 + i, 400, 1, 0, 0, 0, -1);
			h.tail().id = 100 + i;
		}
		int[][] grid = h.buildGrid();
		assertEquals(10, grid.length);
		// Row 2 holds 7 and 9 and then -1, and the -1 id of 250 takes no place; empty rows start
		// with -1.
		assertArrayEquals(new int[] { 7, 9, -1 }, Arrays.copyOf(grid[2], 3));
		assertArrayEquals(new int[] { 8, -1 }, Arrays.copyOf(grid[3], 2));
		assertEquals(-1, grid[0][0]);
		assertEquals(61, grid[4].length);
		// Row 4 holds 61 ids, the last being 100 + 60.
		assertEquals(160, grid[4][60]);
	}

	@Test
	public void decrementLifeAndStatTexts() {
		PoolNode n = PoolNode.acquire();
		n.setLife(2);
		n.setExtraTexts(new int[] { 5 });
		n.decrementLife();
		assertEquals(1, n.getLife());
		assertArrayEquals(new int[] { 5 }, n.getExtras());
		n.decrementLife();
		n.decrementLife();
		// Life stops at 0, and the extras are dropped when it gets there.
		assertEquals(0, n.getLife());
		assertNull(n.getExtras());
		n.setStatTexts(new int[] { 1, 2 });
		// A shorter array is padded into the three-slot array, and a longer one overflows it until
		// the stats are set to null.
		assertArrayEquals(new int[] { 1, 2, 0 }, n.getStats());
		try {
			n.setStatTexts(new int[] { 1, 2, 3, 4 });
			fail("the array of three is reused");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
		n.setStatTexts(null);
		assertNull(n.getStats());
		n.setStatTexts(new int[] { 1, 2, 3, 4 });
		assertEquals(4, n.getStats().length);
	}
}
