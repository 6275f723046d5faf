/*
 * Checks the limit rules without the UI: UnitStats level and release, BoardLayer.calcLevel and
 * calcFlagLevel over a single hand-built row, and the fixed shapes each BoardData kind gives. The
 * layer helper fills row 0 of a short board with the given states, hits and flags, where -1 in
 * states marks an unset stage.
 */
package com.game.limit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import me.gall.constants.GameRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** UnitStats over the text codec, BoardLayer's levels and the boards BoardData makes. */
@RunWith(GameRunner.class)
public class LimitRulesTest {
	@Test
	public void unitStatsLevelUpAndRelease() {
		UnitStats s = new UnitStats();
		s.setGemsEarned(4);
		// One levelUp from the start gives 2. release clears the gems earned and leaves the level
		// at 0, as the next levelUp reaching 1 shows.
		s.levelUp();
		assertEquals(2, s.getLevel());
		s.release();
		assertEquals(0, s.getGemsEarned());
		s.levelUp();
		assertEquals(1, s.getLevel());
	}

	static BoardLayer layer(int[] states, int[] hits, int[] flags) {
		// A short board with no board array. Only row 0 is replaced, and the other rows keep what
		// the constructor gave.
		BoardData data = new BoardData(BoardData.KIND_SHORT, null);
		data.getStates()[0] = states;
		data.getHits()[0] = hits;
		data.getFlags()[0] = flags;
		return new BoardLayer(data);
	}

	@Test
	public void calcLevelIsHighestSetStatePlusOne() {
		int[] none = new int[5], noFlags = new int[4];
		// A lone state of 2 gives 1. A lone state of 0 gives 0 unless a hit at index 2 lifts it to
		// 1. All four set gives 4, and a flag on the last index adds one more, giving 5.
		assertEquals(1, layer(new int[] { 2, -1, -1, -1 }, none, noFlags).calcLevel(0));
		assertEquals(0, layer(new int[] { 0, -1, -1, -1 }, none, noFlags).calcLevel(0));
		assertEquals(1, layer(new int[] { 0, -1, -1, -1 }, new int[] { 0, 0, 1, 0, 0 }, noFlags).calcLevel(0));
		assertEquals(3, layer(new int[] { -1, -1, 0, -1 }, none, new int[] { 0, 0, 0, 1 }).calcLevel(0));
		assertEquals(4, layer(new int[] { 0, 0, 0, 0 }, none, noFlags).calcLevel(0));
		assertEquals(5, layer(new int[] { 0, 0, 0, 0 }, none, new int[] { 0, 0, 0, 1 }).calcLevel(0));
	}

	@Test
	public void calcFlagLevel() {
		int[] none = new int[5], unset = { -1, -1, -1, -1 };
		// A flag only at index 3 gives 2, and one at index 0 gives 1. A state of 3, or a hit of 2
		// at index 4, each give 1. State 0 with a hit of -1 gives 0.
		assertEquals(2, layer(unset, none, new int[] { 0, 0, 0, 1 }).calcFlagLevel(0));
		assertEquals(1, layer(unset, none, new int[] { 1, 0, 0, 0 }).calcFlagLevel(0));
		assertEquals(1, layer(new int[] { 3, -1, -1, -1 }, none, new int[4]).calcFlagLevel(0));
		assertEquals(1, layer(unset, new int[] { 0, 0, 0, 0, 2 }, new int[4]).calcFlagLevel(0));
		assertEquals(0, layer(new int[] { 0, -1, -1, -1 }, new int[] { 1, -1, 0, 0, 0 }, new int[4]).calcFlagLevel(0));
	}

	@Test
	public void boardKindsFixRowsAndLabels() {
		int[][] board = new int[1][1];
		BoardData zodiac = new BoardData(BoardData.KIND_DEFAULT, board);
		// The default kind has 12 rows and 12 labels and keeps the board passed in. Only row 0
		// starts open, with state 0, and row 11 stage 3 holds 3 weights. The single kind keeps one
		// row and drops both the states and the board.
		assertEquals(12, zodiac.getRowCount());
		assertEquals(12, zodiac.getLabels().length);
		assertSame(board, zodiac.getBoard());
		assertArrayEquals(new int[] { 0, -1, -1, -1 }, zodiac.getStates()[0]);
		assertArrayEquals(new int[] { -1, -1, -1, -1 }, zodiac.getStates()[11]);
		assertEquals(3, zodiac.getWeights()[11][3].length);
		assertEquals(5, new BoardData(BoardData.KIND_SHORT, board).getLabels().length);
		BoardData maze = new BoardData(BoardData.KIND_SINGLE, board);
		assertEquals(1, maze.getRowCount());
		assertNull(maze.getStates());
		assertNull(maze.getBoard());
	}
}
