// Stand-in for the game engine's gesture detector: the drag the host view has seen since the last flush.
package com.game.effect;

public class TransformGestureDetector {
	public static int pendingDrag;

	/** Drops the drag collected so far. */
	public static void flush() {
		pendingDrag = 0;
	}
}
