// Stand-in for the game engine's list model: the rows of a list widget.
package com.game.ui;

import java.util.Vector;

public class ListModel {
	/** ListItemRenderer rows, top first. */
	public Vector items;
}
