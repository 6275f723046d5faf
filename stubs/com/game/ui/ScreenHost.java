// Stand-in for the game engine's list widget: draws its model's rows and passes a row tap to the row.
package com.game.ui;

import com.game.graphics.Canvas;

public class ScreenHost {
	public static class Bounds {
		public int x, y, width, height;
	}

	public final Bounds bounds = new Bounds();
	int lineHeight = 20;
	int contentHeight;
	int scroll;
	int scrollSpeed = 1;
	int selectedIndex = -1;
	boolean enabled = true;
	ListModel model;

	public void setBounds(int x, int y, int w, int h) {
		bounds.x = x;
		bounds.y = y;
		bounds.width = w;
		bounds.height = h;
	}

	public void setLineHeight(int h) {
		lineHeight = h;
	}

	public void setModel(ListModel model) {
		this.model = model;
		scroll = 0;
		selectedIndex = -1;
	}

	public ListModel getModel() {
		return model;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Pixels scrolled per pixel dragged. */
	public void setScrollSpeed(int speed) {
		scrollSpeed = speed;
	}

	/** Height of content drawn by a single row, when it is taller than the list. */
	public void setContentHeight(int h) {
		contentHeight = h;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	int count() {
		return model == null || model.items == null ? 0 : model.items.size();
	}

	public void paint(Canvas g) {
		for (int i = 0; i < count(); i++) {
			int y = bounds.y + i * lineHeight - scroll;
			if (y + lineHeight < bounds.y || y > bounds.y + bounds.height)
				continue;
			g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
			((ListItemRenderer) model.items.elementAt(i)).render(g, bounds.x, y, bounds.width, lineHeight, model.items, i,
					i == selectedIndex, 0, -scroll);
		}
		g.setClip(0, 0, 320, 480);
	}

	/** A tap inside the list selects the row under it and hands the tap on; false outside. */
	public boolean tap(int x, int y) {
		if (!enabled || x < bounds.x || y < bounds.y || x >= bounds.x + bounds.width || y >= bounds.y + bounds.height)
			return false;
		int row = (y - bounds.y + scroll) / lineHeight;
		if (row < count()) {
			selectedIndex = row;
			((ListItemRenderer) model.items.elementAt(row)).onTouch(x - bounds.x, y - bounds.y + scroll - row * lineHeight);
		}
		return true;
	}

	/** Scrolls by a drag of dy pixels, within the content. */
	public void drag(int dy) {
		int max = Math.max(Math.max(count() * lineHeight, contentHeight) - bounds.height, 0);
		scroll = Math.max(0, Math.min(max, scroll - dy * scrollSpeed));
	}
}
