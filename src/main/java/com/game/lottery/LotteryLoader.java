/*
 * Background task, submitted by LotteryScreen.startLoad, that loads the lottery sprite sheets into
 * LotteryScreen's static Combatants and progress bars, then fetches the prize list for token10Box.
 * When results are present it puts a scrolling LotteryMenu with one LotteryItem per prize on the
 * screen's layer. In every case it ends by clearing LotteryScreen.loading, which lets
 * LotteryScreen.draw paint past the black fill.
 */
package com.game.lottery;

import com.a.a.activity.GachaManager;
import com.a.a.activity.GameService;
import com.game.effect.ProgressBar;
import com.game.graphics.ImageLoader;
import com.game.net.ServerException;
import com.game.ui.ListModel;

import java.io.IOException;
import java.util.Vector;

import me.gall.constants.Combatant;
import me.gall.constants.GameData;
import me.gall.constants.BaseTask;
import me.gall.constants.UiContext;

final class LotteryLoader extends BaseTask {
	final UiContext screen;

	LotteryLoader(UiContext source, UiContext screen) {
		super(source);
		this.screen = screen;
	}

	@Override
	public void runTask() throws IOException {
		// Each sheet is loaded before the Combatants built from it; LotteryScreen.release relies
		// on the sheet and its Combatants being set together.
		LotteryScreen.lotterySprite = ImageLoader
				.load("/10lottery");

		LotteryScreen.lotteryImage = new Combatant(33,
				 33, 0,LotteryScreen.lotterySprite, false);

		LotteryScreen.lianchouSprite = ImageLoader
				.load("/10lianchou");
		
		LotteryScreen.lianchouImage = new Combatant(35,
				 35, 0, LotteryScreen.lianchouSprite, false);
		
		//进度条
		LotteryScreen.lianchouBarTop  = new ProgressBar(LotteryScreen.lianchouSprite,
				35,2,quadBounds);
		LotteryScreen.lianchouBarBottom  = new ProgressBar(LotteryScreen.lianchouSprite,
				35,1,quadBounds2);
		
		LotteryScreen.guangSprite = ImageLoader
				.load("/guang");
		LotteryScreen.guangImageA = new Combatant(34,
				 34, 0, LotteryScreen.guangSprite, false);
		LotteryScreen.guangImageB = new Combatant( 34,
				 34, 1, LotteryScreen.guangSprite, false );
		LotteryScreen.lotteryFxSprite = ImageLoader
				.load("/Lottery");
		
		LotteryScreen.lotteryFxImage = new Combatant(96,
				 96, 5,LotteryScreen.lotteryFxSprite, false);
		LotteryScreen.upgradeSprite = ImageLoader
				.load("/EFF_upgrade");
		LotteryScreen.upgradeImageA = new Combatant(31,
				 31, 4, LotteryScreen.upgradeSprite, false);
		LotteryScreen.upgradeImageB = new Combatant(31,
				31, 5, LotteryScreen.upgradeSprite, false);

		// Any Throwable is caught. A ServerException cause stores its message in
		// GameService.serverTag and shows message 7241; anything else shows 7206. results keeps
		// its old value when the call throws.
		try {
			LotteryScreen.results = GachaManager.prizesOf( GachaManager.token10Box );
		} catch (Throwable t) {
			if (t.getCause() instanceof ServerException) {
				GameService.serverTag = t.getCause().getMessage();
				GameData.dialogs.showMessage(118,7241);
				GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
			} else {
				GameData.dialogs.showMessage(118,7206);
				GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
			}
			t.printStackTrace();

		}
		// The menu fills hudRect, a 320 by 110 strip at y 323, with 88-pixel rows.
		if (LotteryScreen.results != null) {
			screen.layer = new LotteryMenu();
			screen.layer.setBounds(LotteryScreen.hudRect[0], LotteryScreen.hudRect[1], LotteryScreen.hudRect[2],LotteryScreen.hudRect[3]);
			screen.layer.setLineHeight(88);
			screen.layer.setEnabled(true);
			ListModel model=new ListModel();
			model.items=new Vector();
			for (int i = 0; i < LotteryScreen.results.length; ++i) {
				model.items.addElement(new LotteryItem(LotteryScreen.results[i]));
			}
			screen.layer.setModel(model);
			screen.layer.setScrollSpeed(30);
		}

		// Cleared even after a failed fetch, so draw stops showing only black.
		LotteryScreen.loading = false;
	}
}
