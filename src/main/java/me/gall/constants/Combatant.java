/*
 * A game object serving two roles at once. As a sprite it holds an image, a default frame, a
 * position and a tick that advance moves toward FRAMES; reset and recycle rewind the tick. After
 * dispose drops the image, every draw does nothing and the piece sizes read 0. As a unit it
 * carries plain arrays of stats, slots and counters, an item list head and grid fields, which the
 * game code reads and writes directly. GameData.start creates five units and points their
 * inventories at shared list heads.
 */
package me.gall.constants;

import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;

/**
 * A sprite (an image whose animation runs for FRAMES ticks, once or looping, at a position) and a unit of the
 * player's (stats, slots, items and saved grids).
 */
public class Combatant implements Constants {
	/**
	 * One animation cycle lasts this many calls to advance.
	 */
	static final int FRAMES = 8;

	ImageLoader image;
	int action;
	boolean loop;
	public int posX;
	public int posY;
	public int tick;
	public boolean finished;

	/**
	 * attrs[64] is the unit's level and attrs[65] its exp toward the next level, as
	 * GameData.applyExp uses them.
	 */
	public int[] attrs = new int[80];
	/**
	 * Stats kept as decimal text. applyGain changes them through applyOperator, so every entry
	 * must stay parseable as an int.
	 */
	public String[] encodedAttrs = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };
	public String roleName;
	/** Head of the unit's item list. */
	public PoolNode inventory;
	/**
	 * Two rows of eight. setSlot indexes them directly, so slot must be 0 or 1 and column 0 to 7.
	 */
	int[][] slots = new int[2][8];
	/**
	 * null until setGrid is called.
	 */
	int[][] grid;
	public int[] counts = new int[3];
	public String[][][] tags;
	public String gridName = "";
	public String gridTitle = "";
	public int[][] gridData = new int[4][4];
	public int[] gridValues = new int[4];
	public PoolNode firstChain;
	public PoolNode secondChain;
	public int[] counters = new int[100];
	public int[] extraCounters = new int[10];

	public Combatant() {
	}

	/**
	 * animation and frameSet name the animation in its sheets and are not used; action is the frame drawn by the
	 * three-argument draw.
	 */
	public Combatant(int animation, int frameSet, int action, ImageLoader image, boolean loop) {
		this.image = image;
		this.action = action;
		this.loop = loop;
	}

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	/** Next animation tick; the end finishes a one-shot animation and restarts a looping one. */
	public void advance() {
		// With FRAMES 8, the first seven calls step the tick to 1 through 7. The eighth call
		// either wraps it to 0 or sets finished with the tick left at 8. A finished one-shot keeps
		// counting on later calls and stays finished.
		if (++tick >= FRAMES) {
			if (loop)
				tick = 0;
			else
				finished = true;
		}
	}

	public void reset() {
		tick = 0;
		finished = false;
	}

	public void recycle() {
		// Only the animation is rewound. The image and position are kept, so a recycled sprite can
		// be played again.
		reset();
	}

	public void dispose() {
		image = null;
	}

	/** Draws the current frame at the sprite's position moved by x, y. */
	public void draw(Canvas g, int x, int y) {
		// The position plus the offset. Dialog sets the position every frame and passes negative
		// half sizes as the offset to centre the image on the point.
		draw(g, posX + x, posY + y, action);
	}

	/** Draws frame at x, y. */
	public void draw(Canvas g, int x, int y, int frame) {
		// Draws after dispose are skipped because the image is null.
		if (image != null)
			g.drawImage(image, x, y, Canvas.TOP | Canvas.LEFT);
	}

	/** Draws a frame piece flipped or turned by transform (0 to 3). */
	public void drawPiece(Canvas g, int piece, int x, int y, int transform) {
		draw(g, x, y, piece);
	}

	public int pieceWidth(int piece) {
		return image == null ? 0 : image.getWidth();
	}

	public int pieceHeight(int piece) {
		return image == null ? 0 : image.getHeight();
	}

	/** Draws a button's frame at x, y, outlined for a few frames after a tap inside its rectangle. */
	public void drawButton(Canvas g, UiContext context, int rx, int ry, int rw, int rh, int x, int y, int frame, int n) {
		draw(g, x, y, frame);
		// A press sets pressFrames to 3 and each frame counts it down, so the outline shows only
		// briefly after a tap. The rectangle's right and bottom edges are exclusive.
		if (GameData.pressFrames > 0 && GameData.tapX >= rx && GameData.tapY >= ry && GameData.tapX < rx + rw && GameData.tapY < ry + rh) {
			g.setColor(0xFFFFFF);
			g.drawRect(rx, ry, rw, rh);
		}
	}

	public void drawAnimated(Canvas g, UiContext context, int[] rect, int x, int y, int frame, int n) {
		// rect may hold just {x, y}. The missing width and height become 0, so no tap can fall
		// inside and no outline is drawn.
		drawButton(g, context, rect[0], rect[1], rect.length > 2 ? rect[2] : 0, rect.length > 3 ? rect[3] : 0, x, y, frame, n);
	}

	/** Draws frame at x, y, outlined while a choice is selected. */
	public void draw(Canvas g, UiContext context, int selected, int x, int y, int frame, int n) {
		draw(g, x, y, frame);
		// Any selected of 0 or more outlines the image at its full size, while -1 outlines
		// nothing.
		if (selected >= 0 && image != null) {
			g.setColor(0xFFFFFF);
			g.drawRect(x, y, image.getWidth(), image.getHeight());
		}
	}

	public int[][] getSlots() {
		// Returns the unit's own array, so changes made through it reach the unit.
		return slots;
	}

	public void setSlot(int slot, int column, int value) {
		slots[slot][column] = value;
	}

	public int[][] getGrid() {
		return grid;
	}

	public void setGrid(int[][] grid) {
		this.grid = grid;
	}
}
