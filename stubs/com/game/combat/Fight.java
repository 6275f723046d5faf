// Stand-in for the fight (combat is not in this code): a screen with a Win and a Lose button.
package com.game.combat;

import com.game.graphics.Canvas;

public class Fight {
	/** Win is the upper button, Lose the lower one. */
	public static final int[] WIN = { 60, 140, 200, 80 }, LOSE = { 60, 260, 200, 80 };

	public static void paint(Canvas g) {
		g.setColor(0x300000);
		g.fillRect(0, 0, 320, 480);
		button(g, WIN, 0x2E7D32, "Win");
		button(g, LOSE, 0xC62828, "Lose");
	}

	static void button(Canvas g, int[] r, int color, String word) {
		g.setColor(color);
		g.fillRect(r[0], r[1], r[2], r[3]);
		g.setColor(0xFFFFFF);
		g.setFont(24);
		g.drawString(word, r[0] + r[2] / 2, r[1] + r[3] / 2, Canvas.HCENTER | Canvas.VCENTER);
	}

	/** 1 for a tap on Win, 0 on Lose, -1 elsewhere. */
	public static int tap(int x, int y) {
		return inside(WIN, x, y) ? 1 : inside(LOSE, x, y) ? 0 : -1;
	}

	static boolean inside(int[] r, int x, int y) {
		return x >= r[0] && y >= r[1] && x < r[0] + r[2] && y < r[1] + r[3];
	}
}
