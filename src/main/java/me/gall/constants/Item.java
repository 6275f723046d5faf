/*
 * Base type carrying a single int id, which Prize fills in from its init step.
 */
package me.gall.constants;

/**
 * Something the player holds; id is its row in GameData.itemTable.
 */
public class Item {
	public int id;
}
