/*
 * Holds one board's per-row tables (counts, states, hits, flags, weights) and its row labels,
 * sized from the board kind when constructed. Setters swap whole arrays by reference and getters
 * hand back those same arrays, so every holder shares and mutates one copy. BoardLayer reads the
 * states, hits and flags of a row to work out the levels it shows.
 */
package com.game.limit;

import me.gall.constants.Constants;

public class BoardData implements Constants {
	static public final int KIND_DEFAULT = 0, KIND_SHORT = 1, KIND_SINGLE = 2;

	private boolean locked = false;
	private int kind = 0;
	private int rowCount = 0;
	private int[][] board;
	private int[] counts;
	private int[][] states;
	private int[][] hits;
	private int[][] flags;
	private int[][][] weights;
	private String[] labels;

	/**
	 * Kind 0 gives 12 rows with zodiacNames, kind 1 gives 5 rows with mountainNames, and kind 2
	 * gives 1 row with mazeNames. Kind 2 returns before the board argument is stored, so board and
	 * every table stay null for it.
	 */
	public BoardData(int kind, int[][] board) {
		switch (kind) {
		case KIND_DEFAULT:
			this.rowCount = 12;
			this.labels = zodiacNames;
			this.kind = KIND_DEFAULT;
			break;
		case KIND_SHORT:
			this.rowCount = 5;
			this.labels = mountainNames;
			this.kind = KIND_SHORT;
			break;
		case KIND_SINGLE:
			this.rowCount = 1;
			this.labels = mazeNames;
			this.kind = KIND_SINGLE;
			// the single kind allocates no tables
			return;
		default:
			break;
		}

		this.board = board;
		counts = new int[rowCount];
		states = new int[rowCount][4];
		hits = new int[rowCount][5];
		flags = new int[rowCount][4];

		// Each row gets 4 groups of 3 weights, all starting at zero.
		weights = new int[rowCount][4][3];

		// -1 marks a state that is not set
		for (int i = 0; i < states.length; i++) {
			for (int j = 0; j < states[i].length; j++) {
				states[i][j] = -1;
			}
		}
		// Row 0's first state is 0, not the -1 unset marker, yet BoardLayer.calcLevel still
		// reports 0 for that row until it has hits.
		states[0][0] = 0;
		locked = false;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setBoard(int[][] board) {
		this.board = board;
	}

	/**
	 * Parameter order (state, flags, count, hits) differs from field order. Sizes are not checked
	 * against rowCount, and kind and rowCount stay as they were.
	 */
	public void setAll(int[][] board, int[][] state, int[][] flags, int[] count,int[][] hits, int[][][] weights) {
		this.board = board;
		this.counts = count;
		this.states = state;
		this.hits = hits;
		this.flags = flags;
		this.weights = weights;
	}

	public void setWeights(int[][][] weights) {
		this.weights = weights;
	}

	public void setStates(int[][] states) {
		this.states = states;
	}

	public void setHits(int[][] hits) {
		this.hits = hits;
	}

	public void setFlags(int[][] flags) {
		this.flags = flags;
	}

	/**
	 * Only the number changes; the tables keep their current sizes.
	 */
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setCounts(int[] count) {
		counts = count;
	}

	public int[][] getBoard() {
		return board;
	}

	public int[] getCounts() {
		return counts;
	}

	public int[][] getStates() {
		return states;
	}

	public int[][] getHits() {
		return hits;
	}

	public int[][] getFlags() {
		return flags;
	}

	public int[][][] getWeights() {
		return weights;
	}

	public boolean isLocked() {
		return locked;
	}

	public int getKind() {
		return kind;
	}

	public int getRowCount() {
		return rowCount;
	}

	public String[] getLabels() {
		return labels;
	}
}
