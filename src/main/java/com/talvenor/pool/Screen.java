/*
 * Fixed pixel layout for a 480×800 portrait screen: table size, margins, pocket and wall sizes,
 * start positions, and the 32 pixels per physics unit used between Box2D and screen coordinates.
 */
package com.talvenor.pool;

public class Screen {
	public static final boolean SHOW_FRAME = false;
	
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	
	public static final int TABLE_WIDTH = 382;
	public static final int TABLE_HEIGHT = 734;
	
	public static final int TOP_MARGIN = 9;
	public static final int TOP_GAP = 33;

	public static final int RIGHT_MARGIN = 26;

	public static final float PY_HEAD_BALL_POS = 266.66666f;
	public static final float PY_STRIKER_POS = 560f;
	
	/**
	 * 480 − 26 = 454.
	 */
	public static final float RIGHT_COLUMN_X = Screen.WIDTH - Screen.RIGHT_MARGIN;

	public static final int POCKET_SIZE = 48;

	public static final int WALL_THICKNESS = 24;

	public static final float PX_STRIKER_POS = 215f;

	public static final float PX_HEAD_BALL_POS = 215f;

	public static final int LEFT_GAP = 24;

	public static final float PIM_RATIO = 32;
}
