package com.game.lottery;

import com.game.graphics.Canvas;
import com.game.ui.ListItemRenderer;

import java.util.Vector;

import me.gall.constants.GameData;
import me.gall.constants.Prize;

/**
 * One prize row: its icon, its name in the colour of its quality and its quality.
 */
class LotteryItem implements ListItemRenderer {
	static final String[] QUALITY_COLORS = { "FFFFFF", "1672D0", "1672D0", "F00000", "F00000", "F2D959", "F2D959" };
	final Prize prize;

	LotteryItem(Prize prize) {
		this.prize = prize;
	}

	@Override
	public void render(Canvas g, int x, int y, int width, int height, Vector items, int index, boolean selected,
			int offsetX, int offsetY) {
		GameData.drawIcon(g, prize.iconGroup, prize.iconIndex, x + 10, y + 10);
		GameData.drawText(g, GameData.formatText(7217, QUALITY_COLORS[prize.type], GameData.textTable[prize.itemId.intValue() + 0x1101],
				QUALITY_COLORS[prize.type]), x + 70, y + 20, 20, 0xFFFFFF, 0);
	}

	@Override
	public void onTouch(int x, int y) {
	}
}
