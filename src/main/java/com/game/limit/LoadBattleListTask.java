/*
 * Sizes GameData.listPage to one row per available campaign, then opens the stage list in the
 * parent of the given screen rather than in the task's host. A null or empty list gets the same
 * message StartBattleTask shows.
 */
package com.game.limit;

import com.a.a.activity.CampaignRegistry;
import me.gall.constants.GameData;
import me.gall.constants.UiContext;
import me.gall.constants.BaseTask;

/**
 * Refreshes the available campaigns and, when at least one is found,
 * opens the stage list.
 */
final class LoadBattleListTask extends BaseTask {
	final UiContext screen;

	LoadBattleListTask(UiContext host, UiContext screen) {
		super(host);
		this.screen = screen;
	}

	@Override
	public void runTask() {
		CampaignRegistry.refreshCampaigns();

		if (CampaignRegistry.availableCampaigns != null
				&& CampaignRegistry.availableCampaigns.length > 0) {
			UiContext listHost = screen.parent;

			GameData.listPage.setRowCount(
					CampaignRegistry.availableCampaigns.length);

			WonderlandPanel.openStageList(listHost, GameData.listPage);
		} else {
			dialogs.showMessage(118, 7194);
			dialogs.showDialog(-1, GameData.dialogArgs[0],
					GameData.dialogArgs[1]);
		}
	}
}
