package me.gall.constants;

/**
 * How a MoveView travels along its path.
 */
public enum MoveType {
	/** In a straight line, a quarter of the way left each step. */
	MOVE_LINE
}
