/*
 * A screen host that pairs one BoardData with a Combatant used for drawing, and turns a row's
 * states, hits and flags into small level numbers that BoardRenderer uses to pick frames.
 */
package com.game.limit;

import com.game.ui.ScreenHost;

import me.gall.constants.Combatant;
import me.gall.constants.Constants;

public class BoardLayer extends ScreenHost implements Constants {
	private Combatant view;
	private BoardData data;

	public BoardLayer(BoardData data) {
		setData(data);
	}

	public void setData(BoardData data) {
		this.data = data;
	}

	public void setView(Combatant view) {
		this.view = view;
	}

	/**
	 * Level is one more than the highest index among the four states that is >= 0, so states
	 * {0,-1,3,-1} give 3. Level 1 falls to 0 when states[0] <= 0 and all five hits are zero, and
	 * level 4 becomes 5 when flags[3] > 0, so the result runs from 0 to 5.
	 */
	int calcLevel(int row) {
		int ret = 0;
		for (int i = 0; i < 4; i++) {
			if (getData().getStates()[row][i] >= 0) {
				ret = i + 1;
			}
		}
		
		if (ret == 1 && getData().getStates()[row][0] <= 0) {
			int sum = 0;
			for (int i = 0; i < 5; i++) {
				sum += getData().getHits()[row][i];
			}
			if (sum == 0) {
				ret = 0;
			}
		}
		
		if (ret == 4 && getData().getFlags()[row][3] > 0) {
			ret = 5;
		}
		return ret;
	}

	/**
	 * Returns 2 when flags[3] > 0; otherwise 1 when flags[0] or states[0] is positive; otherwise 1
	 * when the five hits sum above zero and 0 when they do not.
	 */
	int calcFlagLevel(int row) {
		int ret = 1;
		BoardData data = getData();
		if (data.getFlags()[row][3] > 0) {
			ret = 2;
		} else if (data.getFlags()[row][0] > 0 || data.getStates()[row][0] > 0) {
			ret = 1;
		} else {
			int sum = 0;
			for (int i = 0; i < 5; i++) {
				sum += getData().getHits()[row][i];
			}
			if (sum <= 0) {
				ret = 0;
			} else {
				ret = 1;
			}
		}
		return ret;
	}

	public Combatant getView() {
		return view;
	}

	public BoardData getData() {
		return data;
	}
}
