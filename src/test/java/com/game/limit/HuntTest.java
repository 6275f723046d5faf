/*
 * Drives the hub's hunt list through the UI. It opens each campaign by its row, plays the limit
 * run through five levels to its loss and stamina use, and plays the boss fight with its cooldown
 * and per-day limit. Helpers start the game, press buttons and tap rows by screen position, then
 * read results from GameData, LimitBattle, BossBattle and direct SGP score and counter calls. Each
 * screen is painted to a PNG in the temp directory, so a painter that throws fails the test.
 * GameService.gameService is swapped for a throwing subclass in one case and restored right after
 * the tap that uses it.
 */
package com.game.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.a.a.activity.BossCampaign;
import com.a.a.activity.CampaignRegistry;
import com.a.a.activity.GameService;
import com.a.a.activity.LeaderBoardManager;
import com.a.a.activity.PlayerManager;
import com.a.a.activity.RewardCampaign;
import com.game.combat.Fight;

import me.gall.constants.Game;
import me.gall.constants.GameData;
import me.gall.constants.GameRunner;
import me.gall.constants.PoolNode;
import me.gall.constants.UiContext;
import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.CampaignDetail;
import me.gall.verdandi.ISGP;
import me.gall.verdandi.impl.SGP;
import me.gall.verdandi.impl.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The hunt list of the Wonderland hub and its limit and boss campaigns, on the server stand-in. */
@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HuntTest {
	/** Paints the screen (a painter that throws fails the test) and writes it as a PNG. */
	static Bitmap shot() throws Exception {
		// The file name carries the top panel id, so later shots of the same panel overwrite
		// earlier ones.
		return Game.shot(System.getProperty("java.io.tmpdir") + "/wonder-" + Game.top().panel + ".png");
	}

	/** From the menu to the Wonderland hub, with the normal board listed. */
	static UiContext hub() throws Exception {
		Game.start();
		Game.toMenu();
		Game.press(0);
		Game.opened();
		shot();
		return Game.top();
	}

	/** A tap on row row of the hub's list. */
	static void tapRow(int row) throws Exception {
		// Rows sit 73 pixels apart from y 140 at x 160, so row 1 is tapped at (160, 213).
		Game.tap(160, 140 + row * 73);
	}

	/** The popup shows text; a tap on its right half closes it without OK. */
	static void dismiss(int text) throws Exception {
		Game.waitFor(() -> GameData.popupShown);
		assertEquals(text, GameData.popupText);
		shot();
		Game.tap(300, 470);
	}

	/** The fight stand-in is on screen. */
	static void assertFight() throws Exception {
		Bitmap b = Game.shot(System.getProperty("java.io.tmpdir") + "/wonder-fight.png");
		// Scales the WIN point, offset by 6, from a 320 by 480 layout to the bitmap's size and
		// expects colour 0xFF2E7D32 there. With a 640 by 960 bitmap, x is (WIN[0] + 6) * 2.
		assertEquals(0xFF2E7D32, b.getPixel((Fight.WIN[0] + 6) * b.getWidth() / 320, (Fight.WIN[1] + 6) * b.getHeight() / 480));
	}

	/** How many of the item with this id the player holds. */
	static int held(int id) {
		int n = 0;
		// Adds the item's count from each of the four roots. A root with no node of this group
		// adds 0, and each count is stored as text that decodeInt turns back into an int.
		for (int i = 0; i < 4; i++) {
			PoolNode node = GameData.nodeRoots[i].findByGroup(id);
			n += node == null ? 0 : GameData.decodeInt(node.valueText);
		}
		return n;
	}

	/** Hub action 1 lists the campaigns; row row opens its panel. */
	static void hunt(int row, int panel) throws Exception {
		hub();
		Game.press(1);
		tapRow(row);
		assertEquals(panel, Game.top().panel);
		shot();
	}

	static int score(String board) {
		// Reads the board score for the current player straight from a new SGP, so the check sees
		// what the game submitted.
		return new SGP().getScore(board, PlayerManager.currentPlayer.getId());
	}

	@Test
	public void huntListOpensTheCampaignOfTheRow() throws Exception {
		UiContext hub = hub();
		Game.press(1);
		// Action 1 switches the hub state to GameData.listPage, whose model holds the two
		// campaigns.
		assertEquals(GameData.listPage, WonderlandPanel.getState());
		assertEquals(2, hub.layer.getModel().items.size());
		shot();
		assertTrue(Game.words().contains("首领讨伐"));
		tapRow(1);
		assertEquals(188, Game.top().panel);
		assertTrue(CampaignRegistry.current instanceof BossCampaign);
		Game.press(3);
		tapRow(0);
		assertEquals(184, Game.top().panel);
		assertTrue(CampaignRegistry.current instanceof RewardCampaign);
		Game.press(3);
		// A detail that fails for a reason other than the network opens nothing.
		ISGP sgp = GameService.gameService;
		// Every getCampaignDetail call now throws a non-network exception. The original service is
		// put back right after the tap so the later steps use it.
		GameService.gameService = new SGP() {
			public CampaignDetail getCampaignDetail(int id) {
				throw new IllegalStateException("no detail");
			}
		};
		tapRow(1);
		GameService.gameService = sgp;
		dismiss(7194);
		assertEquals(GameData.HUB, Game.top().panel);
		// The campaigns listed are gone from the server.
		CampaignRegistry.availableCampaigns = new Campaign[0];
		tapRow(0);
		dismiss(7194);
		assertEquals(GameData.HUB, Game.top().panel);
	}

	@Test
	public void limitRun() throws Exception {
		hunt(0, 184);
		// The limit panel shows stamina 3 before any run is started.
		assertEquals(3, LimitBattle.getStaminaValue());
		// The returned UnitStats is kept, and the checks below expect it to change in place as
		// levels are won.
		UnitStats run = LimitBattle.getState();
		Game.press(4);
		assertEquals("限时试炼: 连战到底，每五关有一名首领。", Social.shared.lastElement());
		assertEquals(63, Game.top().panel);
		Game.opened();
		shot();
		Game.press(0);
		// A baseline of the two reward items, so the final check counts only what this run adds.
		int rewards = held(820003) + held(820005);
		for (int level = 1; level <= 5; level++) {
			// Stage 2 gains 9 a win, stage 0 gains 3 and has the campaign's rewards.
			int stage = level == 5 ? 0 : 2, earned = run.getGemsEarned(), left = run.getGemsLeft();
			Game.press(stage);
			assertEquals(stage, WonderlandPanel.currentStage);
			Game.press(6);
			assertFight();
			Game.fight(true);
			// After the level-3 win the upgrade panel 185 opens instead of 184. There the branch
			// below spends gems, leaving 24 left while the four bonuses total 3.
			int upgrade = level == 3 ? 185 : 184;
			Game.waitFor(() -> Game.top().panel == upgrade);
			shot();
			assertEquals(level + 1, run.getLevel());
			assertEquals(earned + 3 + 3 * stage, run.getGemsEarned());
			assertEquals(left + 3 + 3 * stage, run.getGemsLeft());
			assertEquals(level, GameData.stageStars[stage]);
			if (level == 3) {
				Game.press(2);
				dismiss(7228);
				Game.press(0);
				assertEquals(24, run.getGemsLeft());
				assertEquals(3, run.getPowerBonus() + run.getSpeedBonus() + run.getSkillBonus() + run.getHpBonus());
				Game.press(3);
			}
		}
		// Only the level-5 win on stage 0 brings the campaign's rewards, two items in all. Winning
		// spends no stamina.
		assertEquals(rewards + 2, held(820003) + held(820005));
		assertEquals(3, LimitBattle.getStaminaValue());

		int best = run.getGemsEarned();
		Game.press(6);
		// A lost fight ends the run. The state is dropped, the best gems and cleared level 6 are
		// kept, the best is sent to limit_board, and one stamina is spent, from 3 to 2.
		Game.fight(false);
		assertEquals(GameData.HUB, Game.top().panel);
		assertTrue(LimitBattle.isStateMissing());
		assertEquals(best, LimitBattle.bestGems);
		assertEquals(6, LimitBattle.clearedLevel);
		assertEquals(best, score("limit_board"));
		assertEquals(2, LimitBattle.getStaminaValue());

		tapRow(0);
		// Reopening the row starts a new run at level 1.
		assertEquals(1, LimitBattle.getState().getLevel());
		Game.press(5);
		Game.opened();
		UiContext board = Game.top();
		assertEquals(79, board.panel);
		assertEquals(0, board.boardIndex);
		assertEquals(best, LeaderBoardManager.boardScores[0].getScore());
		shot();
		Game.press(0);
		// Two more losses take stamina from 2 to 1 to 0. A start with none left shows message
		// 7232.
		for (int stamina = 2; stamina > 0; stamina--) {
			Game.press(6);
			Game.fight(false);
			tapRow(0);
		}
		assertEquals(0, LimitBattle.getStaminaValue());
		Game.press(6);
		dismiss(7232);
	}

	@Test
	public void bossFight() throws Exception {
		hunt(1, 188);
		BossCampaign boss = (BossCampaign) CampaignRegistry.current;
		int id = boss.getBoss().getId(), hp = boss.getBoss().getHp();
		assertEquals(hp, boss.getBossPoints());
		Game.press(2);
		assertFight();
		// A lost fight has dealt half the points left.
		Game.fight(false);
		Game.waitFor(() -> Game.top().panel == 188);
		shot();
		// A loss deals half the points left, so with hp 1000 there would be 500 left. The server
		// counter matches, and the board score is hp / 20, here 50.
		assertEquals(hp / 2, boss.getBossPoints());
		assertEquals(hp / 2, new SGP().getCounter(id, PlayerManager.currentPlayer.getId()));
		assertEquals(hp / 20, score("boss_board"));
		long cooldown = BossBattle.getCooldownEnd() - System.currentTimeMillis();
		// The cooldown ends about two minutes ahead, more than 110 and at most 120 seconds from
		// now, which allows for the time the steps took.
		assertTrue(cooldown > 110000 && cooldown <= 120000);
		assertEquals(0, held(820012));
		Game.press(2);
		dismiss(7242);

		// Clearing the cooldown lets the winning fight start at once. The win takes the server
		// counter to 0 and gives one each of 820012 and 820022.
		BossBattle.setCooldownEnd(0);
		Game.press(2);
		Game.fight(true);
		Game.waitFor(() -> Game.top().panel == 188);
		assertEquals(0, new SGP().getCounter(id, PlayerManager.currentPlayer.getId()));
		assertEquals(1, held(820012));
		assertEquals(1, held(820022));
		Game.press(2);
		dismiss(7246);

		// 86400000 ms, one day, moves the game clock ahead. The finally resets it so that a
		// failing dismiss still leaves later tests on real time.
		GameService.timeOffset = 86400000L;
		try {
			Game.press(2);
			dismiss(7232);
		} finally {
			GameService.timeOffset = 0L;
		}
	}
}
