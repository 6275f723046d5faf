/*
 * Plays the hub's boards through the UI: the normal and hard boards listing their open chapters, a
 * drop roll with no candidate of the item's class, the manual's lines, and a full stage run that
 * clears a stage, pays gold and hands out drops through the shop. It reuses HuntTest's hub, row
 * taps, shots, held counts and popup dismissal, and reads results from WonderlandPanel's statics
 * and GameData's boards.
 */
package com.game.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.gall.constants.Game;
import me.gall.constants.GameData;
import me.gall.constants.GameRunner;
import me.gall.constants.UiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The Wonderland boards, a stage run from the stage page through the fight to the drop shop, and the manual. */
@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WonderlandTest {
	static int gold() {
		// The value is kept encoded in encodedAttrs[0], and decodeInt returns it as an int.
		return GameData.decodeInt(GameData.teams[0].encodedAttrs[0]);
	}

	/** Chapters whose first stage is open. */
	static int open(BoardData board) {
		int n = 0;
		// A chapter counts as open when its first stage's state is 0 or more. A state of -1 leaves
		// it out.
		for (int i = 0; i < board.getRowCount(); i++)
			n += board.getStates()[i][0] >= 0 ? 1 : 0;
		return n;
	}

	@Test
	public void boardsListTheirOpenChapters() throws Exception {
		UiContext hub = HuntTest.hub();
		assertEquals(GameData.normalBoard, WonderlandPanel.getState());
		// The normal board shows one row per open chapter, and its first label is on screen.
		assertEquals(open(GameData.normalBoard), hub.layer.getModel().items.size());
		assertTrue(Game.words().contains(GameData.normalBoard.getLabels()[0]));
		Game.press(3);
		assertEquals(GameData.hardBoard, WonderlandPanel.getState());
		// The hard board lists one chapter. Its row opens a stage page, and presses 4 then 2
		// return to the hub with the normal board selected again.
		assertEquals(1, hub.layer.getModel().items.size());
		HuntTest.shot();
		HuntTest.tapRow(0);
		assertEquals(GameData.STAGE, Game.top().panel);
		HuntTest.shot();
		Game.press(4);
		Game.press(2);
		assertEquals(GameData.normalBoard, WonderlandPanel.getState());
	}

	@Test
	public void dropRollWithoutACandidateOfTheClassDropsNothing() throws Exception {
		HuntTest.hub();
		HuntTest.tapRow(0);
		BoardData b = WonderlandPanel.getState();
		// The drop row is found through the weights for the current chapter, stage and tap count.
		// The row and the team attrs are copied so they can be put back after the edits below.
		int[] row = b.getBoard()[b.getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]];
		int[] kept = row.clone(), attrs = GameData.teams[0].attrs.clone();
		int drops = WonderlandPanel.dropCount, item = row[12], itemClass = GameData.itemTable[item][0];
		// row[11] at 100 makes the roll drop, and row[13] to row[16] at -1 leave row[12] as the
		// only item. That item's class is then set to 5, so the first roll finds no candidate, and
		// the second roll has no item at all. Neither roll may raise dropCount.
		row[11] = 100;
		row[13] = row[14] = row[15] = row[16] = -1;
		GameData.itemTable[item][0] = 5;
		WonderlandPanel.dropItemId = item;
		WonderlandPanel.rollDrops(0);
		GameData.itemTable[item][0] = itemClass;
		row[12] = -1;
		WonderlandPanel.rollDrops(0);
		// The row and attrs are put back before the check, so the shared tables are as they were
		// for later tests.
		System.arraycopy(kept, 0, row, 0, row.length);
		System.arraycopy(attrs, 0, GameData.teams[0].attrs, 0, attrs.length);
		assertEquals(drops, WonderlandPanel.dropCount);
	}

	@Test
	public void manualListsItsLines() throws Exception {
		HuntTest.hub();
		// The manual is opened and closed twice, and the second pass still finds 4 lines, so
		// reopening does not add them again.
		for (int i = 0; i < 2; i++) {
			Game.press(0);
			Game.opened();
			assertEquals(63, Game.top().panel);
			String[] lines = GameData.dataLoader.toArray();
			assertEquals(4, lines.length);
			assertEquals("奇境由十二个章节组成，每章四关。", lines[0]);
			HuntTest.shot();
			Game.press(0);
		}
	}

	@Test
	public void stageRunDropsAndCompletes() throws Exception {
		UiContext hub = HuntTest.hub();
		// This stage always drops one of its items 820000, 820010, 820020.
		GameData.stageTable[0][11] = 100;
		int held = HuntTest.held(820000) + HuntTest.held(820010) + HuntTest.held(820020);
		HuntTest.tapRow(0);
		UiContext stage = Game.top();
		assertEquals(GameData.STAGE, stage.panel);
		HuntTest.shot();
		int level = GameData.teams[0].attrs[64];
		// The bonus percent is 5 for each point that stageTable[0][2] exceeds attrs[64]. With 10
		// there and 8 in attrs[64], it is 10.
		assertEquals((GameData.stageTable[0][2] - level) * 5, WonderlandPanel.getBonusPercent());
		// Stage 1 is locked: choosing it asks nothing.
		Game.press(1);
		// A locked stage leaves the page at one slot and opens no popup.
		assertEquals(1, stage.slotCount);
		assertFalse(GameData.popupShown);
		HuntTest.shot();
		int gold = gold();
		Game.press(0);
		// Three won runs clear the stage; a fourth, again from the drop shop, plays it from the start.
		for (int run = 1; run <= 4; run++) {
			assertTrue(GameData.popupShown);
			assertEquals(152, GameData.popupStyle);
			assertEquals(6790, GameData.popupText);
			Game.tap(80, 300); // OK
			HuntTest.assertFight();
			Game.fight(true);
			Game.waitFor(() -> Game.top().panel == GameData.RESULT);
			HuntTest.shot();
			// The stage always drops, so dropCount grows by one on each run.
			assertEquals(run, WonderlandPanel.dropCount);
			Game.press(0);
			assertEquals(GameData.SHOP, Game.top().panel);
			HuntTest.shot();
			if (run == 3) {
				assertTrue(WonderlandPanel.bonusGain > 0);
				// After three runs, gold is down by three entry costs of stageTable[0][3] each,
				// plus bonusGain. Stage 1 of chapter 0 and stage 0 of chapter 1 are now open,
				// chapter 0 has count 1, and its first flag is set.
				assertEquals(gold - 3 * GameData.stageTable[0][3] + WonderlandPanel.bonusGain, gold());
				int[][] states = GameData.normalBoard.getStates();
				assertEquals(0, states[0][0]);
				assertEquals(0, states[0][1]);
				assertEquals(0, states[1][0]);
				assertEquals(1, GameData.normalBoard.getCounts()[0]);
				assertEquals(1, GameData.normalBoard.getFlags()[0][0]);
			}
			if (run < 4)
				Game.press(0);
		}
		// The fourth run moves the first stage's state to 1 and takes chapter 0's count back to 0.
		assertEquals(1, GameData.normalBoard.getStates()[0][0]);
		assertEquals(0, GameData.normalBoard.getCounts()[0]);
		// The map opens over everything and closes back to the shop, the menu still beneath.
		Game.press(2);
		Game.opened();
		assertEquals(105, Game.top().panel);
		HuntTest.shot();
		Game.press(0);
		assertEquals(GameData.SHOP, Game.top().panel);
		assertEquals(GameData.MENU, ((UiContext) GameData.panels.firstElement()).panel);
		// Press 1 in the shop hands over the four drops and empties dropCount. The two messages
		// that follow are then closed in turn.
		Game.press(1);
		assertEquals(held + 4, HuntTest.held(820000) + HuntTest.held(820010) + HuntTest.held(820020));
		assertEquals(0, WonderlandPanel.dropCount);
		HuntTest.dismiss(6470);
		HuntTest.dismiss(6471);
		Game.press(2);
		// The hub now lists two chapters, with chapter 0 as the second row.
		assertEquals(2, hub.layer.getModel().items.size());
		// Chapter 0, now the second row, has stages 0 and 1 open.
		HuntTest.tapRow(1);
		assertEquals(0, WonderlandPanel.currentChapter);
		Game.press(3);
		assertEquals(2, Game.top().slotCount);
		HuntTest.shot();
	}
}
