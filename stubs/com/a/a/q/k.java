// Stand-in for the J2ME-on-Android runtime's game screen: what the platform view paints and hands touches to.
package com.a.a.q;

import com.game.graphics.Canvas;

public interface k {
	/** Paints the screen in the game's 320x480 space. */
	void paint(Canvas g);

	void pointerPressed(int x, int y);

	void pointerDragged(int x, int y);
}
