/*
 * Fills its bounds with solid 0x202030 before ScreenHost paints the list, so the rows draw on that
 * band.
 */
package com.game.lottery;

import com.game.graphics.Canvas;
import com.game.ui.ScreenHost;

/**
 * The prize list of the lottery screen, on a dark band.
 */
class LotteryMenu extends ScreenHost {
	@Override
	public void paint(Canvas g) {
		g.setColor(0x202030);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		super.paint(g);
	}
}
