/*
 * Runs the lottery from the menu: the prize list built from the token box, a list that fails, the
 * ten-draw and single draws with their token cost, the reveal animation and its skip, and draws
 * that fail. Each test starts from the menu with the lottery open. A draw sets a LotteryState for
 * a box on LotteryController, and startLoader followed by Game.settle runs it to the end. When a
 * test needs a set answer, GameService.gameService is swapped for a subclass and restored after
 * the press.
 */
package com.game.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a.a.activity.GachaBoxInfo;
import com.a.a.activity.GachaManager;
import com.a.a.activity.GameService;

import java.util.Vector;

import me.gall.constants.Constants;
import me.gall.constants.Game;
import me.gall.constants.GameData;
import me.gall.constants.GameRunner;
import me.gall.constants.PoolNode;
import me.gall.constants.UiContext;
import me.gall.sgp.sdk.entity.app.Lottery;
import me.gall.verdandi.ISGP;
import me.gall.verdandi.impl.SGP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The lottery opened from the menu: its prize list and its draws, on the server stand-in. */
@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryTest {
	@Before
	public void openLottery() throws Exception {
		Game.start();
		Game.toMenu();
		Game.press(1);
		Game.opened();
	}

	static int tokens() {
		// Tokens are kept encoded in encodedAttrs[9], and decodeInt returns the count.
		return GameData.decodeInt(GameData.teams[0].encodedAttrs[9]);
	}

	@Test
	public void prizeListShowsTheBoxPrizesHighestFirstUntilClosed() throws Exception {
		UiContext top = Game.top();
		assertEquals(180, top.panel);
		assertFalse(LotteryScreen.loading);
		Vector rows = top.layer.getModel().items;
		// One row per lottery of the box, and each row's prize type is no lower than the next
		// one's.
		assertEquals(GachaManager.token10Box.getLotteries().length, rows.size());
		for (int i = 1; i < rows.size(); i++)
			assertTrue(((LotteryItem) rows.get(i - 1)).prize.type >= ((LotteryItem) rows.get(i)).prize.type);
		Game.shot("/tmp/lottery-list.png");
		Game.press(2);
		assertEquals(GameData.MENU, Game.top().panel);
		// Closing the screen clears the layer, the image and the controller state.
		assertNull(top.layer);
		assertNull(LotteryScreen.lotteryImage);
		assertNull(LotteryController.getState());
	}

	@Test
	public void prizeListFailureShowsMessageAndFallbackText() throws Exception {
		Lottery[] lotteries = GachaManager.token10Box.getLotteries();
		Lottery bad = new Lottery();
		bad.setPrize("{}");
		GachaManager.token10Box.setLotteries(new Lottery[] { bad });
		// Clearing results makes the list build again from the bad box. The '{}' prize cannot fill
		// a row, so message 7206 shows. The real lotteries go back right after the press.
		LotteryScreen.results = null;
		Game.toMenu();
		Game.press(1);
		GachaManager.token10Box.setLotteries(lotteries);
		assertTrue(GameData.popupShown);
		assertEquals(7206, GameData.popupText);
		Game.tap(0, 0);
		Game.opened();
		// After the tap the screen opens with no list layer, leaving only the fallback text.
		assertNull(Game.top().layer);
		Game.shot("/tmp/lottery-fallback.png");
	}

	/** A draw from the token ten-draw box. */
	static void drawTen() throws Exception {
		LotteryController.setState(new LotteryState(GachaManager.tokenTenBox));
		LotteryController.startLoader(Game.top());
		Game.settle();
	}

	@Test
	public void tenDrawTakesTokensAndRevealsOneResultAtATime() throws Exception {
		int before = tokens();
		drawTen();
		LotteryState s = LotteryController.getState();
		int n = s.results.length;
		assertEquals(10, n);
		// Ten results cost 30 tokens. Each result's item id is appended in order to the chain
		// under nodeRoots[9], which ends after the tenth.
		assertEquals(before - 30, tokens());
		PoolNode node = GameData.nodeRoots[9];
		for (int i = 0; i < n; i++) {
			node = node.next;
			assertEquals(s.results[i].itemId.intValue(), node.key);
		}
		assertNull(node.next);
		assertEquals(n, s.views.length);
		assertEquals(n, s.items.length);
		// The reveal moves on as the screen paints, one paint per shot.
		boolean[] seen = new boolean[4];
		// The loop runs until phase 3 and fails after one minute. Each shot paints once and moves
		// the reveal on.
		for (long end = System.currentTimeMillis() + 60000; s.phase != 3; assertTrue(System.currentTimeMillis() < end)) {
			seen[s.phase] = true;
			Game.shot("/tmp/lottery-phase" + s.phase + ".png");
			for (int i = 1; i < n; i++)
				assertTrue(!s.items[i].isUnhandled() || s.items[i - 1].isUnhandled());
		}
		// Phases 0, 1 and 2 must each appear in at least one paint before phase 3.
		assertTrue(seen[0] && seen[1] && seen[2]);
		assertRowsStacked(s);
		assertTrue(LotteryScreen.lianchouImage.finished);
	}

	static void assertRowsStacked(LotteryState s) {
		for (int i = 0; i < s.views.length; i++)
			assertEquals(LotteryController.endPos[1] + Constants.ROW_STEP * (s.views.length - 1 - i), s.views[i].getPosition().y);
	}

	@Test
	public void skipEndsTheRevealWithEveryRowInPlace() throws Exception {
		drawTen();
		// Press 1 jumps to phase 3 with every row already stacked. Eight more paints then leave
		// the first row at endPos[0].
		Game.press(1);
		LotteryState s = LotteryController.getState();
		assertEquals(3, s.phase);
		assertRowsStacked(s);
		for (int i = 0; i < 8; i++)
			Game.shot("/tmp/lottery-skipped.png");
		assertEquals(LotteryController.endPos[0], s.views[0].getPosition().x);
	}

	@Test
	public void singleBoxesDrawOnePrize() throws Exception {
		int before = tokens();
		// The menu's box draws once; a quality outside 1 to 6 still gets its row.
		ISGP sgp = GameService.gameService;
		GameService.gameService = new SGP() {
			public String draw(String player, int box, int count) {
				return "{'id':820003,'qu':0}";
			}
		};
		// The menu's draw gets one result of type 0 and costs 30 tokens, like the ten-draw.
		Game.press(0);
		GameService.gameService = sgp;
		assertEquals(1, LotteryController.getState().results.length);
		assertEquals(0, LotteryController.getState().results[0].type);
		assertEquals(before - 30, tokens());
		Game.press(1);
		// The result's name is the textTable entry at its item id plus 0x1101, and it must be on
		// screen.
		assertTrue(Game.words().contains(GameData.textTable[LotteryController.getState().results[0].itemId.intValue() + 0x1101]));
		Game.shot("/tmp/lottery-single.png");
		// The gold1Box draw takes 10 more tokens, 40 in all since the start.
		LotteryController.setState(new LotteryState(GachaManager.gold1Box));
		LotteryController.startLoader(Game.top());
		Game.settle();
		assertEquals(1, LotteryController.getState().results.length);
		assertEquals(before - 40, tokens());
	}

	@Test
	public void failedDrawsShowTheirMessageAndCostNothing() throws Exception {
		int before = tokens();
		// With sgp.offline set, the press fails with 7241. The property is cleared right after so
		// that later calls go through.
		System.setProperty("sgp.offline", "true");
		Game.press(0);
		System.clearProperty("sgp.offline");
		assertEquals(7241, GameData.popupText);
		GachaBoxInfo box = GachaManager.token10Box;
		// A null token10Box gives 7219, and a null state gives 7194. None of the three failures
		// takes any tokens.
		GachaManager.token10Box = null;
		Game.tap(0, 0);
		Game.press(0);
		GachaManager.token10Box = box;
		assertEquals(7219, GameData.popupText);
		Game.shot("/tmp/lottery-failed.png");
		LotteryController.setState(null);
		LotteryController.startLoader(Game.top());
		Game.settle();
		assertEquals(7194, GameData.popupText);
		assertEquals(before, tokens());
	}
}
