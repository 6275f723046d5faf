/*
 * Runs the static screens of a stage mode: a mode panel with three board tabs, a stage list, a
 * stage detail view with step markers and slot buttons, and a results view with rewards and slot
 * gauges. All state is static and shared. setState or openStageList picks the BoardData that every
 * getState call reads, and currentChapter, currentStage and tapCount together pick one board row
 * through getWeights for bonuses, rewards and drops. loadImages must run before any paint method,
 * and initDropList must create dropList before rollDrops appends to it. handleButtons later pays
 * the list out.
 */
package com.game.limit;

import com.a.a.activity.CampaignRegistry;
import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;
import com.game.ui.ListModel;

import java.io.IOException;
import java.util.Vector;

import me.gall.constants.BattleLogic;
import me.gall.constants.Combatant;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.PetEvents;
import me.gall.constants.PoolNode;
import me.gall.constants.UiContext;

public class WonderlandPanel implements Constants {
    /**
     * Board chosen by setState; getState returns it, and most methods index into it without a null
     * check, so a board must be set first.
     */
    private static BoardData gameState;
    /**
     * Head node of the drop list; the head itself holds no drop, new drops are inserted right
     * after it, and readers walk from next.
     */
    public static PoolNode dropList;
    /**
     * Number of drops appended since the last initDropList or clearDropList, kept in step with the
     * nodes after dropList.
     */
    public static int dropCount;
    static ImageLoader wonderlandImage = null;
    public static Combatant wonderlandSprite = null;
    static ImageLoader backgroundImage = null;
    static Combatant backgroundSprite = null;
    static ImageLoader sharedImage = null;
    public static Combatant sharedSprite = null;
    static ImageLoader tempImage = null;
    /**
     * Sprite for the selected stage, rebuilt by updateStage when the selected slot changes.
     */
    public static Combatant pageSprite = null;
    public static Combatant overlaySprite = null;
    public static int currentChapter = 0;
    public static int currentStage = 0;
    /**
     * Step index within a stage, the third index into getWeights; handleButtons cycles it 0, 1, 2
     * in battle mode and updateStage reloads it from the stored stage state.
     */
    public static int tapCount = 0;
    private static boolean showFirstPopup = false;
    private static boolean showRewardPopup = false;
    private static boolean showUnlockPopup = false;
    /**
     * Bonus percent stored through GameData.encodeInt and read back only through getBonusPercent.
     */
    private static String bonusText = "0";
    static int expGain = 0;
    static int bonusGain = 0;
    static int dropItemId = -1;
    static int rareDropId = -1;
    /**
     * Per-slot progress for up to five slots: [0] is a slotInfo row or -1 to end the list, [1] the
     * current amount and [2] the total, which paintStats turns into a gauge.
     */
    public static int[][] slotProgress = new int[5][3];
    /**
     * Copy of the chapter's hit counters taken in prepareStage.
     */
    public static int[] savedSlots = new int[5];

    public static void setState(final BoardData gameState) {
        WonderlandPanel.gameState = gameState;
    }

    /**
     * Each mode tab is drawn with a highlighted frame when it matches the current board kind (12,
     * 37 or 34) and a plain frame otherwise; the list layer is painted between the first and
     * second tab.
     */
    public static void paintPanel(final Canvas canvas, final UiContext uiContext) {
        GameData.drawBackground(canvas);
        GameData.panelSprites.draw(canvas, 160, 240, 190);
        if (getState().getKind() == BoardData.KIND_DEFAULT) {
            WonderlandPanel.wonderlandSprite.draw(canvas, modeZeroPos[0] + 10, modeZeroPos[1] + 7, 12);
        }
        else {
            WonderlandPanel.wonderlandSprite.draw(canvas, modeZeroPos[0] + 10, modeZeroPos[1] + 7, 13);
        }
        if (uiContext.layer != null) {
            uiContext.layer.paint(canvas);
        }
        if (getState().getKind() == BoardData.KIND_SHORT) {
            WonderlandPanel.wonderlandSprite.draw(canvas, modeOnePos[0] + 10, modeOnePos[1] + 7, 37);
        }
        else {
            WonderlandPanel.wonderlandSprite.draw(canvas, modeOnePos[0] + 10, modeOnePos[1] + 7, 38);
        }
        if (getState().getKind() == BoardData.KIND_SINGLE) {
            WonderlandPanel.wonderlandSprite.draw(canvas, modeTwoPos[0] + 10, modeTwoPos[1] + 7, 34);
        }
        else {
            WonderlandPanel.wonderlandSprite.draw(canvas, modeTwoPos[0] + 10, modeTwoPos[1] + 7, 35);
        }
        WonderlandPanel.sharedSprite.drawAnimated(canvas, uiContext, panelPos, panelPos[0], panelPos[1], 29, 1);
        WonderlandPanel.sharedSprite.drawAnimated(canvas, uiContext, footerPos, footerPos[0], footerPos[1], 24, 1);
    }

    /**
     * Handles one input pass as a priority chain, so at most one of the pending-flag dialog, the
     * pending actions 3, 9 and 10, the reward popup and the unlock popup is handled per call. Each
     * clears its own trigger so it fires once. Only when none apply are list selections and the
     * mode buttons handled.
     */
    public static void handleTouch(final UiContext uiContext) {
        final UiContext dialog = uiContext.children[0];
        if (GameData.flags[18] == 1) {
            GameData.flags[18] = 0;
            GameData.markDirty(true, 12);
            GameData.pendingFlag = true;
            dialog.showMessage(118, 6469);
            dialog.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
        }
        else if (GameData.pendingAction == 3) {
            dialog.openPanel(123, fullScreenRect[0], fullScreenRect[1], fullScreenRect[2], fullScreenRect[3], false);
            dialog.refresh();
            GameData.pendingAction = -1;
        }
        else if (GameData.pendingAction == 9) {
            if (GameData.isBattleMode) {
                dialog.openPanel(184, fullScreenRect[0], fullScreenRect[1], fullScreenRect[2], fullScreenRect[3], false);
                dialog.refresh();
            }
            GameData.pendingAction = -1;
        }
        else if (GameData.pendingAction == 10) {
            dialog.openPanel(188, fullScreenRect[0], fullScreenRect[1], fullScreenRect[2], fullScreenRect[3], false);
            dialog.refresh();
            GameData.pendingAction = -1;
        }
        else if (WonderlandPanel.showRewardPopup) {
            WonderlandPanel.showRewardPopup = false;
            dialog.showMessage(118, 6470);
            dialog.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
        }
        else if (WonderlandPanel.showUnlockPopup) {
            WonderlandPanel.showUnlockPopup = false;
            dialog.showMessage(118, 6471);
            dialog.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
        }
        else {
            // A board row tap counts only when the layer's selection is inside the board's row
            // count; lastIndex is reset to -1 so the same tap is not handled twice.
            if (uiContext.layer != null && BoardRenderer.lastIndex >= 0 && uiContext.layer.getSelectedIndex() >= 0 && uiContext.layer.getSelectedIndex() < getState().getRowCount()) {
                final int lastIndex = BoardRenderer.lastIndex;
                BoardRenderer.lastIndex = -1;
                WonderlandPanel.currentChapter = lastIndex;
                dialog.openPanel(122, fullScreenRect[0], fullScreenRect[1], fullScreenRect[2], fullScreenRect[3], false);
                // The stage detail opens on the chapter's stored stage index from getCounts.
                GameData.selectedSlot[dialog.slotIndex] = getState().getCounts()[WonderlandPanel.currentChapter];
                dialog.refresh();
            }
            if (uiContext.layer != null && CampaignRenderer.lastIndex >= 0) {
                // An out-of-range selection ends the call here, so the action buttons below are
                // also skipped on this pass.
                if (uiContext.layer.getSelectedIndex() < 0 || uiContext.layer.getSelectedIndex() >= getState().getRowCount()) {
                    return;
                }
                final int campaignIndex = CampaignRenderer.lastIndex;
                CampaignRenderer.lastIndex = -1;
                WonderlandPanel.currentChapter = campaignIndex;
                GameData.taskRunner.submit(new StartBattleTask(dialog, dialog));
            }
            // Actions 0 to 3 are the mode panel buttons: the manual, the battle list (only when
            // GameData.canStartBattle allows it), the normal board and the hard board.
            if (uiContext.action == 0) {
                GameData.dataLoader.loadLines("/Manual_Wonderland.bin");
                dialog.openPanel(63, 0, 0, 0, 0, true);
                dialog.setMessage(GameData.dialogArgs[3]);
            }
            else if (uiContext.action == 1) {
                if (!GameData.canStartBattle()) {
                    GameData.dialogs.showMessage(118, 7206);
                    GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
                }
                else {
                    GameData.taskRunner.submit(new LoadBattleListTask(dialog, dialog));
                }
            }
            else if (uiContext.action == 2) {
                openStageList(uiContext, GameData.normalBoard);
            }
            else if (uiContext.action == 3) {
                openStageList(uiContext, GameData.hardBoard);
            }
        }
    }

    /**
     * Replaces the shared board and the list layer together, so renderers built here see the same
     * board as getState. The model is rebuilt from scratch on every call.
     */
    public static void openStageList(final UiContext uiContext, final BoardData gameState) {
        setState(gameState);
        uiContext.layer = new BoardLayer(gameState);
        uiContext.layer.setBounds(layerRect[0], layerRect[1], layerRect[2], layerRect[3]);
        uiContext.layer.setLineHeight(73);
        ((BoardLayer)uiContext.layer).setView(WonderlandPanel.wonderlandSprite);
        final ListModel model = new ListModel();
        model.items = new Vector<>();
        // The single kind lists campaigns instead of board rows, keeping only those whose type
        // equals limitType or bossType; each renderer gets the campaign's index in
        // availableCampaigns, not its position in the list.
        if (gameState.getKind() == BoardData.KIND_SINGLE) {
            for (int i = 0; i < CampaignRegistry.availableCampaigns.length; ++i) {
                if (CampaignRegistry.limitType.equals(CampaignRegistry.availableCampaigns[i].getType()) || CampaignRegistry.bossType.equals(CampaignRegistry.availableCampaigns[i].getType())) {
                    final CampaignRenderer campaignRenderer = new CampaignRenderer(uiContext.layer, uiContext, i, CampaignRegistry.availableCampaigns[i]);
                    model.items.addElement(campaignRenderer);
                }
            }
        }
        else {
            // Rows are added from the last index down, so the highest row appears first; a row
            // whose first stage state is below zero is left out, which hides chapters that
            // completeStage has not yet opened.
            for (int j = gameState.getRowCount() - 1; j >= 0; --j) {
                if (getState().getStates()[j][0] >= 0) {
                    final BoardRenderer boardRenderer = new BoardRenderer(uiContext.layer, uiContext, j);
                    model.items.addElement(boardRenderer);
                }
            }
        }
        uiContext.layer.setModel(model);
    }

    /**
     * Draws the stage detail relative to uiContext.position. It also recomputes the bonus on every
     * frame and stores it with setBonusText, so getBonusPercent follows the current chapter, stage
     * and step.
     */
    public static void paintStage(final Canvas canvas, final UiContext uiContext) {
        final int x = uiContext.position[0];
        final int y = uiContext.position[1];
        WonderlandPanel.backgroundSprite.draw(canvas, x, y, 29);
        switch (getState().getKind()) {
            case BoardData.KIND_DEFAULT: {
                // Chapter icon frames start at 15 for the default board and at 39 for the short
                // board; the single kind draws none.
                WonderlandPanel.backgroundSprite.draw(canvas, chapterIconPos[0] + x, chapterIconPos[1] + y, WonderlandPanel.currentChapter + 15);
                break;
            }
            case BoardData.KIND_SHORT: {
                WonderlandPanel.backgroundSprite.draw(canvas, chapterIconPos[0] + x, chapterIconPos[1] + y, WonderlandPanel.currentChapter + 39);
                break;
            }
        }
        GameData.panelSprites.drawButton(canvas, uiContext, x + closeButtonRect[0], y + closeButtonRect[1], closeButtonRect[2], closeButtonRect[3], x + closeIconPos[0], y + closeIconPos[1], 194, 1);
        WonderlandPanel.backgroundSprite.drawButton(canvas, uiContext, x + bannerRect[0], y + bannerRect[1], bannerRect[2], bannerRect[3], x + bannerIconPos[0], bannerIconPos[1] + y + 30, 27, 1);
        setBonusText(computeBonusPercent());
        // Frame 45 is used for a zero or positive bonus and 46 for a negative one.
        GameData.iconSet.draw(canvas, x + levelIconPos[0] - 33, y + levelIconPos[1] + 2, (getBonusPercent() >= 0) ? 45 : 46);
        GameData.drawLabel(canvas, 57, false, getBonusPercent(), x + levelIconPos[0], y + levelIconPos[1], 24);
        GameData.iconSet.draw(canvas, levelIconPos[0] + x, levelIconPos[1] + y, 201);
        // The cursor sits one step past the markers: with tapCount 2, markers are drawn at offsets
        // 0 and 50 and the cursor at 100.
        WonderlandPanel.backgroundSprite.setPosition(slotBarPos[0] + x + WonderlandPanel.tapCount * 50, slotBarPos[1] + y);
        WonderlandPanel.backgroundSprite.draw(canvas, 0, 0);
        for (int i = 0; i < WonderlandPanel.tapCount; ++i) {
            WonderlandPanel.backgroundSprite.draw(canvas, slotBarPos[0] + x + i * 50, slotBarPos[1] + y, 2);
        }
        // Four slot buttons 73 pixels apart; slots below slotCount use the even frame j*2+30 and
        // the rest use the next odd frame.
        for (int j = 0; j < 4; ++j) {
            if (j < uiContext.slotCount) {
                WonderlandPanel.backgroundSprite.draw(canvas, slotPos[0] + x + j * 73, slotPos[1] + y, j * 2 + 30);
            }
            else {
                WonderlandPanel.backgroundSprite.draw(canvas, slotPos[0] + x + j * 73, slotPos[1] + y, j * 2 + 30 + 1);
            }
        }
        WonderlandPanel.backgroundSprite.draw(canvas, slotPos[0] + x + GameData.selectedSlot[uiContext.slotIndex] * 73, slotPos[1] + y, 38);
        if (WonderlandPanel.overlaySprite != null) {
            WonderlandPanel.overlaySprite.draw(canvas, 0, 0);
        }
        if (WonderlandPanel.pageSprite != null) {
            WonderlandPanel.pageSprite.draw(canvas, 0, 0);
        }
    }

    /**
     * Reacts to the selected slot each update. A newly selected slot at or past slotCount ends the
     * call before anything changes. Otherwise the page sprite is rebuilt for the new stage, and
     * tapCount is reloaded from the board's stored state for that stage.
     */
    public static void updateStage(final UiContext uiContext) {
        if (GameData.selectedSlot[uiContext.slotIndex] >= 0 && WonderlandPanel.currentStage != GameData.selectedSlot[uiContext.slotIndex]) {
            if (GameData.selectedSlot[uiContext.slotIndex] >= uiContext.slotCount) {
                return;
            }
            WonderlandPanel.currentStage = GameData.selectedSlot[uiContext.slotIndex];
            WonderlandPanel.pageSprite = createPageSprite(WonderlandPanel.currentStage);
            WonderlandPanel.pageSprite.setPosition(pageOffsetPos[0], pageOffsetPos[1]);
        }
        if (GameData.selectedSlot[uiContext.slotIndex] >= 0) {
            WonderlandPanel.currentStage = GameData.selectedSlot[uiContext.slotIndex];
            WonderlandPanel.tapCount = getState().getStates()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage];
            // Covers the first update after entering, when the slot did not change but no page
            // sprite exists yet.
            if (WonderlandPanel.pageSprite == null) {
                WonderlandPanel.pageSprite = createPageSprite(WonderlandPanel.currentStage);
                WonderlandPanel.pageSprite.setPosition(pageOffsetPos[0], pageOffsetPos[1]);
            }
        }
        // A non-negative action shows the confirm dialog; otherwise both animated sprites are
        // reset.
        if (uiContext.action >= 0) {
            GameData.dialogs.showMessage(152, 6790);
            GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
        }
        else {
            WonderlandPanel.overlaySprite.reset();
            WonderlandPanel.backgroundSprite.reset();
        }
    }

    /**
     * Draws the drop screen with dropCount as its label.
     */
    public static void paintShop(final Canvas canvas, final UiContext uiContext) {
        final UiContext dialog = uiContext.children[0];
        GameData.panelSprites.draw(canvas, 160, 240, 160);
        GameData.panelSprites.drawAnimated(canvas, uiContext, dialog.position, 270, 63, 194, 1);
        WonderlandPanel.sharedSprite.drawAnimated(canvas, uiContext, dialog.position, 160, 370, 8, 2);
        WonderlandPanel.sharedSprite.drawAnimated(canvas, uiContext, dialog.position, 160, 370, 10, 3);
        GameData.drawLabel(canvas, 186, false, WonderlandPanel.dropCount, 155, 371, 24);
        GameData.iconSet.draw(canvas, 155, 371, 99);
        GameData.drawLabel(canvas, 186, false, 32, 163, 371, 20);
    }

    static void updateIdle(final UiContext uiContext) {
    }

    /**
     * Draws the results view: chapter and stage icons, the reward boxes (one box in mode 2, two
     * otherwise), exp and bonus gains, the drop count and the slot gauges.
     */
    public static void paintStats(final Canvas canvas, final UiContext uiContext) {
        GameData.panelSprites.draw(canvas, statsBoxPos[0], statsBoxPos[1], 155);
        switch (getState().getKind()) {
            case BoardData.KIND_DEFAULT: {
                WonderlandPanel.backgroundSprite.draw(canvas, modeIconPos[0], modeIconPos[1], WonderlandPanel.currentChapter + 15);
                break;
            }
            case BoardData.KIND_SHORT: {
                WonderlandPanel.backgroundSprite.draw(canvas, modeIconPos[0], modeIconPos[1], WonderlandPanel.currentChapter + 39);
                break;
            }
        }
        // Stage number frames start at 11, so stage 0 uses frame 11.
        WonderlandPanel.backgroundSprite.draw(canvas, stageNumPos[0], stageNumPos[1], WonderlandPanel.currentStage + 11);
        if (uiContext.mode == 2) {
            WonderlandPanel.sharedSprite.drawAnimated(canvas, uiContext, rewardBoxSingle, rewardBoxSingle[0], rewardBoxSingle[1], 0, 1);
        }
        else {
            WonderlandPanel.sharedSprite.drawAnimated(canvas, uiContext, rewardBoxA, rewardBoxA[0], rewardBoxA[1], 2, 1);
            WonderlandPanel.sharedSprite.drawAnimated(canvas, uiContext, rewardBoxB, rewardBoxB[0], rewardBoxB[1], 0, 1);
        }
        WonderlandPanel.sharedSprite.draw(canvas, expIconPos[0], expIconPos[1], GameData.isBattleMode ? 17 : 18);
        WonderlandPanel.sharedSprite.draw(canvas, expLabelPos[0], expLabelPos[1], 19);
        GameData.drawText(canvas, "exp", expLabelPos[0], expLabelPos[1], 20, 16777215, 0);
        GameData.drawText(canvas, "+" + WonderlandPanel.expGain, expGainPos[0], expGainPos[1], 20, 16777215, 0);
        GameData.drawText(canvas, GameData.textTable[6310], goldLabelPos[0], goldLabelPos[1], 20, 16777215, 0);
        GameData.drawText(canvas, "+" + WonderlandPanel.bonusGain, bonusGainPos[0], bonusGainPos[1], 20, 16777215, 0);
        GameData.drawText(canvas, "x" + WonderlandPanel.dropCount, dropCountPos[0], dropCountPos[1], 20, 16777215, 0);
        GameData.rewardIcons.drawAnimated(canvas, uiContext, dropRect, dropRect[0], dropRect[1], 199, 1);
        // The badge appears only outside battle mode and only when drops are held.
        if (!GameData.isBattleMode && WonderlandPanel.dropCount > 0) {
            WonderlandPanel.wonderlandSprite.draw(canvas, dropBadgePos[0], dropBadgePos[1], 14);
        }
        // Slots are read in order and drawing stops at the first slot whose id is negative, which
        // prepareStage sets on all five.
        for (int i = 0; i < 5; ++i) {
            if (WonderlandPanel.slotProgress[i][0] < 0) {
                break;
            }
            // The fifth slot uses frame 213 and the others frame 212.
            if (i == 4) {
                GameData.panelSprites.draw(canvas, dropSlotPos[i][0], dropSlotPos[i][1], 213);
            }
            else {
                GameData.panelSprites.draw(canvas, dropSlotPos[i][0], dropSlotPos[i][1], 212);
            }
            GameData.slotIcons[GameData.slotInfo[WonderlandPanel.slotProgress[i][0]][1]].draw(canvas, dropSlotPos[i][0] + 25, dropSlotPos[i][1] + 25, GameData.slotInfo[WonderlandPanel.slotProgress[i][0]][2]);
            // Only the text before the first hyphen of the slot's name entry is shown.
            GameData.drawText(canvas, GameData.textTable[WonderlandPanel.slotProgress[i][0] + 443].split("-")[0], dropSlotPos[i][0] + 56, dropSlotPos[i][1] + 6, 20, 16777215, 16777215);
            GameData.panelSprites.draw(canvas, dropSlotPos[i][0] + 56, dropSlotPos[i][1] + 29, 157);
            // gauge fill proportional to current / total progress
            canvas.fillRect(dropSlotPos[i][0] + 56 + 1, dropSlotPos[i][1] + 29, gaugeSize[2] * WonderlandPanel.slotProgress[i][1] / WonderlandPanel.slotProgress[i][2], gaugeSize[3]);
            GameData.panelSprites.draw(canvas, dropSlotPos[i][0] + 56, dropSlotPos[i][1] + 29, 158);
        }
        if (!GameData.isBattleMode) {
            GameData.drawText(canvas, 6475, rareLabelPos[0], rareLabelPos[1], 17, 16777215, 16777215);
        }
    }

    /**
     * Only statuses 4 and 5 of the first child go back to 0; any other status is kept.
     */
    public static void resetPlayerState(final UiContext uiContext) {
        final UiContext dialog = uiContext.children[0];
        if (dialog.status == 4 || dialog.status == 5) {
            dialog.status = 0;
        }
    }

    /**
     * Maps a stage index to an image: the stage's step-2 weight picks a board row, column 4 of
     * that row picks a slotInfo row, and column 6 of that row gives n. n then picks both the image
     * name (n+4) and the sprite ids (n+41). If loading fails, tempImage keeps whatever image it
     * held before.
     */
    static Combatant createPageSprite(int n) {
        n = getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][n][2]][4];
        n = GameData.slotInfo[n][6];
        try {
            WonderlandPanel.tempImage = ImageLoader.load("/png" + (n + 4));
        }
        catch (IOException ex) {}
        return new Combatant(n + 41, n + 41, 21, WonderlandPanel.tempImage, true);
    }

    /**
     * The image name is n-37 and the sprite ids are n+41 and n; for example n = 40 loads "/png3".
     */
    public static Combatant createCountSprite(int n) {
        try {
            WonderlandPanel.tempImage = ImageLoader.load("/png" + (n - 37));
        }
        catch (IOException ex) {}
        return new Combatant(n + 41, n, 21, WonderlandPanel.tempImage, true);
    }

    /**
     * Computes the rewards for one finished run and applies them. In battle mode they come from
     * the current board row; otherwise exp is shared out by n over the slot totals and there is no
     * bonus or drop. Either way exp and bonus are applied, and a rolled item is appended to
     * dropList, which must already exist.
     */
    public static void rollDrops(final int n) {
        if (GameData.isBattleMode) {
            WonderlandPanel.expGain = getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][9] + 1;
            // Exp is scaled by the bonus percent; for example a column-9 value of 19 gives 20,
            // which becomes 26 at +30 and 1 at -95.
            WonderlandPanel.expGain = WonderlandPanel.expGain * (getBonusPercent() + 100) / 100;
            WonderlandPanel.bonusGain = getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][10];
            // The bonus reward is paid only on step 2; lower steps get 0.
            WonderlandPanel.bonusGain = ((WonderlandPanel.tapCount == 2) ? WonderlandPanel.bonusGain : 0);
            WonderlandPanel.bonusGain = WonderlandPanel.bonusGain * (getBonusPercent() + 100) / 100;
            int dropChance = getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][11];
            int rareChance = getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][18];
            // The chances are scaled only by a negative bonus; a positive bonus leaves them
            // unchanged.
            if (getBonusPercent() < 0) {
                dropChance = dropChance * (getBonusPercent() + 100) / 100;
                rareChance = rareChance * (getBonusPercent() + 100) / 100;
            }
            if (GameData.nodeRoots[11].next == null && GameData.nodeRoots[12].next == null) {
                rareChance = 100;
            }
            if (GameData.randomInt(0, 100) < dropChance) {
                int count = 0;
                // Columns 12 to 16 hold up to five candidate items; negative entries are not
                // counted.
                for (int j = 12; j <= 16; ++j) {
                    if (getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][j] >= 0) {
                        ++count;
                    }
                }
                final int[] itemIds = new int[count];
                final int[] totals = new int[count];
                // cumulative weights of the candidate items
                for (int k = 0; k < count; ++k) {
                    itemIds[k] = getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][k + 12];
                    // An item adds weight only when its column-0 value equals the player's
                    // attribute 71 minus 1, or equals 4; any other item adds 0.
                    totals[k] = ((k > 0) ? totals[k - 1] : 0) + ((GameData.itemTable[itemIds[k]][0] == GameData.teams[0].attrs[71] - 1 || GameData.itemTable[itemIds[k]][0] == 4) ? GameData.itemTable[itemIds[k]][10] : 0);
                }
                // No candidate, or none of the player's class, drops nothing.
                WonderlandPanel.dropItemId = -1;
                final int roll = GameData.randomInt(0, (count > 0) ? totals[count - 1] : 0);
                // Picks the first item whose running total is above the roll; for example weights
                // 30, 0 and 70 give totals 30, 30 and 100, a roll of 45 picks the third item, and
                // a zero-weight item can never be picked.
                for (int l = 0; l < count; ++l) {
                    if (roll < totals[l]) {
                        WonderlandPanel.dropItemId = itemIds[l];
                        break;
                    }
                }
            }
            else {
                WonderlandPanel.dropItemId = -1;
            }
            if (GameData.randomInt(0, 100) < rareChance) {
                WonderlandPanel.rareDropId = getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][17];
            }
            else {
                WonderlandPanel.rareDropId = -1;
            }
        }
        else {
            int slotTotal = 0;
            for (int i = 0; i < 5; ++i) {
                slotTotal += WonderlandPanel.slotProgress[i][2];
            }
            // For example a column-9 value of 40, n = 3 and slot totals summing to 12 give 40*3/12
            // + 1 = 11 before the bonus.
            WonderlandPanel.expGain = getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][9] * n / slotTotal + 1;
            WonderlandPanel.expGain = WonderlandPanel.expGain * (getBonusPercent() + 100) / 100;
            WonderlandPanel.bonusGain = 0;
            WonderlandPanel.dropItemId = -1;
            WonderlandPanel.rareDropId = -1;
        }
        GameData.applyExp(0, WonderlandPanel.expGain, false);
        GameData.applyGain(0, 0, WonderlandPanel.bonusGain, null);
        if (WonderlandPanel.dropItemId >= 0) {
            final PoolNode drop = PoolNode.acquire();
            drop.key = WonderlandPanel.dropItemId;
            drop.group = GameData.itemTable[WonderlandPanel.dropItemId][35];
            // These three groups stand for a random pet; the group is replaced by
            // BattleLogic.pickRandomPetId and the key by the first item-table row whose column 35
            // holds that id.
            if (drop.group == 830090 || drop.group == 830091 || drop.group == 830092) {
                drop.group = BattleLogic.pickRandomPetId();
                drop.key = GameData.indexOf(drop.group, GameData.itemTable, 35);
            }
            drop.valueText = GameData.encodeInt(1);
            drop.kind = 0;
            // Inserted right after the head, so the newest drop comes first when walking from
            // next.
            WonderlandPanel.dropList.insertAfter(drop);
            ++WonderlandPanel.dropCount;
        }
    }

    /**
     * Stores the percent encoded; getBonusPercent decodes it.
     */
    public static void setBonusText(final int percent) {
        WonderlandPanel.bonusText = GameData.encodeInt(percent);
    }

    /**
     * Drops the three cached tables and switches GameData to phase 22.
     */
    public static void clearCaches(final UiContext uiContext) {
        GameData.cacheTable = null;
        GameData.cacheNames = null;
        GameData.cacheIcons = null;
        GameData.setPhase((byte)22);
    }

    /**
     * Like handleTouch, a pending popup takes this pass and clears its own flag; the first popup
     * shows only outside battle mode. Only then is the button action handled.
     */
    public static void handleButtons(final UiContext uiContext) {
        if (WonderlandPanel.showFirstPopup && !GameData.isBattleMode) {
            WonderlandPanel.showFirstPopup = false;
            GameData.markDirty(true, 16);
            GameData.markDirty(true, 25);
            GameData.dialogs.showMessage(118, 6473);
            GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
        }
        else if (GameData.pendingMessage) {
            GameData.pendingMessage = false;
            GameData.dialogs.showMessage(118, 6401);
            GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
        }
        else {
            switch (uiContext.action) {
                case 0: {
                    // In battle mode each press moves the step 0 to 1 to 2 and back to 0 before
                    // the confirm dialog is shown.
                    if (GameData.isBattleMode) {
                        WonderlandPanel.tapCount = (WonderlandPanel.tapCount + 1) % 3;
                    }
                    GameData.dialogs.showMessage(152, 6790);
                    GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
                    break;
                }
                case 1: {
                    if (WonderlandPanel.dropCount > 0) {
                        // Only in battle mode with mode 2 are drops paid out: kind 0 nodes add one
                        // of their item and kind 1 nodes remove their item. The list is then
                        // cleared and the status set to -1. In any other case with drops, a
                        // message is shown and the list is kept.
                        if (GameData.isBattleMode && uiContext.mode == 2) {
                            for (PoolNode poolNode = WonderlandPanel.dropList.next; poolNode != null; poolNode = poolNode.next) {
                                if (poolNode.kind == 0) {
                                    GameData.addItem(poolNode.key, 1);
                                }
                                else if (poolNode.kind == 1) {
                                    GameData.removeItem(poolNode.key);
                                }
                            }
                            GameData.markDirty(true, 10);
                            GameData.markDirty(true, 4);
                            GameData.markDirty(true, 1);
                            clearDropList();
                            uiContext.status = -1;
                            break;
                        }
                        GameData.dialogs.showMessage(152, 7189);
                        GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
                        break;
                    }
                    else {
                        uiContext.status = -1;
                        break;
                    }
                }
                case 2: {
                    GameData.mapVisible = false;
                    // Opens panel 105 over the full 320 by 480 screen with the map hidden.
                    GameData.dialogs.openPanel(105, 0, 0, 320, 480, true);
                    GameData.dialogs.setMessage(GameData.dialogArgs[3]);
                    break;
                }
            }
        }
    }

    public static BoardData getState() {
        return WonderlandPanel.gameState;
    }

    /**
     * Five percent per point of difference between column 2 of the current row and the player's
     * attribute 64, clamped to -95 to 95; for example 10 against 4 gives 30, and 2 against 30
     * gives -140, clamped to -95.
     */
    static int computeBonusPercent() {
        final int percent = (getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][2] - GameData.teams[0].attrs[64]) * 5;
        return (percent < -95) ? -95 : ((percent > 95) ? 95 : percent);
    }

    /**
     * Creates the head node only once; later calls keep the existing list and count.
     */
    public static void initDropList() {
        if (WonderlandPanel.dropList == null) {
            WonderlandPanel.dropList = PoolNode.acquire();
            WonderlandPanel.dropCount = 0;
        }
    }

    /**
     * Releases the nodes and detaches them but keeps the head, so rollDrops can append again
     * without initDropList.
     */
    public static void clearDropList() {
        if (WonderlandPanel.dropList != null) {
            WonderlandPanel.dropList.releaseChain();
            WonderlandPanel.dropList.next = null;
            WonderlandPanel.dropCount = 0;
        }
    }

    /**
     * Subtracts column 3 of the current row through applyGain. When the chapter's stored stage
     * differs from the current one, the stage becomes the stored one, every stage not at -1 is
     * reset to 0 and the hit counters are zeroed. Then all five slot entries are emptied and the
     * hits are copied into savedSlots.
     */
    public static void prepareStage() {
        GameData.applyGain(0, 0, -getState().getBoard()[getState().getWeights()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage][WonderlandPanel.tapCount]][3], null);
        if (getState().getCounts()[WonderlandPanel.currentChapter] != WonderlandPanel.currentStage) {
            getState().getCounts()[WonderlandPanel.currentChapter] = WonderlandPanel.currentStage;
            for (int i = 0; i < 4; ++i) {
                if (getState().getStates()[WonderlandPanel.currentChapter][i] != -1) {
                    getState().getStates()[WonderlandPanel.currentChapter][i] = 0;
                }
            }
            for (int j = 0; j < 5; ++j) {
                getState().getHits()[WonderlandPanel.currentChapter][j] = 0;
            }
        }
        for (int k = 0; k < 5; ++k) {
            WonderlandPanel.slotProgress[k][0] = -1;
            WonderlandPanel.slotProgress[k][1] = 0;
            WonderlandPanel.slotProgress[k][2] = 0;
            WonderlandPanel.savedSlots[k] = getState().getHits()[WonderlandPanel.currentChapter][k];
        }
    }

    /**
     * Outside battle mode nothing changes.
     */
    public static void completeStage() {
        if (GameData.isBattleMode) {
            // A tapCount of 2 means the stage is cleared. Any lower count only advances the stored
            // progress (the else branch below), which updateStage later reads back into tapCount.
            if (WonderlandPanel.tapCount == 2) {
                // A cleared stage's state goes back to 0 while its clear count in getFlags rises.
                getState().getStates()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage] = 0;
                // The next chapter is opened only if it exists and its first stage is still -1,
                // which also raises the reward popup.
                if (WonderlandPanel.currentChapter < getState().getRowCount() - 1 && getState().getStates()[WonderlandPanel.currentChapter + 1][0] == -1) {
                    getState().getStates()[WonderlandPanel.currentChapter + 1][0] = 0;
                    WonderlandPanel.showRewardPopup = true;
                }
                // The next stage is opened only below stage 3 and only while it is still -1; the
                // chapter's stored stage then moves to it and the unlock popup is raised.
                if (WonderlandPanel.currentStage < 3 && getState().getStates()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage + 1] == -1) {
                    getState().getStates()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage + 1] = 0;
                    getState().getCounts()[WonderlandPanel.currentChapter] = WonderlandPanel.currentStage + 1;
                    WonderlandPanel.showUnlockPopup = true;
                }
                getState().getFlags()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage]++;
                // On the default board kind, the first clear of a stage plays one extra sound and
                // every clear plays a second one. Both sound ids sit at an offset of two per
                // chapter from their base id in the id table.
                if (getState().getKind() == 0) {
                    if (getState().getFlags()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage] == 1) {
                        GameData.playSound(GameData.soundIds[GameData.indexOf(720000, GameData.idTable, 0) + WonderlandPanel.currentChapter * 2]);
                    }
                    GameData.playSound(GameData.soundIds[GameData.indexOf(720010, GameData.idTable, 0) + WonderlandPanel.currentChapter * 2]);
                    PetEvents.logWonderlandMap();
                }
            }
            else {
                getState().getStates()[WonderlandPanel.currentChapter][WonderlandPanel.currentStage]++;
            }
            for (int i = 0; i < 5; ++i) {
                getState().getHits()[WonderlandPanel.currentChapter][i] = 0;
            }
        }
    }

    /**
     * Finds the first levelInfo row whose column 11 is between 20 and 29 (integer /10 minus 1
     * equals 1). The five levelStats rows from there give each slot's current amount. Each hit
     * counter becomes total minus current, and the change in their sum is returned; for example
     * sums of 10 before and 7 after return -3.
     */
    public static int refreshSlots() {
        int baseRow = -1;
        for (int i = 0; i < GameData.levelInfo.length; ++i) {
            if (GameData.levelInfo[i][11] / 10 - 1 == 1) {
                baseRow = i;
                break;
            }
        }
        int oldSum = 0;
        int newSum = 0;
        for (int j = 0; j < 5; ++j) {
            oldSum += getState().getHits()[WonderlandPanel.currentChapter][j];
            WonderlandPanel.slotProgress[j][1] = GameData.levelStats[baseRow + j][8];
            getState().getHits()[WonderlandPanel.currentChapter][j] = WonderlandPanel.slotProgress[j][2] - WonderlandPanel.slotProgress[j][1];
            newSum += getState().getHits()[WonderlandPanel.currentChapter][j];
        }
        return newSum - oldSum;
    }

    public static void releaseImages() {
        // Sprites are disposed only when their image field is set. The shared sprite belongs to
        // GameData and overlaySprite is borrowed too, so both are only dropped, not disposed.
        if (WonderlandPanel.wonderlandImage != null) {
            WonderlandPanel.wonderlandImage = null;
            WonderlandPanel.wonderlandSprite.dispose();
            WonderlandPanel.wonderlandSprite = null;
        }
        if (WonderlandPanel.backgroundImage != null) {
            WonderlandPanel.backgroundImage = null;
            WonderlandPanel.backgroundSprite.dispose();
            WonderlandPanel.backgroundSprite = null;
        }
        if (WonderlandPanel.sharedImage != null) {
            WonderlandPanel.sharedImage = null;
            WonderlandPanel.sharedSprite = null;
        }
        if (WonderlandPanel.tempImage != null) {
            WonderlandPanel.tempImage = null;
        }
        if (WonderlandPanel.pageSprite != null) {
            WonderlandPanel.pageSprite.dispose();
            WonderlandPanel.pageSprite = null;
        }
        WonderlandPanel.overlaySprite = null;
    }

    /**
     * Loads only the images that are missing, so repeated calls are cheap; the shared image and
     * sprite are borrowed from GameData, not loaded.
     */
    public static void loadImages() throws IOException {
        if (WonderlandPanel.wonderlandImage == null) {
            WonderlandPanel.wonderlandImage = ImageLoader.load("/Wonderland");
            WonderlandPanel.wonderlandSprite = new Combatant(108, 108, -1, WonderlandPanel.wonderlandImage, true);
        }
        if (WonderlandPanel.backgroundImage == null) {
            WonderlandPanel.backgroundImage = ImageLoader.load("/zz_bj");
            WonderlandPanel.backgroundSprite = new Combatant(109, 109, 0, WonderlandPanel.backgroundImage, true);
        }
        if (WonderlandPanel.sharedImage == null) {
            WonderlandPanel.sharedImage = GameData.sharedImage;
            WonderlandPanel.sharedSprite = GameData.sharedSprite;
        }
    }

    /**
     * Decodes whatever setBonusText last stored; paintStage refreshes it each frame.
     */
    public static int getBonusPercent() {
        return GameData.decodeInt(WonderlandPanel.bonusText);
    }
}
