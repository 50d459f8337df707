/*
 * Grid layout settings held as mutable static fields: one column, padding 5.
 */
package com.brivotor.mylittlepony;

public class GridConstants {

	public static int NUM_OF_COLUMNS = 1;
	public static int GRID_PADDING = 5;
}
