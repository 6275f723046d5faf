/*
 * A plain row record with public fields. The static tableList is one raw Vector shared across the
 * game, so readers cast its elements.
 */
package me.gall.constants;

import java.util.Vector;

/**
 * One row of a table setting; tableList holds the rows of the current table.
 */
public class DataTable {
	public static Vector tableList = new Vector();
	public String text;
	public String subText;
	public int value;
	public int subValue;
	public boolean enabled;
	public boolean selected;
	public boolean checked;
	public boolean hidden;
}
