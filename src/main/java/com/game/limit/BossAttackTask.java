/*
 * Runs on the task runner after the boss attack button is pressed. It reloads the player's
 * remaining boss points from the registry into the current BossCampaign, then either refuses with
 * a message or switches to the fight. The checks run in a fixed order: points first, then the
 * cooldown that BossBattle.finishBossFight sets after each fight.
 */
package com.game.limit;

import com.a.a.activity.BossCampaign;
import com.a.a.activity.CampaignRegistry;
import com.a.a.activity.GameService;
import com.a.a.activity.PlayerManager;
import com.game.net.ServerException;
import me.gall.constants.BattleLogic;
import me.gall.constants.GameData;
import me.gall.constants.PetEvents;
import me.gall.constants.UiContext;
import me.gall.constants.BaseTask;

/**
 * Refreshes the boss points and, if any are left and the cooldown is over,
 * starts the boss encounter. Queued by {@link BossBattle#handleBossAction}.
 */
final class BossAttackTask extends BaseTask {
	BossAttackTask(UiContext host) {
		super(host);
	}

	@Override
	public void runTask() {
		try {
			((BossCampaign) CampaignRegistry.current).setBossPoints(
					CampaignRegistry.getValue(
							((BossCampaign) CampaignRegistry.current).getBoss().getId(),
							PlayerManager.currentPlayer.getId()));
		} catch (Exception e) {
			e.printStackTrace();
			// A server failure stores its message in GameService.serverTag, shows the server error
			// and stops. Any other failure is only printed, and the checks below then use the
			// points already held.
			if (e.getCause() instanceof ServerException) {
				GameService.serverTag = e.getCause().getMessage();
				GameData.dialogs.showMessage(118, 7241);
				GameData.dialogs.showDialog(-1, GameData.dialogArgs[0],
						GameData.dialogArgs[1]);
				return;
			}
		}

		if (((BossCampaign) CampaignRegistry.current).getBossPoints() <= 0) {
			GameData.dialogs.showMessage(118, 7246);
			GameData.dialogs.showDialog(-1, GameData.dialogArgs[0],
					GameData.dialogArgs[1]);
		} else if (BossBattle.getCooldownEnd() - BattleLogic.currentTimeMillis() > 0L) {
			GameData.dialogs.showMessage(152, 7242);
			GameData.dialogs.showDialog(-1, GameData.dialogArgs[0],
					GameData.dialogArgs[1]);
		} else {
			GameData.nextScreen = 10;
			GameData.setPhase(GameData.FIGHT);
			PetEvents.sendEvent("Attack_boss");
		}
	}
}
