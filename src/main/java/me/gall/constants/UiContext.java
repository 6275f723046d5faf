/*
 * Holds the state of one on-screen panel. openPanel sets the rectangle and resets the display
 * fields, makes sure a child context exists for sub-panels, optionally starts the border
 * animation, and pushes the context through GameData.open. refresh clears the pending tap fields.
 * Popups are kept in GameData statics rather than here: showMessage queues the style and text, and
 * showDialog places the popup and marks it shown.
 */
package me.gall.constants;

import com.game.graphics.ImageLoader;
import com.game.ui.ScreenHost;

/**
 * A place on the screen where a panel opens. The open panels form a stack in GameData; the top one paints last
 * and takes the taps. children[0] is where a panel opens its own sub-panels.
 */
public class UiContext implements Constants {
	/** Frame pieces of the panel border: corner, top edge, side edge. */
	public static Combatant borderSprite;

	/**
	 * -1 means no panel has been opened in this context yet.
	 */
	public int panel = -1;
	public int[] position = new int[4];
	public UiContext parent;
	public UiContext[] children = new UiContext[1];
	/** The panel's list, if it has one. */
	public ScreenHost layer;
	/** Index of the button tapped in this frame, -1 for none. */
	public int action = -1;
	public int selected = -1;
	public int status;
	public int mode;
	public int stage = -1;
	public int exitCode;
	public int loadState;
	public int pageIndex;
	public int tabIndex;
	public int boardIndex = -1;
	public int slot;
	public int slotIndex;
	public int slotCount = 4;
	public boolean online;
	public String title;
	public int message = -1;
	/** Border animation: source rectangle, pieces {corner, top, side, fill colour or -1, 1 to fill with image}. */
	public int[] fromRect = new int[4];
	/**
	 * Defaults: border pieces 0, 1 and 2 of borderSprite, fill colour 0x203040, and a last 0 so
	 * the fill uses the colour rather than fillImage.
	 */
	public int[] indices = { 0, 1, 2, 0x203040, 0 };
	public ImageLoader fillImage;
	MoveAnim opening;

	/**
	 * Opens panel id over the rectangle; a zero-sized rectangle is the centred message box. animate grows the
	 * panel's border out of its centre first.
	 */
	public void openPanel(int id, int x, int y, int w, int h, boolean animate) {
		// Both sizes zero select the fixed message box at 20, 120, 280 by 240, whatever x and y
		// were passed.
		if (w == 0 && h == 0) {
			x = 20;
			y = 120;
			w = 280;
			h = 240;
		}
		panel = id;
		// A fresh array on each open; fromRect below is set to this same array when animating.
		position = new int[] { x, y, w, h };
		layer = null;
		title = null;
		message = -1;
		status = 0;
		// Created only once and then kept across reopenings, with its parent link back to this
		// context.
		if (children[0] == null) {
			children[0] = new UiContext();
			children[0].parent = this;
		}
		// The animation is skipped while borderSprite is unset, so the panel appears at once.
		if (animate && UiContext.borderSprite != null) {
			fromRect = position;
			opening = MoveAnim.obtainAligned(this, 6, 4);
		}
		// Called after every field is set, so the context is complete when it joins the open
		// stack.
		GameData.open(this);
	}

	/** Clears the input waiting for this panel. */
	public void refresh() {
		action = -1;
		selected = -1;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The text id shown by a message panel. */
	public void setMessage(int textId) {
		message = textId;
	}

	/** Queues the popup text; style 152 asks OK or cancel, 118 only tells. */
	public void showMessage(int style, int textId) {
		// Only records the popup; nothing appears until showDialog sets popupShown.
		GameData.popupStyle = style;
		GameData.popupText = textId;
	}

	/** Shows the queued popup at x, y until it is tapped. */
	public void showDialog(int anchor, int x, int y) {
		GameData.popupX = x;
		GameData.popupY = y;
		GameData.popupShown = true;
	}
}
