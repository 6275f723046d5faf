/*
 * Background task, submitted by LotteryController.startLoader, that performs a draw for the
 * current LotteryState's session and builds everything the controller animates. It stores the
 * results, adjusts the first team member's encodedAttrs[9] by session type, and for each result
 * makes a sliding name view, a sprite keyed into the shared opening animator, and a chain of three
 * PathMovers: title effect, upgrade glow with the petTable texture, then that texture moving left.
 * Any failure sets screen.exitCode to -1 and shows a message instead. It needs
 * LotteryController.setState and the LotteryScreen sprites from LotteryLoader first.
 */
package com.game.lottery;

import com.a.a.activity.GachaManager;
import com.a.a.activity.GameService;
import com.game.net.ServerException;
import com.game.ui.Point;

import me.gall.constants.Combatant;
import me.gall.constants.Dialog;
import me.gall.constants.GameData;
import me.gall.constants.HandlerChain;
import me.gall.constants.MoveType;
import me.gall.constants.MoveView;
import me.gall.constants.PathMover;
import me.gall.constants.BaseTask;
import me.gall.constants.UiContext;

final class LotteryResultLoader extends BaseTask {
	final UiContext screen;

	LotteryResultLoader( final UiContext source, final UiContext screen ) {
		super( source );
		this.screen = screen;
	}

	@Override
	public void runTask() {
		// State is null before setState or after LotteryController.release; message 7194 is shown.
		if ( LotteryController.state == null ) {
			screen.exitCode = -1;
			GameData.dialogs.showMessage(118,7194);
			GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
		} else {
			try {
				LotteryController.state.results = GachaManager.drawByBox( LotteryController.state.getSession() );
			} catch (Throwable t) {
				// A ServerException cause records the server tag, shows 7241 and returns at once;
				// other throwables set results to null so the check below reports 7219.
				if (t.getCause() instanceof ServerException) {
					GameService.serverTag = t.getCause().getMessage();
					t.printStackTrace();
					screen.exitCode = -1;
					GameData.dialogs.showMessage(118,7241);
					GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
					return;
				} else {
					t.printStackTrace();
				}
				LotteryController.state.results = null;
			}
			if ( LotteryController.state.results == null
					|| LotteryController.state.results.length <= 0 ) {
				screen.exitCode = -1;
				GameData.dialogs.showMessage(118,7219);
				GameData.dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
			} else {
				// The part of the session type before the first underscore picks the encodedAttrs[9]
				// adjustment. "token" applies "-" 30, "gold" applies "-" 10, and any other prefix
				// applies none.
				if ("token".equals(LotteryController.state.getSession().getType().split("_")[0])) {
					GameData.teams[0].encodedAttrs[9] = GameData.applyOperator(GameData.teams[0].encodedAttrs[9],"-",30);
					GameData.markDirty(true,22);
				}else if ("gold".equals(LotteryController.state.getSession().getType().split("_")[0])) {
					GameData.teams[0].encodedAttrs[9] = GameData.applyOperator(GameData.teams[0].encodedAttrs[9],"-",10);
					GameData.markDirty(true,22);
				}
				// Both glows are placed once at centerPos, (160, 217), because every result reuses
				// them.
				LotteryScreen.guangImageA.setPosition( LotteryController.centerPos[0], LotteryController.centerPos[1] );
				LotteryScreen.guangImageB.setPosition( LotteryController.centerPos[0], LotteryController.centerPos[1] );
				// One sprite per result; these are what the animator receives.
				Combatant[] sprites = new Combatant[LotteryController.state.results.length];
				LotteryController.state.items = new HandlerChain[LotteryController.state.results.length];
				LotteryController.state.views = new MoveView[LotteryController.state.results.length];
				// The animator gets one key per result and runs (results + 5) * 2 ticks, the same
				// count LotteryController.update waits in PHASE_OPEN, for example 30 for 10
				// results.
				LotteryController.state.animator = new Dialog( sprites.length, ( LotteryController.state.results.length + 5 ) * 2, -1 );
				// Runs before the loop adds one pool node per result to nodeRoots[9].
				GameData.resetItems();
				
				for ( int i = 0; i < LotteryController.state.results.length; ++i ) {
					LotteryController.addPrizeNode( GameData.nodeRoots[9], LotteryController.state.results[i] );
					// Type picks the sprite frame and name color. Types 1 and 2, and any type outside
					// 1 to 6, use frame 1 with 1672D0, types 3 and 4 use frame 2 with F00000, and
					// types 5 and 6 use frame 3 with F2D959.
					switch ( LotteryController.state.results[i].type ) {
					default:
					case 1:
					case 2:
						sprites[i] = new Combatant( 33,
								33, 1, LotteryScreen.lotterySprite, true );
						LotteryController.state.views[i] = new MoveView( MoveType.MOVE_LINE,
								GameData.formatText( 0x1C32, "FFFFFF",
										GameData.textTable[ LotteryController.state.results[i].itemId + 0x1101], "1672D0" ) );
						break;
					case 3:
					case 4:
						sprites[i] = new Combatant( 33,
								33, 2, LotteryScreen.lotterySprite, true );
						LotteryController.state.views[i] = new MoveView( MoveType.MOVE_LINE,
								GameData.formatText( 0x1C32, "FFFFFF",
										GameData.textTable[ LotteryController.state.results[i].itemId + 0x1101], "F00000" ) );
						break;
					case 5:
					case 6:
						sprites[i] = new Combatant( 33,
								33, 3, LotteryScreen.lotterySprite, true );
						LotteryController.state.views[i] = new MoveView( MoveType.MOVE_LINE,
								GameData.formatText( 0x1C32, "FFFFFF",
										GameData.textTable[ LotteryController.state.results[i].itemId + 0x1101], "F2D959" ) );
						break;
					}
					// Each name slides along a horizontal line from startPos (86, 410) to endPos
					// (14, 410).
					LotteryController.state.views[i].setPath( new Point( LotteryController.startPos[0],
							LotteryController.startPos[1] ), new Point( LotteryController.endPos[0],LotteryController.endPos[1] ) );
					LotteryController.state.items[i] = new HandlerChain();
					// A single result sits at slot 0; with more, result i sits at slot i + 1. The
					// timing arguments grow with i and shrink with the count, for example 10 and
					// 20 for result 0 of 10, and 28 and 2 for result 9.
					if (LotteryController.state.results.length == 1) {
						LotteryController.state.animator.addKey( sprites[i],
								LotteryController.slotPositions[i][0], LotteryController.slotPositions[i][1],
								LotteryController.slotPositions[i][0], LotteryController.slotPositions[i][1],
								( i + 5 ) * 2, ( sprites.length - i ) * 2,
								( i + 5 ) * 2, ( sprites.length - i ) * 2 );
					}else {
						LotteryController.state.animator.addKey( sprites[i],
								LotteryController.slotPositions[i + 1][0], LotteryController.slotPositions[i + 1][1],
								LotteryController.slotPositions[i + 1][0], LotteryController.slotPositions[i + 1][1],
								( i + 5 ) * 2, ( sprites.length - i ) * 2,
								( i + 5 ) * 2, ( sprites.length - i ) * 2 );
					}
					
					// Finds the petTable row matching the item's column 14 value.
					final int row = GameData.indexOf( GameData.itemTable[ LotteryController.state.results[i].itemId][14],
							GameData.petTable,
							48 );
					Dialog seq;
					// First step for every result: the shared lotteryFxImage at titlePos.
					LotteryController.state.items[i].append( new PathMover(LotteryScreen.lotteryFxImage,new Point(LotteryController.titlePos[0],LotteryController.titlePos[1])) );
					// Types 5 and 6 get a 16-tick sequence with upgradeImageB; the rest get 12
					// ticks with upgradeImageA. Both then show the petTable row's texture fixed at
					// centerPos.
					if ( LotteryController.state.results[i].type == 5 || LotteryController.state.results[i].type == 6 ) {
						seq = new Dialog(2,16,-1);
						seq.addKey(LotteryScreen.upgradeImageB, LotteryController.iconPos[0], LotteryController.iconPos[1], LotteryController.iconPos[0], LotteryController.iconPos[1]);
					} else {
						seq = new Dialog(2,12,-1);
						seq.addKey(LotteryScreen.upgradeImageA, LotteryController.iconPos[0], LotteryController.iconPos[1], LotteryController.iconPos[0], LotteryController.iconPos[1]);
					}
					seq.addLine(GameData.textures[GameData.petTable[row][3]], GameData.petTable[row][4], LotteryController.centerPos[0], LotteryController.centerPos[1], LotteryController.centerPos[0], LotteryController.centerPos[1]);
					LotteryController.state.items[i].append(new PathMover(seq,
							new Point(LotteryController.centerPos[0], LotteryController.centerPos[1])));
					// Third step: a 4-tick sequence moving the same texture from the center to x
					// 0.
					seq = new Dialog(1, 4, -1);
					seq.addLine(GameData.textures[GameData.petTable[row][3]], GameData.petTable[row][4],  LotteryController.centerPos[0], LotteryController.centerPos[1], 0, LotteryController.centerPos[1]);
					LotteryController.state.items[i].append( new PathMover( seq, new Point( LotteryController.centerPos[0], LotteryController.centerPos[1] ) ) );
				}
			}
		}
	}
}
