/*
 * Keeps one limit-mode run in the static currentState and moves it from level to level.
 * StartBattleTask begins a run, handleAction picks a stage and starts a fight while stamina
 * remains, and after the fight runLoadStep calls advanceLevel. A win adds gems, grants a reward
 * every fifth level and flags an upgrade every third; the next handleAction shuffles three stats
 * into choiceOrder for handleUpgrade to buy. A loss scores and ends the run and decrements
 * stamina. Table values are strings read through GameData.decodeInt.
 */
package com.game.limit;

import com.a.a.activity.BossKind;
import com.a.a.activity.CampaignRegistry;
import com.a.a.activity.LeaderBoardManager;
import com.a.a.activity.LevelTier;
import com.a.a.activity.RewardCampaign;
import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;
import me.gall.constants.Combatant;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.PetEvents;
import me.gall.constants.Prize;
import me.gall.constants.TextRenderer;
import me.gall.constants.UiContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Limit-mode run: the live run state, level and reward tables, the upgrade
 * choices, the stats and result pages, and their input and load steps.
 */
public class LimitBattle implements Constants {

	/**
	 * Gems earned and level reached by the last run that ended in a loss; set only in
	 * advanceLevel.
	 */
	public static int bestGems;
	public static int clearedLevel;
	/**
	 * Null outside a run: startNewRun creates it, and a lost fight releases and clears it. Methods
	 * that read its fields need a live run, except the get*Bonus getters, which return 0 without
	 * one.
	 */
	private static UnitStats currentState;
	static final String defaultStamina = "3";
	/**
	 * setStaminaText stores GameData.encodeInt of a number, resetStaminaText puts back
	 * defaultStamina as it is, and getStaminaValue reads the text with decodeInt.
	 */
	private static String staminaText;
	public static int[] levelThresholds = { 10, 15, 20 };
	/**
	 * Gain per stage, indexed by WonderlandPanel.currentStage (0..2). A win adds it to both the gems
	 * earned and the gems left.
	 */
	public static String[] stepGains = { "3", "6", "9" };
	/**
	 * Three groups of three: getStepCost uses entries 0..2 up to level 30, 3..5 for levels 31..50,
	 * and 6..8 above that.
	 */
	public static String[] levelCosts = { "3", "6", "9", "3", "6", "9",
			"3", "6", "9" };
	/**
	 * Indexed by upgrade slot 0..2. The cost is taken from the gems left in handleUpgrade and
	 * drawn under each slot.
	 */
	public static final String[] upgradeCosts = { "3", "15", "30" };
	/**
	 * Last reward drawn on a fifth level. It stays after being applied so getPendingReward can
	 * return it, and it becomes null when the draw finds no table.
	 */
	private static Prize pendingReward;

	/**
	 * Raised by advanceLevel on a won level divisible by 3, and cleared by the next handleAction
	 * once it opens the upgrade panel.
	 */
	private static boolean pendingUpgrade = false;
	/**
	 * Stat offered in each upgrade slot. Entries are null until shuffleUpgrades first runs, and
	 * drawResultPage and handleUpgrade index the array by slot.
	 */
	private static Stat[] choiceOrder = new Stat[3];

	public static void setState(UnitStats state) {
		currentState = state;
	}

	/**
	 * Each stat has a bonus of its own in the run's UnitStats, which the get*Bonus getters read.
	 * Needs a live run.
	 */
	public static void addStat(Stat stat, int amount) {
		switch (stat) {
		case DEX:
			currentState.setSkillBonus(currentState.getSkillBonus() + amount);
			return;
		case HP:
			currentState.setHpBonus(currentState.getHpBonus() + amount);
			return;
		case POW:
			currentState.setPowerBonus(currentState.getPowerBonus() + amount);
			return;
		case SPD:
			currentState.setSpeedBonus(currentState.getSpeedBonus() + amount);
			return;
		}
	}

	/**
	 * Example: level 40 with index 1 reads levelCosts[4]. Index is expected to be 0..2, or the
	 * lookup reads another group.
	 */
	public static int getStepCost(int level, int index) {
		if (level <= 30) {
			return GameData.decodeInt(levelCosts[index]);
		}
		if (level <= 50) {
			return GameData.decodeInt(levelCosts[index + 3]);
		}
		return GameData.decodeInt(levelCosts[index + 6]);
	}

	public static void setStaminaText(int value) {
		staminaText = GameData.encodeInt(value);
	}

	/**
	 * Uses the current RewardCampaign's special table when it has one: the BOSS row on levels
	 * divisible by 5, NORMAL otherwise, then column index, decoding each string. If there is no
	 * campaign or table, or the list is null or empty, it returns the default: {1,0,0,0,0} on a
	 * boss level and three zeros otherwise.
	 */
	public static int[] getRewardCounts(int index) {
		int level = currentState.getLevel();
		ArrayList rewards = null;

		if (CampaignRegistry.current != null) {
			RewardCampaign campaign = (RewardCampaign) CampaignRegistry.current;
			if (campaign.getSpecialTable() != null) {
				BossKind kind = (level % 5 == 0)
						? BossKind.BOSS
						: BossKind.NORMAL;
				rewards = campaign.getSpecialTable()[kind.ordinal()][index];
			}
		}

		if (rewards != null && rewards.size() > 0) {
			int[] counts = new int[rewards.size()];
			int j = 0;
			Iterator i = rewards.iterator();
			while (i.hasNext()) {
				counts[j] = GameData.decodeInt((String) i.next());
				j++;
			}
			return counts;
		}

		return (level % 5 == 0)
				? new int[] { 1, 0, 0, 0, 0 }
				: new int[] { 0, 0, 0 };
	}

	/**
	 * Chooses the list by level tier (LV10 up to level 10, LV30 for 11..30, LVMAX above) and by
	 * stage index, then returns one entry drawn by GameData.randomInt over the list size. Returns
	 * null when there is no campaign or reward table.
	 */
	public static Prize pickReward(int index) {
		int level = currentState.getLevel();
		ArrayList rewards = null;

		if (CampaignRegistry.current != null) {
			RewardCampaign campaign = (RewardCampaign) CampaignRegistry.current;
			if (campaign.getRewardTable() != null) {
				LevelTier tier = (level <= 10)
						? LevelTier.LV10
						: ((level <= 30
								? LevelTier.LV30
								: LevelTier.LVMAX));
				rewards = campaign.getRewardTable()[tier.ordinal()][index];
			}
		}

		return (rewards == null) ? null
				: (Prize) rewards.get(GameData.randomInt(0, rewards.size()));
	}

	public static void drawStatsPage(Canvas canvas, UiContext context) {
		int x = context.position[0];
		int y = context.position[1];

		WonderlandPanel.backgroundSprite.draw(canvas, x, y,
				CampaignRegistry.current.getIconId() + 46);
		WonderlandPanel.backgroundSprite.draw(canvas,
				x + backgroundOffset[0], y + backgroundOffset[1],
				CampaignRegistry.current.getIconId() + 44);
		GameData.iconSheet.draw(canvas, x + panelPos[0], y + panelPos[1], 240);
		GameData.iconSheet.drawButton(canvas, context, x + closeButtonRect[0],
				y + closeButtonRect[1], closeButtonRect[2], closeButtonRect[3],
				x + textOffset[0], y + textOffset[1], 194, 1);
		GameData.effectSheet.drawButton(canvas, context, x + barRect[0], y + barRect[1],
				barRect[2], barRect[3], x + barRect[0], y + barRect[1], 49, 1);
		WonderlandPanel.backgroundSprite.drawButton(canvas, context, x + arrowRect[0],
				y + arrowRect[1], arrowRect[2], arrowRect[3],
				x + arrowOffset[0], y + arrowOffset[1] + 30, 27, 1);
		GameData.iconSheet.draw(canvas, x, y, 241);

		canvas.setFont(shadowFont);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>神力+</C><C=FF0000> " + currentState.getPowerBonus()
						+ " </C><C=FFFFFF>%</C>",
				60, 147, 216, 20);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>神速+</C><C=FF0000> " + currentState.getSpeedBonus()
						+ " </C><C=FFFFFF>%</C>",
				204, 147, 216, 20);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>神技+</C><C=FF0000> " + currentState.getSkillBonus()
						+ " </C><C=FFFFFF>%</C>",
				60, 178, 216, 20);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>生命+</C><C=FF0000> " + currentState.getHpBonus()
						+ " </C><C=FFFFFF>%</C>",
				204, 178, 216, 20);
		canvas.setFont(shadowFont);

		for (int i = 0; i < 3; i++) {
			GameData.drawText(canvas, "X " + stepGains[i],
					x + rewardRowRect[0] + 30 + i * 93,
					y + rewardRowRect[1] + 38, 20, 16777215, 16777215);
		}

		GameData.drawText(canvas, "" + currentState.getGemsEarned(), 137, 228, 20,
				16777215, 16777215);
		GameData.drawText(canvas, "" + currentState.getGemsLeft(), 243, 228, 20,
				16777215, 16777215);

		// Levels left before the next reward: level 1 shows 5, level 5 shows 1 and level 6 shows 5
		// again. This matches advanceLevel, which grants the reward when a level divisible by 5 is
		// won.
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>再过</C><C=E33539> "
						+ (5 - (currentState.getLevel() - 1) % 5)
						+ " </C><C=FFFFFF>关获得奖励</C>",
				x + 40, y + 70, 216, 20);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>再过</C><C=E33539> "
						+ (3 - (currentState.getLevel() - 1) % 3)
						+ " </C><C=FFFFFF>关加强属性</C>",
				x + 40, charHeight + (y + 70), 216, 20);

		if (currentState.getLevel() % 5 == 0) {
			WonderlandPanel.backgroundSprite.draw(canvas, x, y, 53);
		}

		canvas.setFont(largeFont);
		GameData.drawText(canvas, "" + currentState.getLevel(), 236, 270, 17,
				16777215, 0);
		WonderlandPanel.backgroundSprite.draw(canvas,
				x + rewardRowRect[0] + WonderlandPanel.currentStage * 93,
				y + rewardRowRect[1], 38);
		canvas.setFont(defaultFont);
	}

	/**
	 * Needs choiceOrder filled by shuffleUpgrades, because each slot's icon is 49 plus the stat's
	 * ordinal. Slot i also gets overlay 54+i and its cost centred underneath, with 88 pixels per
	 * slot.
	 */
	public static void drawResultPage(Canvas canvas, UiContext context) {
		int x = context.position[0];
		int y = context.position[1];

		GameData.iconSheet.draw(canvas, x, y,
				238 + CampaignRegistry.current.getIconId());

		for (int i = 0; i < choiceOrder.length; i++) {
			WonderlandPanel.backgroundSprite.draw(canvas,
					x + upgradeSlotRect[0] + i * 88,
					y + upgradeSlotRect[1],
					49 + choiceOrder[i].ordinal());
			WonderlandPanel.backgroundSprite.draw(canvas,
					x + upgradeSlotRect[0] + i * 88,
					y + upgradeSlotRect[1], 54 + i);
			canvas.setFont(shadowFont);
			String label = upgradeCosts[i];
			int labelX = x + upgradeSlotRect[0] + upgradeSlotRect[2] / 2
					+ i * 88;
			int labelY = y + upgradeSlotRect[1] + upgradeSlotRect[3];
			GameData.drawText(canvas, label, labelX, labelY, 20,
					0xFFFFFF, 0xFFFFFF);
		}

		GameData.drawText(canvas, "最高宝石： ",
				70, 146, 20, 16777215, 16777215);
		GameData.drawText(canvas, "" + currentState.getGemsEarned(),
				70 + 5 * cellWidth, 147, 20,
				16711680, 16711680);
		GameData.drawText(canvas, "剩余： ",
				175, 146, 20, 16777215, 16777215);
		GameData.drawText(canvas, "" + currentState.getGemsLeft(),
				3 * cellWidth + 175, 147, 20,
				16711680, 16711680);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>已通过</C><C=E33539> " + (currentState.getLevel() - 1)
						+ "   </C><C=FFFFFF>关      再过</C><C=E33539> "
						+ (5 - (currentState.getLevel() - 1) % 5)
						+ "   </C><C=FFFFFF>关结算奖励</C>",
				160, 312, 216, 17);
		WonderlandPanel.backgroundSprite.draw(canvas, x, y, 57);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>神力+</C><C=FF0000> " + currentState.getPowerBonus()
						+ " </C><C=FFFFFF>%</C>",
				68, 366, 216, 20);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>神速+</C><C=FF0000> " + currentState.getSpeedBonus()
						+ " </C><C=FFFFFF>%</C>",
				196, 366, 216, 20);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>神技+</C><C=FF0000> " + currentState.getSkillBonus()
						+ " </C><C=FFFFFF>%</C>",
				68, 392, 216, 20);
		TextRenderer.drawRichText(canvas,
				"<C=FFFFFF>生命+</C><C=FF0000> " + currentState.getHpBonus()
						+ " </C><C=FFFFFF>%</C>",
				196, 392, 216, 20);
		canvas.setFont(defaultFont);
	}

	/**
	 * The pending upgrade check runs first on every call, even with no button pressed, so the
	 * upgrade panel opens as soon as this screen handles input after the flag is raised.
	 */
	public static void handleAction(UiContext context) {
		UiContext dialog = context.children[0];

		if (pendingUpgrade) {
			dialog.openPanel(185,
					fullScreenRect[0],
					fullScreenRect[1],
					fullScreenRect[2],
					fullScreenRect[3], false);
			dialog.refresh();
			shuffleUpgrades();
			pendingUpgrade = false;
		}

		if (context.action >= 0) {
			switch (context.action) {
			case 0:
			case 1:
			case 2:
				// Buttons 0..2 choose the stage, which selects the stepGains entry and the reward
				// table column used when the fight ends.
				WonderlandPanel.currentStage = context.action;
				return;
			case 3:
			default:
				return;
			case 4:
				GameData.shareHelper
						.shareContent(CampaignRegistry.current.getTitle(), CampaignRegistry.current.getBrief()
								+ CampaignRegistry.current.getDescription(), null);
				dialog.openPanel(63, 0, 0, 0, 0, true);
				dialog.setMessage(GameData.dialogArgs[3]);
				return;
			case 5:
				GameData.battleFlag = true;
				dialog.openPanel(79, 0, 0, 320, 480, true);
				dialog.refresh();
				dialog.setTitle(CampaignRegistry.current.getLeaderboardIds());
				LeaderBoardManager.loadFriendBoard(GameData.dialogs, dialog,
						CampaignRegistry.current.getLeaderboardIds());
				return;
			case 6:
				// A fight starts only while the decoded stamina is above zero; screen 9 is set
				// before entering the fight phase.
				if (getStaminaValue() <= 0) {
					GameData.dialogs.showMessage(118, 7232);
					GameData.dialogs.showDialog(-1,
							GameData.dialogArgs[0],
							GameData.dialogArgs[1]);
					return;
				} else {
					GameData.nextScreen = 9;
					GameData.setPhase(GameData.FIGHT);
					return;
				}
			}
		}
	}

	/**
	 * context.action is the upgrade slot. The slot's cost must not exceed the gems left, and the
	 * same amount goes to the stat and comes off the gems left.
	 */
	public static void handleUpgrade(UiContext context) {
		if (context.action >= 0) {
			// Example: with g gems left and a slot cost c, a purchase needs g >= c, adds c to the
			// slot's stat and leaves g - c. Otherwise a message keyed by the campaign's icon id is
			// shown.
			if (currentState.getGemsLeft() < GameData
					.decodeInt(upgradeCosts[context.action])) {
				GameData.dialogs.showMessage(118,
						7228 + CampaignRegistry.current.getIconId());
				GameData.dialogs.showDialog(-1, GameData.dialogArgs[0],
						GameData.dialogArgs[1]);
			} else {
				addStat(choiceOrder[context.action],
						GameData.decodeInt(upgradeCosts[context.action]));
				currentState.setGemsLeft(currentState.getGemsLeft() - GameData
						.decodeInt(upgradeCosts[context.action]));
				context.selected = -1;
			}
		}
	}

	public static UnitStats getState() {
		return currentState;
	}

	public static boolean isStateMissing() {
		return currentState == null;
	}

	public static int getStaminaValue() {
		return GameData.decodeInt(staminaText);
	}

	public static void resetStaminaText() {
		staminaText = defaultStamina;
	}

	public static void decrementStamina() {
		staminaText = GameData.applyOperator(staminaText, "--");
	}

	/**
	 * Stepped like BossBattle.runBossLoadStep. Step 0 saves the stage and the level just played
	 * before step 1 advances the level.
	 */
	public static void runLoadStep() throws IOException {
		switch (GameData.loadStep) {
		case 0:
			GameData.saveProgress(WonderlandPanel.currentStage,
					currentState.getLevel());
			break;
		case 1:
			advanceLevel();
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

	/**
	 * On a loss, a live run is scored and ended: its gems and level become bestGems and
	 * clearedLevel, the gems go to the leaderboards, and the state is released and nulled, so the
	 * next StartBattleTask starts a fresh run. Stamina is decremented on every loss, even without
	 * a run.
	 */
	static void advanceLevel() {
		if (!GameData.battleWon) {
			if (currentState != null) {
				bestGems = currentState.getGemsEarned();
				clearedLevel = currentState.getLevel();
				LeaderBoardManager.recordPendingMax(
						CampaignRegistry.current.getLeaderboardIds(), bestGems);
				LeaderBoardManager.submitPendingScore(
						CampaignRegistry.current.getLeaderboardIds());
				GameData.markDirty(true, 24);
				PetEvents.sendEvent("Finish_Limit");
				currentState.release();
				currentState = null;
			}

			decrementStamina();
			GameData.markDirty(true, 12);
			GameData.markDirty(true, 26);
		} else {
			currentState.setGemsEarned(currentState.getGemsEarned()
					+ GameData.decodeInt(
							stepGains[WonderlandPanel.currentStage]));
			currentState.setGemsLeft(currentState.getGemsLeft()
					+ GameData.decodeInt(
							stepGains[WonderlandPanel.currentStage]));

			// These checks use the level just won, since levelUp comes after them: winning level
			// 15 both grants a reward and flags an upgrade.
			if (currentState.getLevel() % 5 == 0) {
				pendingReward = pickReward(WonderlandPanel.currentStage);
				if (pendingReward != null) {
					pendingReward.apply();
					GameData.grantReward(true,
							pendingReward.itemId.intValue());
				}
			}

			if (currentState.getLevel() % 3 == 0) {
				pendingUpgrade = true;
			}

			currentState.levelUp();
			GameData.markDirty(true, 26);
		}
	}

	/**
	 * Draws three different stats out of the four. Each pick copies keys[i] into the chosen slot,
	 * and later picks start past i, so a taken key is not offered again, provided randomInt(i, n)
	 * returns a value from i to n - 1.
	 */
	public static void shuffleUpgrades() {
		int[] keys = new int[Stat.copyOfValues().length];

		int i;
		for (i = 0; i < keys.length; i++) {
			keys[i] = i;
		}

		for (i = 0; i < choiceOrder.length; i++) {
			int slot = GameData.randomInt(i, keys.length);
			choiceOrder[i] = Stat.copyOfValues()[keys[slot]];
			keys[slot] = keys[i];
		}
	}

	public static int getPowerBonus() {
		return (currentState == null) ? 0 : currentState.getPowerBonus();
	}

	public static int getSpeedBonus() {
		return (currentState == null) ? 0 : currentState.getSpeedBonus();
	}

	public static int getSkillBonus() {
		return (currentState == null) ? 0 : currentState.getSkillBonus();
	}

	public static int getHpBonus() {
		return (currentState == null) ? 0 : currentState.getHpBonus();
	}

	public static Prize getPendingReward() {
		return pendingReward;
	}

	public static void startNewRun() {
		if (currentState != null) {
			currentState.release();
			currentState = null;
		}
		currentState = new UnitStats();
	}
}
