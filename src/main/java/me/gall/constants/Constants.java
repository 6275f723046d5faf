/*
 * Shared constants that the game classes inherit by implementing this interface, so they can use
 * the names unqualified. Every position is for the fixed 320x480 area that GameData clips to. The
 * array fields are final references, but their elements can still be written, and a write is seen
 * by every user.
 */
package me.gall.constants;

/**
 * Layout rectangles ({x, y, width, height}) and positions ({x, y}) on the 320x480 screen, font sizes and the
 * names shared by the screens.
 */
public interface Constants {
	int STYLE_DEFAULT = 0;
	int STYLE_HIGHLIGHT = 1;

	/**
	 * Sizes passed to Canvas.setFont. GameData uses largeFont for panel titles and defaultFont for
	 * rows, buttons and popups.
	 */
	int defaultFont = 16;
	int largeFont = 20;
	int shadowFont = 16;
	int fontLarge = 20;
	int fontSmall = 14;
	int charHeight = 20;
	/** Width of a full-width character in the 16 px fonts: labels are followed by their numbers this far on. */
	int cellWidth = 16;
	int GRID_SIZE = 16;
	/** Vertical step of the lottery result rows: they climb as results come in. */
	int ROW_STEP = -22;

	/** Leaderboards of boss damage, limit gems and level. */
	String[] boardNames = { "boss_board", "limit_board", "level_board" };
	/**
	 * Twelve names, one per row of normalBoard's states. paintPlain on panel 105 ticks each name
	 * whose row starts with a state of 0 or more.
	 */
	String[] zodiacNames = { "子鼠", "丑牛", "寅虎", "卯兔", "辰龙", "巳蛇", "午马", "未羊", "申猴", "酉鸡", "戌狗", "亥猪" };
	String[] mountainNames = { "泰山", "华山", "衡山", "恒山", "嵩山" };
	String[] mazeNames = { "迷宫" };

	/**
	 * The whole screen. GameData repaints the background under any panel exactly this size.
	 */
	int[] fullScreenRect = { 0, 0, 320, 480 };
	int[] closeButtonRect = { 270, 10, 40, 40 };
	int[] closeIconPos = { 270, 10 };
	int[] textOffset = { 270, 10 };
	/**
	 * Four-element arrays here are rectangles and two-element arrays are positions. drawAnimated
	 * accepts either, treating a missing size as 0.
	 */
	int[] panelPos = { 10, 424, 90, 40 };
	int[] footerPos = { 220, 424, 90, 40 };
	int[] modeZeroPos = { 10, 60, 95, 40 };
	int[] modeOnePos = { 115, 60, 95, 40 };
	int[] modeTwoPos = { 220, 60, 90, 40 };
	int[] layerRect = { 10, 110, 300, 300 };
	int[] chapterIconPos = { 20, 20 };
	int[] bannerRect = { 60, 380, 200, 40 };
	int[] bannerIconPos = { 60, 350 };
	int[] levelIconPos = { 240, 110 };
	int[] slotBarPos = { 40, 160 };
	int[] slotPos = { 20, 220 };
	int[] pageOffsetPos = { 20, 290 };
	int[] arrowRect = { 110, 420, 100, 40 };
	int[] arrowOffset = { 110, 390 };
	int[] barRect = { 10, 360, 140, 40 };
	int[] bossBarRect = { 10, 360, 140, 40 };
	int[] backgroundOffset = { 0, 40 };
	int[] rewardRowRect = { 20, 292, 280, 60 };
	int[] upgradeSlotRect = { 30, 200, 80, 80 };
	int[] hintBoxBounds = { 180, 10 };
	int[] quadBounds = { 10, 40, 140, 12 };
	int[] quadBounds2 = { 170, 40, 140, 12 };
	int[] statsBoxPos = { 20, 40 };
	int[] modeIconPos = { 30, 60 };
	int[] stageNumPos = { 90, 60 };
	int[] rewardBoxSingle = { 110, 424, 100, 40 };
	int[] rewardBoxA = { 40, 424, 100, 40 };
	int[] rewardBoxB = { 180, 424, 100, 40 };
	int[] expIconPos = { 30, 110 };
	int[] expLabelPos = { 60, 110 };
	int[] expGainPos = { 120, 110 };
	int[] goldLabelPos = { 60, 135 };
	int[] bonusGainPos = { 120, 135 };
	int[] dropCountPos = { 120, 160 };
	int[] dropRect = { 200, 105, 90, 60 };
	int[] dropBadgePos = { 250, 100 };
	/**
	 * Five {x, y} slots stacked 40 px apart down the left side.
	 */
	int[][] dropSlotPos = { { 20, 190 }, { 20, 230 }, { 20, 270 }, { 20, 310 }, { 20, 350 } };
	/**
	 * A gauge size given as a rectangle at the origin: 100 x 8.
	 */
	int[] gaugeSize = { 0, 0, 100, 8 };
	int[] rareLabelPos = { 160, 395 };
}
