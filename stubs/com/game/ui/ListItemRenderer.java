// Stand-in for the game engine's list row renderer.
package com.game.ui;

import com.game.graphics.Canvas;

import java.util.Vector;

public interface ListItemRenderer {
	void render(Canvas canvas, int x, int y, int width, int height, Vector items, int index, boolean selected,
			int offsetX, int offsetY);

	void onTouch(int x, int y);
}
