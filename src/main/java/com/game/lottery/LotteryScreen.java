/*
 * Holds the static sprites, results and layout shared by the lottery screens, and draws the prize
 * list screen. enter opens the panel and installs a fresh LotteryState; startLoad sets loading and
 * submits LotteryLoader, which fills the statics and clears loading. draw paints only black while
 * loading, then the background, HUD and either the result list layer or a fallback message.
 * refresh advances the lianchou animation and updates the bars once it finishes; release disposes
 * the loaded sprites and the bars.
 */
package com.game.lottery;

import com.a.a.activity.GachaBoxInfo;
import com.game.effect.ProgressBar;
import com.game.effect.TransformGestureDetector;
import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;

import me.gall.constants.Combatant;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.Prize;
import me.gall.constants.UiContext;

public class LotteryScreen implements Constants {

	public static Combatant lotteryImage;
	static final int SLOT_COUNT = 7;
	public static Combatant lianchouImage;
	static ProgressBar lianchouBarTop;
	static ProgressBar lianchouBarBottom;
	static Combatant guangImageA;
	static Combatant guangImageB;
	static Prize[] results;
	/**
	 * x, y, width and height of the result list: 0, 323, 320 and 110.
	 */
	final static int[] hudRect = { 0, 323, 320, 120 - 10 };
	static boolean loading = false;
	static ImageLoader lotterySprite;
	static ImageLoader lianchouSprite;
	static ImageLoader guangSprite;
	static ImageLoader lotteryFxSprite;
	static ImageLoader upgradeSprite;
	static Combatant lotteryFxImage;
	static Combatant upgradeImageA;
	static Combatant upgradeImageB;
	final static int LANE_COUNT = 5;
	final static int ROW_Y_A = 365;
	final static int ROW_Y_B = 350;
	final static int ROW_Y_C = 90;
	final static int ROW_Y_D = 238;
	final static int ROW_Y_E = 223 - 3;
	final static int ROW_Y_F = ROW_Y_E - 2;

	public static void enter(final UiContext oldScreen,
			final UiContext newScreen, final GachaBoxInfo session) {
		newScreen.openPanel(180, 0, 0, 320, 480, true);
		newScreen.refresh();
		LotteryController.setState(new LotteryState(session));
	}

	/**
	 * Draws nothing when ctx.stage >= 0 while dialogs are not online. ctx needs at least one
	 * child, whose selection goes to mainPanel.
	 */
	public static void draw(Canvas canvas, UiContext ctx) {
		if (ctx.stage >= 0 && !GameData.dialogs.online)
			return;

		final UiContext child = ctx.children[0];
		canvas.setColor(0);
		canvas.fillRect(0, 0, 320, 480);
		// While LotteryLoader runs, only the black fill shows.
		if (!loading) {
			if (lotteryImage != null)
				lotteryImage.draw(canvas, 0, 0, 0);
			GameData.drawBackground(canvas);
			LotteryController.drawBackground(canvas);
			GameData.backgroundImage.draw(canvas, 160, ROW_Y_A, 232);
			GameData.mainPanel.draw(canvas, ctx, child.selected, 320 - 60, 480 - 35, 169, 1);
			// LotteryLoader sets the layer only when results exist; otherwise text 7206 is drawn,
			// the same id shown for a failed fetch.
			if (ctx.layer != null) {
				ctx.layer.paint(canvas);
			} else {
				canvas.setFont(fontLarge);
				GameData.drawText(canvas, 7206, 160, ROW_Y_B, Canvas.HCENTER | Canvas.TOP, 0xFFFFFF,
						0xFFFFFF, 17, 0, 2);
				canvas.setFont(fontSmall);
			}

			TransformGestureDetector.flush();
			// The bars are set and freed with lianchouImage, so they are drawn only beside it.
			if (lianchouImage != null) {
				lianchouImage.draw(canvas, 0, 0);
				drawBars(canvas);
			}
		}
	}

	public static void drawBars(Canvas canvas) {
		lianchouBarTop.draw(canvas);
		lianchouBarBottom.draw(canvas);
	}

	public static void startLoad(UiContext ctx) {
		loading = true;
		GameData.taskRunner.submit(new LotteryLoader(ctx, ctx));
	}

	/**
	 * Each sheet's null check guards the Combatants built from it, since LotteryLoader creates
	 * them together. The bars are disposed without a check, so this expects LotteryLoader to have
	 * run.
	 */
	public static void release(UiContext ctx) {
		if (lotterySprite != null) {
			lotterySprite = null;
			lotteryImage.dispose();
			lotteryImage = null;
		}
		if (lianchouSprite != null) {
			lianchouSprite = null;
			lianchouImage.dispose();
			lianchouImage = null;
		}
		if (guangSprite != null) {
			guangSprite = null;
			guangImageA.dispose();
			guangImageA = null;
			guangImageB.dispose();
			guangImageB = null;
		}
		if (lotteryFxSprite != null) {
			lotteryFxSprite = null;
			lotteryFxImage.dispose();
			lotteryFxImage = null;
		}
		if (upgradeSprite != null) {
			upgradeSprite = null;
			upgradeImageA.dispose();
			upgradeImageA = null;
			upgradeImageB.dispose();
			upgradeImageB = null;
		}
		// With no layer, draw falls back to the 7206 text.
		ctx.layer = null;
		lianchouBarTop.dispose();
		lianchouBarTop = null;
		lianchouBarBottom.dispose();
		lianchouBarBottom = null;
	}

	public static void refresh() {

		// Expects lianchouImage from LotteryLoader.
		lianchouImage.advance();

		refreshBars();
	}

	public static void refreshBars() {
		// The bars only progress after lianchouImage has finished.
		if (lianchouImage.finished) {
			lianchouBarTop.update();
			lianchouBarBottom.update();
		}
	}

}
