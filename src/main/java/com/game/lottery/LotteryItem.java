/*
 * Draws one prize as a list row. The coloured icon square goes at the left, the name sits to its
 * right as rich text, and a grey line below joins text 7217 with the raw type number.
 */
package com.game.lottery;

import com.game.graphics.Canvas;
import com.game.ui.ListItemRenderer;

import java.util.Vector;

import me.gall.constants.GameData;
import me.gall.constants.Prize;
import me.gall.constants.TextRenderer;

/**
 * One prize row: its icon, its name in the colour of its quality and its quality.
 */
class LotteryItem implements ListItemRenderer {
	/**
	 * Indexed by prize.type, so only types 0 to 6 can be drawn. A larger type throws
	 * ArrayIndexOutOfBoundsException. Neighbouring types share a colour.
	 */
	static final String[] QUALITY_COLORS = { "FFFFFF", "1672D0", "1672D0", "F00000", "F00000", "F2D959", "F2D959" };
	final Prize prize;

	LotteryItem(Prize prize) {
		this.prize = prize;
	}

	@Override
	public void render(Canvas g, int x, int y, int width, int height, Vector items, int index, boolean selected,
			int offsetX, int offsetY) {
		GameData.drawIcon(g, prize.iconGroup, prize.iconIndex, x + 10, y + 10);
		// The name is the text at itemId + 0x1101, the same offset drawIcon adds to iconIndex for
		// its letter. The text wraps to the row width less 80 px.
		TextRenderer.drawRichText(g, "<C=" + QUALITY_COLORS[prize.type] + ">" + GameData.textTable[prize.itemId.intValue() + 0x1101] + "</C>",
				x + 70, y + 12, width - 80, Canvas.TOP | Canvas.LEFT);
		GameData.drawText(g, GameData.textTable[7217] + prize.type, x + 70, y + 40, Canvas.TOP | Canvas.LEFT, 0xC0C0C0, 0);
	}

	/**
	 * Taps on a row do nothing.
	 */
	@Override
	public void onTouch(int x, int y) {
	}
}
