/*
 * Drives the boss screen of the current BossCampaign. drawBossPage paints the panel, health bar
 * and two countdowns, and handleBossAction dispatches button presses, queuing BossAttackTask for
 * an attack. After a fight, runBossLoadStep is called repeatedly; its step 1 runs finishBossFight,
 * which settles points and scores and starts the cooldown held in cooldownEnd, which both the page
 * and the task read.
 */
package com.game.limit;

import com.a.a.activity.BossCampaign;
import com.a.a.activity.CampaignRegistry;
import com.a.a.activity.LeaderBoardManager;
import com.a.a.activity.PlayerManager;
import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;
import me.gall.constants.BattleLogic;
import me.gall.constants.Combatant;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.Prize;
import me.gall.constants.UiContext;

import java.io.IOException;

/**
 * Boss-mode screen: drawing, input and load steps, plus the cooldown
 * before the next attack.
 */
public class BossBattle implements Constants {

	/**
	 * Clock time, in BattleLogic.currentTimeMillis units, before which a new attack is refused. It
	 * stays zero until the first fight ends, so the first attack is not held back.
	 */
	private static long cooldownEnd;

	public static void drawBossPage(Canvas canvas, UiContext context) {
		int x = context.position[0];
		int y = context.position[1];

		WonderlandPanel.backgroundSprite.draw(canvas, x, y,
				46 + CampaignRegistry.current.getIconId());
		GameData.iconSheet.draw(canvas, x + panelPos[0], y + panelPos[1], 240);
		GameData.iconSheet.drawButton(canvas, context, x + closeButtonRect[0],
				y + closeButtonRect[1], closeButtonRect[2], closeButtonRect[3],
				x + textOffset[0], y + textOffset[1], 194, 1);
		GameData.effectSheet.drawButton(canvas, context, x + bossBarRect[0],
				y + bossBarRect[1], bossBarRect[2], bossBarRect[3],
				x + bossBarRect[0], y + bossBarRect[1], 49, 1);
		WonderlandPanel.backgroundSprite.drawButton(canvas, context, x + arrowRect[0],
				y + arrowRect[1], arrowRect[2], arrowRect[3],
				x + arrowOffset[0], y + arrowOffset[1] + 30, 27, 1);
		WonderlandPanel.overlaySprite.draw(canvas, 0, 0);

		// The bar is up to 115 pixels wide, scaled by remaining points over boss HP, and the long
		// multiply keeps points*115 out of int overflow. Example: 50 points of 200 HP gives
		// 5750/200 = 28 pixels after integer division.
		int barWidth = (int) (((BossCampaign) CampaignRegistry.current).getBossPoints() * 115L
				/ ((BossCampaign) CampaignRegistry.current).getBoss().getHp().intValue());
		canvas.fillRect(134, 305, barWidth, 12);

		GameData.iconSheet.draw(canvas, 134, 305, 3);
		canvas.setFont(largeFont);
		GameData.drawText(canvas,
				BattleLogic.formatTimeOfDay(
						CampaignRegistry.current.getEndTime()
								- BattleLogic.currentTimeMillis()),
				160, 324, 17, 16777215, 16777215, 8, 0, 1);

		// A finished cooldown would go negative, so it is shown as zero.
		long cooldownLeft = BossBattle.getCooldownEnd()
				- BattleLogic.currentTimeMillis();
		GameData.drawText(canvas,
				BattleLogic.formatTimeOfDay(cooldownLeft < 0L ? 0L : cooldownLeft),
				160, 348, 17, 16777215, 16777215, 8, 0, 1);
		canvas.setFont(defaultFont);
	}

	public static void handleBossAction(UiContext context) {
		UiContext dialog = context.children[0];

		if (context.action >= 0) {
			switch (context.action) {
			case 0:
				GameData.shareHelper
						.shareContent(CampaignRegistry.current.getTitle(), CampaignRegistry.current.getBrief()
								+ CampaignRegistry.current.getDescription(), null);
				dialog.openPanel(63, 0, 0, 0, 0, true);
				dialog.setMessage(GameData.dialogArgs[3]);
				break;
			case 1:
				GameData.battleFlag = true;
				dialog.openPanel(79, 0, 0, 320, 480, true);
				dialog.refresh();
				dialog.setTitle(CampaignRegistry.current.getLeaderboardIds());
				LeaderBoardManager.loadFriendBoard(GameData.dialogs, dialog,
						CampaignRegistry.current.getLeaderboardIds());
				break;
			case 2:
				// An ended campaign is refused here, before any network call; points and cooldown
				// are checked later inside BossAttackTask.
				if (((BossCampaign) CampaignRegistry.current).getEndTime()
						- BattleLogic.currentTimeMillis() <= 0L) {
					GameData.dialogs.showMessage(118, 7232);
					GameData.dialogs.showDialog(-1, GameData.dialogArgs[0],
							GameData.dialogArgs[1]);
				} else {
					GameData.taskRunner.execute(new BossAttackTask(dialog));
				}
				break;
			}
		}
	}

	/**
	 * Each call does one step and advances GameData.loadStep, except step 4, which enters the play
	 * phase and returns without advancing. Step 1 settles the fight before assets reload in step
	 * 2.
	 */
	public static void runBossLoadStep() throws IOException {
		switch (GameData.loadStep) {
		case 0:
			GameData.loadRewardTier(
					((BossCampaign) CampaignRegistry.current).getRewardTier());
			break;
		case 1:
			finishBossFight();
			break;
		case 2:
			GameData.loadAssets();
			break;
		case 3:
			if (GameData.buttonImage == null) {
				GameData.buttonImage = ImageLoader.load("/Buttons");
				GameData.buttonSprite = new Combatant(95, 95, -1,
						GameData.buttonImage, true);
			}
			break;
		case 4:
			System.gc();
			GameData.setPhase(GameData.PLAY);
			return;
		default:
			break;
		}
		GameData.loadStep++;
	}

	public static void finishBossFight() {
		try {
			// The fight's reward count is subtracted from the boss counter, and the returned value
			// becomes the stored points. The leaderboard gets a tenth of the count (257 gives 25),
			// and the count is reset to 0. Any failure is swallowed and skips the remaining steps.
			int bossPoints = CampaignRegistry.subtractCounter(
					((BossCampaign) CampaignRegistry.current)
							.getBoss().getId(),
					PlayerManager.currentPlayer.getId(),
					((BossCampaign) CampaignRegistry.current)
							.getRewardCount());

			LeaderBoardManager.addPendingScore(
					CampaignRegistry.current.getLeaderboardIds(),
					((BossCampaign) CampaignRegistry.current)
							.getRewardCount() / 10);
			LeaderBoardManager.uploadPendingScore(
					CampaignRegistry.current.getLeaderboardIds());
			((BossCampaign) CampaignRegistry.current).setRewardCount(0);
			((BossCampaign) CampaignRegistry.current).setBossPoints(bossPoints);
		} catch (Throwable ignored) {
		}

		// The 120000 ms cooldown starts whether or not the settlement above succeeded.
		setCooldownEnd(BattleLogic.currentTimeMillis() + 120000L);

		// Rewards come only from a won fight: each Prize is applied, then the whole array goes to
		// GameData.applyPrizes.
		if (GameData.battleWon) {
			Prize[] rewards = ((BossCampaign) CampaignRegistry.current)
					.getRewards();
			if (rewards != null) {
				for (int i = 0; i < rewards.length; i++) {
					rewards[i].apply();
				}
				GameData.applyPrizes(true, rewards);
			}
		}
	}

	public static long getCooldownEnd() {
		return cooldownEnd;
	}

	public static void setCooldownEnd(long cooldownEnd) {
		BossBattle.cooldownEnd = cooldownEnd;
	}
}
