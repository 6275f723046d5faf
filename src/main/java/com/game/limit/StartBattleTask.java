/*
 * Opens the campaign picked by WonderlandPanel.currentChapter: it checks the index, fetches the
 * campaign's detail, selects it in CampaignRegistry and opens the limit or boss panel according to
 * campaign type. Each failure ends with a message dialog and leaves the screen as it was; a
 * campaign of any other type opens nothing.
 */
package com.game.limit;

import com.a.a.activity.CampaignRegistry;
import com.a.a.activity.GameService;
import com.game.net.ServerException;
import me.gall.constants.GameData;
import me.gall.constants.UiContext;
import me.gall.constants.BaseTask;
import me.gall.sgp.sdk.entity.app.CampaignDetail;

final class StartBattleTask extends BaseTask {
    final UiContext screen;

    StartBattleTask(UiContext host, UiContext screen) {
        super(host);
        this.screen = screen;
    }

    @Override
    public void runTask() {
        // The chapter index comes from the panel and is checked against the campaign list as it is
        // now.
        if (CampaignRegistry.availableCampaigns == null || CampaignRegistry.availableCampaigns.length <= 0 || WonderlandPanel.currentChapter < 0 || WonderlandPanel.currentChapter >= CampaignRegistry.availableCampaigns.length) {
            dialogs.showMessage(118, 7194);
            dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
            return;
        }
        try {
            CampaignDetail detail = CampaignRegistry.getDetail(CampaignRegistry.availableCampaigns[WonderlandPanel.currentChapter].getId());
            // A null detail is treated like an empty list, and the campaign is not selected.
            if (detail == null) {
                GameData.dialogs.showMessage(118, 7194);
                GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
                return;
            }
            // Selecting sets CampaignRegistry.current, which the BossBattle and LimitBattle code
            // reads and casts.
            CampaignRegistry.select(CampaignRegistry.availableCampaigns[WonderlandPanel.currentChapter], detail);
        } catch (Exception e) {
            // A network cause stops here with its own message; any other failure shows the plain
            // one, so a campaign selected earlier is not opened in its place.
            if (e.getCause() instanceof ServerException) {
                GameService.serverTag = e.getCause().getMessage();
                e.printStackTrace();
                GameData.dialogs.showMessage(118, 7241);
                GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
                return;
            }
            e.printStackTrace();
            GameData.dialogs.showMessage(118, 7194);
            GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
            return;
        }
        // Catches a select that left no current campaign.
        if (CampaignRegistry.current == null) {
            GameData.dialogs.showMessage(118, 7194);
            GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
            return;
        }
        // A limit campaign keeps an unfinished run if one is still held and starts one otherwise.
        // In both cases the stage resets to 0 and the slot's star count is cleared.
        if (CampaignRegistry.limitType.equals(CampaignRegistry.availableCampaigns[WonderlandPanel.currentChapter].getType())) {
            screen.openPanel(184, fullScreenRect[0], fullScreenRect[1], fullScreenRect[2], fullScreenRect[3], false);
            WonderlandPanel.currentStage = 0;
            GameData.stageStars[screen.slot] = 0;
            if (LimitBattle.isStateMissing()) {
                LimitBattle.startNewRun();
            }
            GameData.markDirty(true, 12);
            screen.refresh();
        } else if (CampaignRegistry.bossType.equals(CampaignRegistry.availableCampaigns[WonderlandPanel.currentChapter].getType())) {
            screen.openPanel(188, fullScreenRect[0], fullScreenRect[1], fullScreenRect[2], fullScreenRect[3], false);
            screen.refresh();
        }
    }
}
