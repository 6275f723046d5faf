/*
 * Draws one board row as a list item by stacking frames of the layer's Combatant, chosen from the
 * row index and the layer's computed levels, then the row label. A touch makes the layer's board
 * current in WonderlandPanel and records the row index.
 */
package com.game.limit;

import com.game.graphics.Canvas;
import com.game.ui.ListItemRenderer;
import com.game.ui.ScreenHost;

import java.util.Vector;

import me.gall.constants.GameData;
import me.gall.constants.UiContext;

public class BoardRenderer implements ListItemRenderer {
	BoardLayer layer;
	UiContext screen;
	int index;
	boolean highlighted;
	/**
	 * Static, so one value is shared by every renderer; it stays -1 until a row is touched.
	 */
	public static int lastIndex = -1;

	public BoardRenderer(ScreenHost list, UiContext screen, int index) {
		this.layer = (BoardLayer) list;
		this.screen = screen;
		this.index = index;
	}

	/**
	 * Reads the kind of WonderlandPanel's current board, not the layer's own. Only KIND_SHORT
	 * shifts the frame, by 29, so row 2 of a short board draws frame 31.
	 */
	private int getOffset() {
		int ret = 0;

		switch (WonderlandPanel.getState().getKind()) {
		case BoardData.KIND_DEFAULT:
			break;
		case BoardData.KIND_SHORT:
			ret = 29;
			break;
		case BoardData.KIND_SINGLE:
			break;
		}
		return ret;
	}

	@Override
	public void render(Canvas canvas, int x, int y, int width, int height,
			Vector items, int position, boolean selected, int offsetX, int offsetY) {
		final int i = index;
		highlighted = selected;
		layer.getView().draw(canvas, x, y, i + getOffset());
		int level = layer.calcLevel(i);
		canvas.setClip(layer.bounds.x, layer.bounds.y, layer.bounds.width,layer.bounds.height);
		// Levels 0 to 5 map to frames 18 to 23.
		layer.getView().draw(canvas, x, y, level + 18);
		// Only levels 2 to 5 add a second frame, 25 to 28; levels 0 and 1 draw none.
		if (level - 1 > 0) {
			canvas.setClip(layer.bounds.x, layer.bounds.y, layer.bounds.width,layer.bounds.height);
			layer.getView().draw(canvas, x, y, level + 23);
		}
		canvas.setClip(layer.bounds.x, layer.bounds.y, layer.bounds.width,layer.bounds.height);
		// Flag levels 0 to 2 map to frames 15 to 17.
		layer.getView().draw(canvas, x, y, 15 + layer.calcFlagLevel(i));
		canvas.setClip(layer.bounds.x, layer.bounds.y, layer.bounds.width,layer.bounds.height);
		// The chapter's name, from the board's labels.
		GameData.drawText(canvas, layer.getData().getLabels()[i], x + 150, y + 10, 17, 0xFFFFFF, 0);
	}

	@Override
	public void onTouch(int unused, int unused2) {
		// A touch selects the layer's board; the row itself is kept in lastIndex.
		WonderlandPanel.setState(layer.getData());
		lastIndex = index;
	}
}
