/*
 * Runs the draw-result animation through one static LotteryState, which LotteryResultLoader fills
 * after startLoader submits it. update moves through the phases OPEN, WAIT, REVEAL and DONE one
 * tick at a time and returns true once in DONE. draw paints the background and header, then in
 * REVEAL shows views up to the first result whose chain is still running and in DONE shows all
 * views. setState must run before update or draw; release clears the state and resets the shared
 * LotteryScreen sprites.
 */
package com.game.lottery;

import com.game.graphics.Canvas;
import com.game.ui.Point;

import me.gall.constants.Combatant;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.PoolNode;
import me.gall.constants.Prize;
import me.gall.constants.UiContext;

public class LotteryController implements Constants {

	/**
	 * update moves on with ++phase, so OPEN, WAIT, REVEAL and DONE must stay consecutive from 0.
	 */
	private static final int PHASE_OPEN = 0;
	private static final int PHASE_WAIT = 1;
	private static final int PHASE_REVEAL = 2;
	private static final int PHASE_DONE = 3;
	private static final int PHASE_EXTRA = 5;
	/**
	 * Null until setState and again after release; LotteryResultLoader writes its arrays directly.
	 */
	static LotteryState state;

	/**
	 * Ten ring positions plus a repeat of the first. LotteryResultLoader uses entry 0 for a single
	 * result and entry i + 1 otherwise, so at most 10 results fit.
	 */
	static int[][] slotPositions = { { 160, 100 }, { 243, 126 },
			{ 290, 180 + 17 }, { 290, 284 }, { 244, 355 }, { 160, 381 },
			{ 76, 355 }, { 30, 284 }, { 30, 180 + 17 }, { 77, 126 },
			{ 160, 100 },

	};

	static int[] titlePos = { 122, 174 };

	static int[] centerPos = { 160, 217 };

	/**
	 * Works out to {96, 149}.
	 */
	static int[] iconPos = { centerPos[0] - 64, centerPos[1] - 68 };

	static int[] startPos = { 86, 410 };

	static int[] endPos = { 14, 370 + 40 };
	private static int[] label2Pos = { 98, 8 };
	private static int[] label1Pos = { 248, 7 };

	public static void setState(LotteryState state) {
		LotteryController.state = state;
	}

	/**
	 * Reads item table row prize.itemId, columns 1 (narrowed to byte), 11, 12 and 35, then links
	 * the new node after the pool's current tail.
	 */
	public static void addPrizeNode(PoolNode pool, Prize prize) {
		final int key = prize.itemId;
		PoolNode node = PoolNode.acquire();
		node.kind = (byte) GameData.itemTable[key][1];
		node.key = key;
		node.attack = GameData.itemTable[key][11];
		node.defense = GameData.itemTable[key][12];
		node.group = GameData.itemTable[key][35];
		pool.tail().insertAfter(node);
	}

	/**
	 * Rewinds the reveal effects. It then moves rows 0 to lastRow by ROW_STEP (up) and sets their
	 * x to endPos, making room for the next result.
	 */
	public static void advanceRows(final int lastRow) {
		LotteryScreen.guangImageA.reset();
		LotteryScreen.guangImageB.reset();
		LotteryScreen.lotteryFxImage.reset();
		LotteryScreen.upgradeImageA.reset();
		LotteryScreen.upgradeImageB.reset();
		// Repeated calls add up: row 0 moves on every call, row k only on calls where lastRow >=
		// k.
		for (int i = 0; i <= lastRow; i++) {
			state.views[i].setPosition(new Point(endPos[0],state.views[i].getPosition().y + ROW_STEP));
		}
	}

	public static void draw(Canvas canvas, UiContext ctx) {
		LotteryScreen.lotteryImage.draw(canvas, 0, 0);
		drawHeader(canvas);
		if (state.animator != null)
			state.animator.draw(canvas, 0, 0);
		switch (state.phase) {
		case PHASE_REVEAL:
			for (int i = 0; i < state.items.length; ++i) {
				state.views[i].draw(canvas, Canvas.TOP | Canvas.LEFT);
				state.views[i].advance();
				// Skips results already past their chain, so the loop stops at the first one still
				// running and only that one gets the glow and a dispatch.
				if (state.items[i].isUnhandled()) {
					continue;
				}
				// Types 5 and 6 use guangImageB, the same types that get frame 3 and the gold name
				// in LotteryResultLoader.
				if (state.results[i].type != 5 && state.results[i].type != 6) {
					LotteryScreen.guangImageA.draw(canvas, 0, 0);
				} else {
					LotteryScreen.guangImageB.draw(canvas, 0, 0);
				}

				state.items[i].dispatch(canvas);
				// When this dispatch ends the chain, the shown rows move up so the next result has
				// room; the last result does not move them.
				if (state.items[i].isUnhandled() && i < state.items.length - 1) {
					advanceRows(i);
				}
				break;
			}
			break;
		case PHASE_DONE:
			for (int i = 0; i < state.items.length; ++i) {
				state.views[i].draw(canvas, Canvas.TOP | Canvas.LEFT);
				state.views[i].advance();
			}
			break;
		}
	}

	public static void drawHeader(Canvas canvas) {
		drawBackground(canvas);
		GameData.backgroundImage.draw(canvas, 0, 0, 234);
	}

	public static void startLoader(UiContext ctx) {
		GameData.taskRunner.submit(new LotteryResultLoader(ctx, ctx));
	}

	/**
	 * Draws the first team member's encodedAttrs 0 and 1, decoded, at label1Pos and label2Pos.
	 */
	public static void drawBackground(Canvas canvas) {
		final Combatant hero = GameData.teams[0];
		GameData.backgroundImage.draw(canvas, 0, 0, 230);
		GameData.drawLabel(canvas, 0x22, false, GameData.decodeInt(hero.encodedAttrs[0]),
				label1Pos[0], label1Pos[1], Canvas.TOP | Canvas.LEFT);
		GameData.drawLabel(canvas, 0x4F, false, GameData.decodeInt(hero.encodedAttrs[1]),
				label2Pos[0], label2Pos[1], Canvas.TOP | Canvas.LEFT);
	}

	public static void release(UiContext ctx) {
		state.clear();
		state = null;
		LotteryScreen.lotteryImage.reset();
		LotteryScreen.guangImageA.reset();
		LotteryScreen.guangImageB.reset();
		LotteryScreen.lotteryFxImage.reset();
		LotteryScreen.lianchouImage.reset();
		LotteryScreen.upgradeImageA.reset();
		LotteryScreen.upgradeImageB.reset();
	}

	/**
	 * OPEN lasts (results + 5) * 2 ticks, for example 30 ticks for 10 results, which matches the
	 * animator length set by LotteryResultLoader. timer is never reset, so it counts from state
	 * creation.
	 */
	public static boolean update(UiContext ctx) {
		state.timer++;
		switch (state.phase) {
		case PHASE_OPEN:
			state.animator.advance();
			if (state.timer >= (state.results.length + 5) * 2) {
				++state.phase;
			}
			break;
		case PHASE_WAIT:
			if (LotteryScreen.lotteryImage.finished) {
				++state.phase;
				break;
			}
			LotteryScreen.lotteryImage.advance();
			break;
		case PHASE_REVEAL:
			// Moves to DONE only once the last result's chain reports unhandled.
			if (state.items[state.items.length - 1].isUnhandled())
				++state.phase;
			else {
				LotteryScreen.guangImageB.advance();
				LotteryScreen.guangImageA.advance();
			}
			break;
		case PHASE_DONE:
			return true;
		}
		return false;
	}

	/**
	 * Jumps straight to DONE and calls advanceRows for each result except the last whose
	 * isUnhandled() is false, so rows end where a full reveal would have left them.
	 */
	public static void finishPhase() {
		state.phase = PHASE_DONE;
		for (int i = 0; i < state.items.length; ++i) {
			if (!state.items[i].isUnhandled() && i < state.items.length - 1) {
				advanceRows(i);
			}
		}
	}

	public static LotteryState getState() {
		return state;
	}
}
