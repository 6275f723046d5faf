/*
 * Animates a rich-text label toward a target point. setPath sets the start and end, each advance
 * call closes a quarter of the remaining gap on each axis, and draw renders the label where it
 * currently is.
 */
package me.gall.constants;

import com.game.graphics.Canvas;
import com.game.ui.Point;

/**
 * A line of rich text that travels from the start of its path to its end.
 */
public class MoveView {
	final MoveType type;
	final String text;
	Point position = new Point();
	Point target = new Point();

	public MoveView(MoveType type, String text) {
		this.type = type;
		this.text = text;
	}

	public void setPath(Point from, Point to) {
		// Copies are taken so that advance never moves the caller's points.
		position = new Point(from.x, from.y);
		target = new Point(to.x, to.y);
	}

	public Point getPosition() {
		return position;
	}

	/** Puts the view at p, where it stays. */
	public void setPosition(Point p) {
		target = new Point(p.x, p.y);
		// Since target equals p, advance does nothing, but p itself is kept, so later changes to p
		// move the view.
		position = p;
	}

	public void advance() {
		position.x += step(target.x - position.x);
		position.y += step(target.y - position.y);
	}

	static int step(int distance) {
		// Integer division truncates, so a gap of 10 steps 2, 2, 1, 1, 1, 1, 1, 1. Below 4 the
		// step is ±1, so the view always reaches the target exactly.
		return distance / 4 != 0 ? distance / 4 : Integer.signum(distance);
	}

	public void draw(Canvas g, int anchor) {
		// The width allowed is whatever lies between x and 320.
		TextRenderer.drawRichText(g, text, position.x, position.y, 320 - position.x, anchor);
	}
}
