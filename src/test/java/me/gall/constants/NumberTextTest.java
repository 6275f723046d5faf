/*
 * Checks GameData's helpers that keep ints as decimal text.
 */
package me.gall.constants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Numbers kept as text: plain decimal, the operators and applyChange's modes. */
@RunWith(GameRunner.class)
public class NumberTextTest {
	@Test
	public void plainDecimalAndItsOperators() {
		assertEquals("-42", GameData.encodeInt(-42));
		// decodeInt ignores the surrounding whitespace.
		assertEquals(1250, GameData.decodeInt(" 1250\n"));
		assertEquals("8", GameData.applyOperator("7", "++"));
		assertEquals("-1", GameData.applyOperator("0", "--"));
		assertEquals("12", GameData.applyOperator("7", "+", 5));
		assertEquals("2", GameData.applyOperator("7", "-", 5));
	}

	@Test
	public void applyChangeAddsTakesOrSetsByMode() {
		// A positive mode adds, a negative mode subtracts and zero sets: 7 + 5 = 12, 7 - 5 = 2,
		// then 5.
		assertEquals(12, GameData.applyChange(7, 5, 3));
		assertEquals(2, GameData.applyChange(7, 5, -1));
		assertEquals(5, GameData.applyChange(7, 5, 0));
	}
}
