/*
 * Plays a key-framed timeline on top of Combatant's tick. add stores each track's sprite and an
 * eight-int key {frame, x1, y1, x2, y2, start, duration, arc}, and silently drops tracks beyond
 * the capacity given to the constructor. advance moves the master tick and every sprite track's
 * own animation. draw places each track active at the current tick by interpolating its key.
 * Tracks draw in the order added, so later tracks paint over earlier ones.
 */
package me.gall.constants;

import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;

/**
 * A key-framed sequence of length ticks: each track shows a sprite or an image frame centred on a point moving in a
 * line (or an arc) between two points, from its start tick for its duration. A repeat of -1 plays once; other values
 * loop.
 */
public class Dialog extends Combatant {
	final int length;
	final int repeat;
	Object[] sprites;
	int[][] keys;
	int count;
	public boolean ready;

	public Dialog(int tracks, int length, int repeat) {
		// A length of at least 1 means the sequence always takes at least one advance to reach its
		// end.
		this.length = Math.max(length, 1);
		this.repeat = repeat;
		sprites = new Object[tracks];
		keys = new int[tracks][];
	}

	void add(Object sprite, int frame, int x1, int y1, int x2, int y2, int start, int duration, int arc) {
		if (count == sprites.length)
			return;
		sprites[count] = sprite;
		// Duration is kept at 1 or more because draw divides by it.
		keys[count++] = new int[] { frame, x1, y1, x2, y2, start, Math.max(duration, 1), arc };
	}

	/** The sprite moves from x1, y1 to x2, y2 over the whole sequence. */
	public void addKey(Combatant sprite, int x1, int y1, int x2, int y2) {
		addKey(sprite, x1, y1, x2, y2, 0, length, 0, length);
	}

	/** The sprite shows from tick start for duration ticks while moving from x1, y1 to x2, y2. */
	public void addKey(Combatant sprite, int x1, int y1, int x2, int y2, int start, int duration, int moveStart, int moveDuration) {
		add(sprite, -1, x1, y1, x2, y2, start, duration, 0);
	}

	/** Frame of the image moving from x1, y1 to x2, y2 over the whole sequence. */
	public void addLine(ImageLoader image, int frame, int x1, int y1, int x2, int y2) {
		add(image, frame, x1, y1, x2, y2, 0, length, 0);
	}

	/** The sprite flies from the source to the destination, arcing up (direction > 0) or down (< 0). */
	public void setTrajectory(Combatant sprite, int direction, int sx, int sy, int dx, int dy) {
		// The arc is direction * 40 px at the midpoint. Direction 1 peaks 40 px above the straight
		// line and -1 dips 40 px below it.
		add(sprite, -1, sx, sy, dx, dy, 0, length, direction * 40);
		// The sprite is placed at the source at once, so it stands there even before the first
		// draw.
		sprite.setPosition(sx, sy);
	}

	@Override
	public void advance() {
		// With repeat -1 the tick is clamped at length and finished is set, so later draws keep
		// showing the final positions. Any other repeat wraps back to 0 indefinitely.
		if (++tick >= length) {
			if (repeat == -1) {
				tick = length;
				finished = true;
			} else
				tick = 0;
		}
		// Sprite tracks keep their own animations running even on ticks when they are not drawn.
		for (int i = 0; i < count; i++)
			if (sprites[i] instanceof Combatant)
				((Combatant) sprites[i]).advance();
	}

	@Override
	public void draw(Canvas g, int x, int y) {
		for (int i = 0; i < count; i++) {
			int[] k = keys[i];
			int t = tick - k[5];
			// A track is drawn from its start tick through start + duration inclusive, so its end
			// point is shown.
			if (t < 0 || t > k[6])
				continue;
			// Linear interpolation in integer maths. From 0 to 100 over 8 ticks, tick 3 gives 300
			// / 8 = 37.
			int px = k[1] + (k[3] - k[1]) * t / k[6] + x;
			// The subtracted parabola is 0 at both ends and equals the arc at the middle. For arc
			// 40, duration 8 and t 4 it is 40*4*4*4/64 = 40, i.e. 40 px up.
			int py = k[2] + (k[4] - k[2]) * t / k[6] - k[7] * 4 * t * (k[6] - t) / (k[6] * k[6]) + y;
			if (sprites[i] instanceof Combatant) {
				Combatant sprite = (Combatant) sprites[i];
				sprite.setPosition(px, py);
				// Negative half sizes centre the sprite's image on the point, matching the centred
				// anchor used for plain images.
				sprite.draw(g, -sprite.pieceWidth(0) / 2, -sprite.pieceHeight(0) / 2);
			} else if (sprites[i] != null)
				g.drawImage((ImageLoader) sprites[i], px, py, Canvas.HCENTER | Canvas.VCENTER);
		}
	}
}
