/*
 * Runs the whole game from static state behind one lock. run calls start once, then every 40 ms
 * plays a frame or, while paused, saves the core settings once. Input callbacks, paint and
 * BaseTask take the same lock, so none of them interleave. A frame hands the pending tap to the
 * fight, the result steps, the popup or the top panel, in that priority; for panels, hit resolves
 * layout buttons and handle runs the panel's logic every frame. Panels sit in opening order, paint
 * bottom to top, and dirty save slices are written at each frame's end.
 */
package me.gall.constants;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.a.a.activity.AnnouncementLoader;
import com.a.a.activity.BossCampaign;
import com.a.a.activity.CampaignRegistry;
import com.a.a.activity.CheckinManager;
import com.a.a.activity.GachaManager;
import com.a.a.activity.GameService;
import com.a.a.activity.LeaderBoardManager;
import com.a.a.activity.MailManager;
import com.a.a.activity.PlayerManager;
import com.a.a.settings.SlotArray;
import com.a.a.settings.SlotRecord;
import com.game.combat.Fight;
import com.game.graphics.Canvas;
import com.game.graphics.ImageLoader;
import com.game.limit.BoardData;
import com.game.limit.BossBattle;
import com.game.limit.LimitBattle;
import com.game.limit.WonderlandPanel;
import com.game.lottery.LotteryController;
import com.game.lottery.LotteryScreen;
import com.game.lottery.LotteryState;
import com.game.ui.ListModel;
import com.game.ui.ScreenHost;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.gall.sgp.sdk.entity.app.LeaderBoardScore;
import me.gall.verdandi.APIBridge;
import me.gall.verdandi.ISocial;

/**
 * Runs the game: the start, the frame loop, the open panels and the popup, the player's state, the tables and
 * the drawing helpers. Everything is static: one game runs at a time.
 */
public class GameData implements Runnable, com.a.a.q.k, Constants {
	/** Main menu, Wonderland hub, stage page, stage result, drop shop, and the panels of mail, check-in, notices. */
	public static final int MENU = 0, HUB = 120, STAGE = 122, RESULT = 123, SHOP = 124, MAIL = 130, CHECKIN = 131,
			NOTICE = 132;
	/** Panels play in phase 9; 23 is the fight; 24 runs the fight's result steps, one per frame. */
	public static final byte PLAY = 9, FIGHT = 23, RESULTS = 24;

	/**
	 * Also held by BaseTask.run, so background tasks run only between frames and never during
	 * input or paint.
	 */
	static final Object lock = new Object();
	static final Random random = new Random();
	/** Open panels, the top one last. */
	public static Vector panels = new Vector();
	/**
	 * Indexed by panel number, which must be below 200. Each layout row is {x, y, w, h, target},
	 * labels hold the matching button words, and loadTables fills both.
	 */
	static int[][][] layouts = new int[200][][];
	static String[][] labels = new String[200][];
	/**
	 * Set by pointerPressed and consumed by the next frame, so at most one tap is handled per
	 * frame. Several presses between frames collapse into the last one.
	 */
	static boolean tapped;
	/**
	 * -1 until the first press. pressFrames starts at 3 on each press and counts down once per
	 * frame.
	 */
	public static int tapX = -1, tapY = -1, pressFrames;
	/**
	 * The y of the last press or drag, so each drag passes the list only the movement since the
	 * previous event.
	 */
	static int dragY;
	/**
	 * popupStyle 152 draws two choices and confirms on a tap left of x 160. popupText is a
	 * textTable id.
	 */
	public static int popupStyle, popupText, popupX, popupY;
	public static boolean popupShown;
	/**
	 * One flag per save slice. frame saves slices 1 to 27 and never slice 0.
	 */
	static boolean[] dirty = new boolean[28];
	/** Core settings are saved once when the game pauses. */
	static boolean settingsSaved;

	public static int gameState;
	public static boolean started;
	public static boolean pauseRequested;
	/**
	 * PLAY by default. FIGHT and RESULTS take over input, and FIGHT also takes over drawing.
	 */
	static byte phase = PLAY;
	public static int nextScreen;
	public static int loadStep;
	/**
	 * -1 means there is nothing to reopen. returnFromFight sets it.
	 */
	public static int pendingAction = -1;
	public static boolean battleWon, battleFlag, isBattleMode, mapVisible, pendingFlag, pendingMessage;
	public static int targetX, targetY;

	public static String appKey;
	public static String serverUrl;
	public static String customId;
	public static String userId;
	public static String versionText;
	public static final String saveName = "imarpg";
	public static SlotArray slotArray;
	public static SlotRecord settings;
	public static UiContext dialogs = new UiContext();
	/**
	 * Elements 0 and 1 are passed to showDialog by BaseTask's error path.
	 */
	public static int[] dialogArgs = { 40, 180, 0, 7250 };
	/**
	 * A single thread, so queued tasks run in submission order, one at a time.
	 */
	public static ExecutorService taskRunner = Executors.newSingleThreadExecutor();
	public static Runnable[] tasks = new Runnable[10];
	public static ISocial shareHelper;
	public static StringTable dataLoader = new StringTable();

	/**
	 * Text ids run from 0 to 7999. loadTexts fills every entry first, so an id without a line
	 * reads as empty rather than null.
	 */
	public static String[] textTable = new String[8000];
	/**
	 * Filled by setTable from the sections of "/tables" with the same names. A section name
	 * matching no public static field stops the load.
	 */
	public static int[][] itemTable, petTable, stageTable, attrDefs, growthTable, levelInfo, levelStats, slotInfo, idTable;
	public static int[] soundIds = new int[24];
	public static int[][] vipLevels = new int[8][1];
	public static int[][] battleGroups = { { 830063 } };
	public static int[] unlockFlags = new int[10];
	public static int[] recordCounts = new int[18];
	public static int[] flags = new int[30];
	public static int[] selectedSlot = new int[4];
	public static int[] stageStars = new int[5];
	public static long[][] buffSlots = new long[12][3];
	public static int[] imageIds = { 0, 1 };

	/** List heads: 0 to 3 hold the items of categories 2, 0, 1 and 3, 9 the last lottery's prizes. */
	public static PoolNode[] nodeRoots;
	public static NodeGroup[] rootGroups = { new NodeGroup() };
	public static Combatant[] teams, saveSlots, combatants;
	public static TaskStats statsA = new TaskStats(), statsB = new TaskStats();
	public static BoardData normalBoard, hardBoard, listPage;
	public static GameRecord[] recordGroup1, recordGroup2, recordGroup3, recordGroup4, recordGroup5, recordGroup6,
			recordGroup7, recordGroup8, recordGroup9, recordGroup10, recordGroup11, recordGroup12, recordGroup13,
			recordGroup14, recordGroup15, recordGroup16, recordGroup17;
	public static DataTable[] tablesA, tablesB;
	public static int[] cacheIcons;
	public static String[] cacheNames;
	public static int[][] cacheTable;

	public static int[] coreTable = new int[4];
	public static boolean[] coreFlags = new boolean[4];
	public static int coreValue;
	public static long coreTime;
	public static boolean mainFlag = true;
	public static int[] mainTable = new int[10], mainArray = new int[10], mainValues = new int[10];
	public static String[] mainList = new String[5];
	public static long mainTime;
	public static String mainText;
	public static int mainIndex, mainCount, mainLevel = 1;
	public static int tableCount, tableCursor;
	public static boolean tableDone;
	public static int[] tableIds;
	public static int[][] tableStarts, tableEnds;
	public static String[] tableNames, tableTitles, tableTexts;
	public static int[] tagIndexes = new int[4], tagValues = new int[4];

	public static ImageLoader sharedImage, frameImage, buttonImage;
	public static ImageLoader[] images, textures;
	public static Combatant panelSprites, panelSprite, mainPanel, iconSheet, iconSet, effectSheet, highlightSprite,
			rewardIcons, sharedSprite, backgroundImage, buttonSprite;
	public static Combatant[] slotIcons;
	static PoolNode template;

	/** A list head kept apart from nodeRoots. */
	public static class NodeGroup {
		public PoolNode head;
	}

	// ---------------------------------------------------------------- start and loop

	@Override
	public void run() {
		// start runs under the lock, so no input or paint sees half-built state.
		synchronized (lock) {
			start();
		}
		for (;;) {
			synchronized (lock) {
				if (!pauseRequested) {
					// Cleared on every running loop, so the next pause saves again.
					settingsSaved = false;
					frame();
				} else if (!settingsSaved) {
					// Only the first loop of a pause saves. Later paused loops just sleep and
					// repaint.
					settings.saveRecord(SlotRecord.SLOT_TYPE);
					settingsSaved = true;
				}
			}
			// The repaint is requested outside the lock; paint takes the lock itself.
			if (IMARPGAndroid.platform != null)
				IMARPGAndroid.platform.repaint();
			try {
				// About 25 loops a second. The sleep comes on top of the frame's own work, so a
				// slow frame lengthens the period.
				Thread.sleep(40);
			} catch (InterruptedException e) {
				// Interrupting the thread ends the loop for good.
				return;
			}
		}
	}

	/** Sets up pools, texts, tables, art, the saved game and the online state, then shows the menu. */
	static void start() {
		// 1 while setup runs. It becomes 5 once the menu is open at the end.
		gameState = 1;
		// The pools must exist before any head() or acquire call below.
		PoolNode.initPool();
		MoveAnim.initPool();
		nodeRoots = new PoolNode[14];
		// Every list head is a pooled node with key -1, so an empty list is a lone head rather
		// than null.
		for (int i = 0; i < nodeRoots.length; i++)
			nodeRoots[i] = head();
		rootGroups[0].head = head();
		template = PoolNode.acquire();
		template.setLife(5);
		template.setCost(5);
		teams = new Combatant[5];
		saveSlots = new Combatant[5];
		for (int i = 0; i < 5; i++) {
			teams[i] = new Combatant();
			// Unit i uses list head i % 4, so units 0 and 4 share the same item list.
			teams[i].inventory = nodeRoots[i % 4];
			saveSlots[i] = new Combatant();
			saveSlots[i].firstChain = head();
			saveSlots[i].secondChain = head();
		}
		// combatants and teams are the same array, so a change through one shows in the other.
		combatants = teams;
		teams[0].roleName = "勇者";
		teams[0].attrs[64] = 1;
		teams[0].attrs[71] = 1;
		teams[0].encodedAttrs[0] = "1000";
		teams[0].encodedAttrs[9] = "300";
		StringTable res = new StringTable();
		res.loadLines("/res");
		appKey = res.get("0", " ");
		// Texts and tables load before the boards because the boards read stageTable.
		loadTexts();
		loadTables();
		normalBoard = new BoardData(BoardData.KIND_DEFAULT, stageTable);
		hardBoard = new BoardData(BoardData.KIND_SHORT, stageTable);
		listPage = new BoardData(BoardData.KIND_SINGLE, stageTable);
		// Missing art is printed and skipped, leaving the shared art null, and startup still
		// reaches the menu.
		try {
			loadAssets();
			UiContext.borderSprite = new Combatant(0, 0, 0, ImageLoader.load("/border"), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		slotArray = new SlotArray();
		slotArray.loadSlot(0);
		settings = new SlotRecord(saveName + "_core");
		settings.loadRecord(SlotRecord.SLOT_TYPE);
		customId = userId;
		// Slice 12 is written on the first frame.
		markDirty(true, 12);
		PetEvents.initBridge();
		GameService.connectGameServer();
		GameService.syncTimestamp();
		dialogs.online = GameService.isReady();
		PlayerManager.loadPlayer();
		CheckinManager.loadCheckinInfo();
		GachaManager.loadGachaBoxes();
		MailManager.refreshMailState();
		AnnouncementLoader.loadAnnouncement(1, false);
		try {
			shareHelper = APIBridge.getSocial();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String update = System.getProperty("update.address", "");
		// The checker is kept in slot 8 of tasks and started right away.
		tasks[8] = new UpdateChecker(update, update);
		((UpdateChecker) tasks[8]).start();
		// dialogs itself becomes the menu panel. close relies on this when it puts the menu back.
		dialogs.openPanel(MENU, 0, 0, 320, 480, false);
		gameState = 5;
	}

	static PoolNode head() {
		PoolNode head = PoolNode.acquire();
		// Key -1 marks a list head, not an item.
		head.key = -1;
		return head;
	}

	/** One frame: the tap goes to the popup, the fight or the top panel; dirty save slices are saved. */
	static void frame() {
		// The tap is read and cleared at once, so each press is handled by exactly one frame.
		boolean tap = tapped;
		tapped = false;
		// Counted down before painting, so a press's outline lasts two more frames after the one
		// that handled it.
		if (pressFrames > 0)
			pressFrames--;
		// Only one consumer per frame: the fight first, then the result steps, the popup, and last
		// the top panel.
		if (phase == FIGHT) {
			// Fight.tap gives -1 for nothing. 1 ends the fight as a win, and any other value of 0
			// or more ends it as a loss.
			int result = tap ? Fight.tap(tapX, tapY) : -1;
			if (result >= 0)
				endFight(result == 1);
		} else if (phase == RESULTS) {
			runResultStep();
		} else if (popupShown) {
			if (tap) {
				// Any tap closes the popup. With style 152, a tap left of x 160 also confirms, and
				// a tap on the right only closes.
				popupShown = false;
				if (popupStyle == 152 && tapX < 160)
					confirm(popupText);
			}
		} else if (!panels.isEmpty()) {
			UiContext top = (UiContext) panels.lastElement();
			// While a panel's opening animation runs it takes no input, and taps in that time are
			// dropped.
			if (top.opening != null) {
				top.opening.advance();
				if (top.opening.finished) {
					// The animation is recycled and unlinked once it finishes, so the next frame
					// handles input.
					top.opening.recycle();
					top.opening = null;
				}
			} else {
				// hit gives -2 only after it has closed a panel or opened one. Otherwise handle
				// runs even with action -1 on tapless frames, so the handlers also act as
				// per-frame updates.
				top.action = tap ? hit(top) : -1;
				if (top.action != -2)
					handle(top);
				// Reset afterwards, so no later code sees a stale action.
				top.action = -1;
				// A handler sets status -1 to have its panel closed.
				if (top.status == -1)
					close(top);
			}
		}
		// Saving after input means a change made in this frame reaches storage in the same frame.
		for (int n = 1; n < dirty.length; n++) {
			if (dirty[n]) {
				dirty[n] = false;
				slotArray.saveSlot(n);
			}
		}
	}

	/**
	 * The index of the layout button under the tap, -1 for none. A button with a target closes the panel (-1) or
	 * opens the target on the same place; a tap in the list goes to the list. Both give -2: nothing for the handler.
	 */
	static int hit(UiContext top) {
		int[][] rects = layouts[top.panel];
		// Buttons are tested in layout order, so an earlier button wins where two overlap. The
		// right and bottom edges are exclusive.
		for (int i = 0; rects != null && i < rects.length; i++) {
			int[] r = rects[i];
			if (tapX >= r[0] && tapY >= r[1] && tapX < r[0] + r[2] && tapY < r[1] + r[3]) {
				// The close runs here, so the panel's handler gets nothing for a close button.
				if (r[4] == -1) {
					close(top);
					return -2;
				}
				if (r[4] > 0) {
					// The target panel opens from the top panel at full screen.
					top.openPanel(r[4], 0, 0, 320, 480, false);
					return -2;
				}
				return i;
			}
		}
		// Only taps outside every button reach the list layer, and hit still returns -1 for them.
		if (top.layer != null)
			top.layer.tap(tapX, tapY);
		return -1;
	}

	static void handle(UiContext top) {
		switch (top.panel) {
		case MENU:
			menu(top);
			break;
		case HUB:
			WonderlandPanel.handleTouch(top);
			break;
		case STAGE:
			// The chapter's stages end at the first negative state or after four. slotCount
			// becomes that number.
			int[] stages = WonderlandPanel.getState().getStates()[WonderlandPanel.currentChapter];
			top.slotCount = 0;
			while (top.slotCount < 4 && stages[top.slotCount] >= 0)
				top.slotCount++;
			// A button press stores its index as the choice for the current slot.
			if (top.action >= 0)
				selectedSlot[top.slotIndex] = top.action;
			WonderlandPanel.updateStage(top);
			break;
		case RESULT:
			WonderlandPanel.resetPlayerState(top);
			break;
		case SHOP:
			WonderlandPanel.handleButtons(top);
			break;
		case 184:
			LimitBattle.handleAction(top);
			break;
		case 185:
			LimitBattle.handleUpgrade(top);
			break;
		case 188:
			BossBattle.handleBossAction(top);
			break;
		case 180:
			lottery(top);
			break;
		case MAIL:
			mail(top);
			break;
		case CHECKIN:
			// Check-in reacts only to button 0.
			if (top.action == 0)
				CheckinManager.onCheckin(top);
			break;
		}
	}

	/** Menu buttons: Wonderland, lottery, mail, check-in, notices, pay. */
	static void menu(UiContext menu) {
		// Sub-panels open on the menu's first child context, not on the menu itself.
		UiContext place = menu.children[0];
		switch (menu.action) {
		case 0:
			// Battle mode is set before the images load. A failed load is printed and the hub
			// still opens.
			isBattleMode = true;
			try {
				WonderlandPanel.loadImages();
			} catch (Exception e) {
				e.printStackTrace();
			}
			WonderlandPanel.overlaySprite = effectSheet;
			place.openPanel(HUB, 0, 0, 320, 480, true);
			WonderlandPanel.openStageList(place, normalBoard);
			break;
		case 1:
			LotteryScreen.enter(menu, place, GachaManager.token10Box);
			LotteryScreen.startLoad(place);
			break;
		case 2:
			place.openPanel(MAIL, 0, 0, 320, 480, true);
			MailManager.scrollMail(place, place, '0');
			break;
		case 3:
			place.openPanel(CHECKIN, 0, 0, 320, 480, true);
			CheckinManager.loadCheckinInfo();
			// The reward row is for the next day unless the player has already checked in today.
			// For example, 3 days counted and not yet checked in today gives day 4.
			int day = CheckinManager.checkedToday ? CheckinManager.checkinDays : CheckinManager.checkinDays + 1;
			place.layer = new ScreenHost();
			place.layer.setBounds(0, 80, 320, 300);
			place.layer.setLineHeight(140);
			ListModel model = new ListModel();
			model.items = new Vector();
			for (int i = 0; i < 2; i++) {
				RewardPanel row = new RewardPanel(place.layer, place, i);
				// Row 0 shows that day's rewards and row 1 the rewards stored under key 0. A
				// missing reward map gives rows with null rewards.
				Integer order = Integer.valueOf(i == 0 ? day : 0);
				row.setData(order, CheckinManager.rewardMap == null ? null : (Prize[]) CheckinManager.rewardMap.get(order));
				model.items.addElement(row);
			}
			place.layer.setModel(model);
			break;
		case 4:
			place.openPanel(NOTICE, 0, 0, 320, 480, true);
			AnnouncementLoader.loadAnnouncement(1, false);
			// The notice list is built only when an announcement has loaded. Otherwise the panel
			// shows its plain title.
			if (AnnouncementLoader.announcement != null) {
				place.layer = new ScreenHost();
				place.layer.setBounds(20, 60, 280, 360);
				place.layer.setLineHeight(360);
				place.layer.setModel(new ListModel());
				place.layer.getModel().items = new Vector();
				place.layer.getModel().items.addElement(new TitleRenderer(place));
			}
			break;
		case 5:
			// Pay opens only when the Android activity exists.
			if (IMARPGAndroid.instance != null)
				IMARPGAndroid.instance.startActivity(new Intent(IMARPGAndroid.instance, com.zentero.qcoinpay.QcoinActivity.class));
			break;
		}
	}

	/** Lottery buttons: draw, skip to the end of the reveal. */
	static void lottery(UiContext ctx) {
		LotteryState state = LotteryController.getState();
		// Runs on every frame the lottery panel is on top, not only on taps, so a drawn state is
		// updated and the screen refreshed each frame.
		if (drawn(state)) {
			LotteryController.update(ctx);
			LotteryScreen.refresh();
		}
		if (ctx.action == 0) {
			// Button 0 replaces any earlier state with a fresh one before loading, so the last
			// draw's results no longer count.
			LotteryController.setState(new LotteryState(GachaManager.token10Box));
			LotteryController.startLoader(ctx);
		} else if (ctx.action == 1 && drawn(state)) {
			LotteryController.finishPhase();
		}
	}

	/** A draw has been made in this lottery state. */
	static boolean drawn(LotteryState state) {
		// A results array of length zero counts as no draw.
		return state != null && state.results != null && state.results.length > 0;
	}

	/** Mail buttons: tabs 0 and 1, previous and next page, read, claim (once: status 1 is done) and delete the chosen mail, choose rows 0 to 4. */
	static void mail(UiContext ctx) {
		// For example, button 9 chooses row 2. Buttons 4 to 6 do nothing while no row is chosen
		// (selected -1) or the chosen row is past the list's end.
		int a = ctx.action;
		if (a == 0 || a == 1) {
			ctx.tabIndex = a;
			// Switching tab starts again at page 0 and reloads with '0'.
			ctx.pageIndex = 0;
			MailManager.scrollMail(ctx, ctx, '0');
		} else if (a == 2 || a == 3) {
			MailManager.scrollMail(ctx, ctx, a == 2 ? '-' : '+');
		} else if (a >= 7) {
			ctx.selected = a - 7;
		} else if (a >= 4 && MailManager.mailList != null && ctx.selected >= 0 && ctx.selected < MailManager.mailList.size()) {
			MailUtil mail = (MailUtil) MailManager.mailList.get(ctx.selected);
			if (a == 4)
				MailManager.readMail(ctx, mail);
			else if (a == 5 && mail.getStatus() != 1)
				MailManager.claimMail(ctx, mail);
			else if (a == 6) {
				MailManager.deleteMail(ctx, mail);
				// Cleared after deleting, so the act buttons do nothing until a row is chosen
				// again.
				ctx.selected = -1;
			}
		}
	}

	/** OK on an asking popup: 6790 starts the chosen Wonderland stage. */
	static void confirm(int textId) {
		if (textId == 6790) {
			WonderlandPanel.prepareStage();
			// nextScreen STAGE tells the result steps and returnFromFight that a Wonderland stage
			// was fought.
			nextScreen = STAGE;
			setPhase(FIGHT);
		}
	}

	static void open(UiContext ctx) {
		// Removing first moves an already open panel to the top instead of listing it twice.
		panels.remove(ctx);
		panels.addElement(ctx);
	}

	/** Closes the panel and every panel opened above it. */
	static void close(UiContext ctx) {
		// A panel not in the list gives -1, and then nothing is removed or restored.
		int at = panels.indexOf(ctx);
		// Pops from the top down to ctx, inclusive. With panels [A, B, C], closing B removes C,
		// then B.
		while (at >= 0 && panels.size() > at) {
			UiContext c = (UiContext) panels.lastElement();
			panels.removeElement(c);
			// Panel 63's rows live in dataLoader, so they are cleared when the panel closes.
			if (c.panel == 63)
				dataLoader.clear();
			if (c.panel == 180) {
				if (LotteryController.getState() != null)
					LotteryController.release(c);
				LotteryScreen.release(c);
			}
			// -1 marks a context as closed, and drawButtons skips negative panels.
			c.panel = -1;
		}
		// A panel opened on the menu's own place (the Wonderland map) gives it back to the menu, beneath the rest.
		if (ctx == dialogs && at > 0) {
			dialogs.panel = MENU;
			dialogs.message = -1;
			panels.insertElementAt(dialogs, 0);
		}
	}

	public static void setPhase(byte p) {
		// Only the change from RESULTS to PLAY returns to the hub. Every other change just
		// switches phase.
		if (p == PLAY && phase == RESULTS)
			returnFromFight();
		phase = p;
		// Entering a fight restarts the step counter that the result steps use.
		if (p == FIGHT)
			loadStep = 0;
	}

	/** A tap on the fight's Win or Lose. A boss fight has dealt all the points left on a win, half on a loss. */
	static void endFight(boolean won) {
		battleWon = won;
		// nextScreen 10 is the boss fight, and the current campaign must then be a BossCampaign
		// for the cast to succeed. For example, 60 points left gives 60 on a win and 30 on a loss.
		if (nextScreen == 10) {
			BossCampaign boss = (BossCampaign) CampaignRegistry.current;
			boss.setRewardCount(won ? boss.getBossPoints() : boss.getBossPoints() / 2);
		}
		// The result steps begin on the next frame.
		phase = RESULTS;
	}

	static void runResultStep() {
		try {
			// For 9 and 10 this method never leaves RESULTS except on an exception. For other
			// fights, the first call (loadStep 0 to 1) rolls drops on a win and the second call (1
			// to 2) returns to play, so a loss spends its first call idle.
			if (nextScreen == 9)
				LimitBattle.runLoadStep();
			else if (nextScreen == 10)
				BossBattle.runBossLoadStep();
			else if (loadStep++ == 0 && battleWon) {
				WonderlandPanel.initDropList();
				WonderlandPanel.rollDrops(1);
				WonderlandPanel.completeStage();
			} else if (loadStep > 1)
				setPhase(PLAY);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns to play, so the game cannot stay stuck in the result phase.
			setPhase(PLAY);
		}
	}

	/** Back at the Wonderland hub, which reopens the panel named by pendingAction: 9 limit, 10 boss, 3 result. */
	static void returnFromFight() {
		UiContext hub = null;
		// If several hubs are open, the last one found wins.
		for (int i = 0; i < panels.size(); i++)
			if (((UiContext) panels.elementAt(i)).panel == HUB)
				hub = (UiContext) panels.elementAt(i);
		// Without an open hub nothing is reopened and pendingAction keeps its old value.
		if (hub == null)
			return;
		// Closes whatever is open on the hub's place, and everything above it, before the pending
		// action is chosen.
		close(hub.children[0]);
		// For example, a boss fight leaves 10, a won stage 3 and a lost stage -1.
		pendingAction = nextScreen == STAGE ? (battleWon ? 3 : -1) : nextScreen;
		if (nextScreen == 9 && LimitBattle.isStateMissing())
			pendingAction = -1;
		hub.children[0].mode = 2;
	}

	@Override
	public void pointerPressed(int x, int y) {
		synchronized (lock) {
			tapX = x;
			tapY = y;
			dragY = y;
			tapped = true;
			// Starts the outline countdown that frame decrements.
			pressFrames = 3;
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		synchronized (lock) {
			// Only the top panel's list scrolls, by the movement since the last event. For
			// example, a press at 200 and a drag to 185 passes -15.
			if (!panels.isEmpty() && ((UiContext) panels.lastElement()).layer != null)
				((UiContext) panels.lastElement()).layer.drag(y - dragY);
			// Updated even without a list, so the next movement is measured from here.
			dragY = y;
		}
	}

	// ---------------------------------------------------------------- painting

	@Override
	public void paint(Canvas g) {
		synchronized (lock) {
			// The clip is reset to the whole screen here and after each panel, so one panel's clip
			// never cuts the next.
			g.setClip(0, 0, 320, 480);
			// The fight paints alone, with no panels or popup under or over it.
			if (phase == FIGHT) {
				Fight.paint(g);
				return;
			}
			drawBackground(g);
			for (int i = 0; i < panels.size(); i++) {
				UiContext ctx = (UiContext) panels.elementAt(i);
				// A panel that is still opening shows only its animation, without its painter or
				// buttons.
				if (ctx.opening != null) {
					ctx.opening.draw(g, 0, 0);
					g.setClip(0, 0, 320, 480);
					continue;
				}
				// Full-screen panels repaint the background, so the panels below do not show
				// through. Smaller panels draw over them.
				if (ctx.position[2] == 320 && ctx.position[3] == 480)
					drawBackground(g);
				paintPanel(g, ctx);
				g.setClip(0, 0, 320, 480);
				// Buttons come after the painter, so their boxes cover whatever it drew at those
				// spots.
				drawButtons(g, ctx.panel);
			}
			// The popup is painted last, over every panel.
			if (popupShown)
				drawPopup(g);
		}
	}

	static void paintPanel(Canvas g, UiContext ctx) {
		switch (ctx.panel) {
		case HUB:
			WonderlandPanel.paintPanel(g, ctx);
			break;
		case STAGE:
			WonderlandPanel.paintStage(g, ctx);
			break;
		case RESULT:
			WonderlandPanel.paintStats(g, ctx);
			break;
		case SHOP:
			WonderlandPanel.paintShop(g, ctx);
			break;
		case 184:
			LimitBattle.drawStatsPage(g, ctx);
			break;
		case 185:
			LimitBattle.drawResultPage(g, ctx);
			break;
		case 188:
			g.setColor(0xC62828); // the boss points bar, filled in the current colour
			BossBattle.drawBossPage(g, ctx);
			break;
		case 180:
			// The lottery paints the background itself, then the reveal when a draw exists or the
			// prize screen otherwise.
			drawBackground(g);
			if (drawn(LotteryController.getState()))
				LotteryController.draw(g, ctx);
			else
				LotteryScreen.draw(g, ctx);
			break;
		default:
			// Every other panel number, including MENU, MAIL, CHECKIN and NOTICE, uses the plain
			// painter.
			paintPlain(g, ctx);
		}
	}

	/** Panels with no painter of their own: a box, the title, the panel's rows wrapped to the box, its list. */
	static void paintPlain(Canvas g, UiContext ctx) {
		int[] p = ctx.position;
		g.setColor(0x1A2740);
		g.fillRect(p[0], p[1], p[2], p[3]);
		g.setColor(0x8899CC);
		// The outline is drawn one pixel smaller than the fill so its right and bottom edges stay
		// on the box.
		g.drawRect(p[0], p[1], p[2] - 1, p[3] - 1);
		g.setFont(largeFont);
		// The title is the explicit title, else the message's text, else text 7300 plus the panel
		// number mod 100. For example, panel 130 gives 7330.
		String title = ctx.title != null ? ctx.title : ctx.message >= 0 ? textTable[ctx.message] : textTable[7300 + ctx.panel % 100];
		drawText(g, title, p[0] + p[2] / 2, p[1] + 12, Canvas.HCENTER | Canvas.TOP, 0xFFFFFF, 0);
		g.setFont(defaultFont);
		// Rows start 44 px below the box top, under the title.
		int y = p[1] + 44;
		Vector lines = new Vector();
		if (ctx.panel == 63 && dataLoader.count > 0)
			for (int i = 0; i < dataLoader.count; i++)
				lines.addElement(dataLoader.get(i + "", ""));
		else if (ctx.panel == 79 && LeaderBoardManager.boardScores != null) {
			for (int i = 0; i < LeaderBoardManager.boardScores.length; i++) {
				LeaderBoardScore s = LeaderBoardManager.boardScores[i];
				// Ranks show one-based, so index 0 reads "1.  score". The player's own row, whose
				// index equals boardIndex, gets a "> " in front.
				lines.addElement((s.getIndex().intValue() == ctx.boardIndex ? "> " : "") + (s.getIndex().intValue() + 1) + ".  " + s.getScore());
			}
		} else if (ctx.panel == MAIL && MailManager.mailList != null) {
			for (int i = 0; i < MailManager.mailList.size(); i++) {
				MailUtil m = (MailUtil) MailManager.mailList.get(i);
				// Status 1 adds a tick. The chosen mail's content follows the list as one extra
				// row.
				lines.addElement((i == ctx.selected ? "> " : "") + m.getTitle() + (m.getStatus() == 1 ? "  √" : ""));
			}
			if (ctx.selected >= 0 && ctx.selected < MailManager.mailList.size())
				lines.addElement(((MailUtil) MailManager.mailList.get(ctx.selected)).getContent());
		} else if (ctx.panel == 105) {
			// A name gets a tick when its normalBoard row starts with a state of 0 or more.
			for (int i = 0; i < zodiacNames.length; i++)
				lines.addElement(zodiacNames[i] + "  " + (normalBoard.getStates()[i][0] >= 0 ? "√" : ""));
		}
		// Each row's drawn height is added to y with a 4 px gap, so wrapped rows push the next
		// ones down.
		for (int i = 0; i < lines.size(); i++)
			y += 4 + TextRenderer.drawRichText(g, (String) lines.elementAt(i), p[0] + 16, y, p[2] - 32, Canvas.TOP | Canvas.LEFT);
		// The list layer paints last, over the rows.
		if (ctx.layer != null)
			ctx.layer.paint(g);
	}

	/** The words of the panel's layout buttons, over what the painter drew. */
	static void drawButtons(Canvas g, int panel) {
		// Closed panels (-1) and panels without a layout draw no buttons.
		if (panel < 0 || layouts[panel] == null)
			return;
		g.setFont(defaultFont);
		for (int i = 0; i < layouts[panel].length; i++) {
			int[] r = layouts[panel][i];
			// A button with no word is still hit-tested by hit, but nothing is drawn for it.
			if (labels[panel][i].length() == 0)
				continue;
			// Close buttons (target -1) are red and all others blue.
			g.setColor(r[4] == -1 ? 0x8B1A1A : 0x2B4C7E);
			// Inset 2 px on each side, so a 90x40 button fills 86x36.
			g.fillRect(r[0] + 2, r[1] + 2, r[2] - 4, r[3] - 4);
			g.setColor(0xFFFFFF);
			g.drawString(labels[panel][i], r[0] + r[2] / 2, r[1] + r[3] / 2, Canvas.HCENTER | Canvas.VCENTER);
		}
	}

	static void drawPopup(Canvas g) {
		// A fixed 240x140 box at popupX, popupY, with the text wrapped to 216 px.
		int w = 240, h = 140;
		g.setColor(0x000000);
		g.fillRect(popupX, popupY, w, h);
		g.setColor(0xE0C060);
		g.drawRect(popupX, popupY, w - 1, h - 1);
		g.setFont(defaultFont);
		TextRenderer.drawRichText(g, textTable[popupText], popupX + 12, popupY + 12, w - 24, Canvas.TOP | Canvas.LEFT);
		if (popupStyle == 152) {
			g.setColor(0xFFFFFF);
			// The two choices, texts 7301 and 7302, sit centred on the box's left and right
			// quarters, 24 px above its bottom.
			g.drawString(textTable[7301], popupX + w / 4, popupY + h - 24, Canvas.HCENTER | Canvas.TOP);
			g.drawString(textTable[7302], popupX + w * 3 / 4, popupY + h - 24, Canvas.HCENTER | Canvas.TOP);
		}
	}

	public static void drawBackground(Canvas g) {
		g.setColor(0x101828);
		g.fillRect(0, 0, 320, 480);
	}

	/** A number drawn at x, y by anchor; signed shows a plus before positive numbers. */
	public static void drawLabel(Canvas g, int frame, boolean signed, int value, int x, int y, int anchor) {
		// Zero and negative numbers get no plus. For example, -5 shows as "-5".
		drawText(g, (signed && value > 0 ? "+" : "") + value, x, y, anchor, 0xFFFFFF, 0);
	}

	/** The icon of an item: a square in the colour of its category with the first letter of its name. */
	public static void drawIcon(Canvas g, int group, int index, int x, int y) {
		int[] colors = { 0xB8860B, 0x4682B4, 0x8E44AD, 0x2E8B57 };
		// group & 3 keeps the colour index within 0 to 3 for any group. For example, group 5 uses
		// colour 1.
		g.setColor(colors[group & 3]);
		g.fillRect(x, y, 40, 40);
		String name = textTable[index + 0x1101];
		g.setColor(0xFFFFFF);
		// The icon shows the name's first character, or "?" when the name is empty.
		g.drawString(name.length() > 0 ? name.substring(0, 1) : "?", x + 20, y + 20, Canvas.HCENTER | Canvas.VCENTER);
	}

	/** Text with a shadow in shadowColor one pixel down and right, when that colour differs. */
	public static void drawText(Canvas g, String s, int x, int y, int anchor, int color, int shadowColor) {
		drawText(g, s, x, y, anchor, color, shadowColor, 0, 1, 1);
	}

	/** Text in the given font size (0 keeps the current one), its shadow shadowX, shadowY away. */
	public static void drawText(Canvas g, String s, int x, int y, int anchor, int color, int shadowColor, int size, int shadowX, int shadowY) {
		// The font set here stays set for everything drawn afterwards.
		if (size > 0)
			g.setFont(size);
		// Equal colours skip the shadow. For example, white on white draws the text once.
		if (shadowColor != color) {
			g.setColor(shadowColor);
			g.drawString(s, x + shadowX, y + shadowY, anchor);
		}
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	public static void drawText(Canvas g, int textId, int x, int y, int anchor, int color, int shadowColor) {
		drawText(g, textTable[textId], x, y, anchor, color, shadowColor);
	}

	public static void drawText(Canvas g, int textId, int x, int y, int anchor, int color, int shadowColor, int size, int shadowX, int shadowY) {
		drawText(g, textTable[textId], x, y, anchor, color, shadowColor, size, shadowX, shadowY);
	}

	/** Rich text: text textId in colour c1, then name in colour c2. */
	public static String formatText(int textId, String c1, String name, String c2) {
		// For example, colours "FF0000" and "FFFFFF" with name N give "<C=FF0000>" + text +
		// "</C><C=FFFFFF>" + N + "</C>".
		return "<C=" + c1 + ">" + textTable[textId] + "</C><C=" + c2 + ">" + name + "</C>";
	}

	public static String formatPrice(int price) {
		// The number followed by text 7303, with no space between.
		return price + textTable[7303];
	}

	// ---------------------------------------------------------------- loading

	static String readResource(String path) {
		try {
			// Any read failure gives an empty result. The loaders then find no usable lines and
			// load nothing.
			return StringTable.readUtf8Resource(path).trim();
		} catch (Exception e) {
			return "";
		}
	}

	/** The rest of the stream as UTF-8 text, trimmed. */
	public static String readString(DataInputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// Reads to the end of the stream, buffering all of it in memory.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		// Decoding once at the end keeps multi-byte characters intact when they are split across
		// reads.
		return new String(out.toByteArray(), "UTF-8").trim();
	}

	/** "/texts": lines "id=text". */
	static void loadTexts() {
		// Filling first means every id without a line reads as empty rather than null.
		java.util.Arrays.fill(textTable, "");
		String[] lines = readResource("/texts").split("\n");
		for (int i = 0; i < lines.length; i++) {
			int eq = lines[i].indexOf('=');
			// eq > 0 skips lines without '=' and lines starting with it. For example, "12=Hello"
			// sets entry 12. A non-numeric id or one of 8000 or more throws.
			if (eq > 0)
				textTable[Integer.parseInt(lines[i].substring(0, eq).trim())] = lines[i].substring(eq + 1).trim();
		}
	}

	/**
	 * "/tables": a "[name]" line, then rows of numbers, each row "column:value ..." (columns not named are 0).
	 * "/layouts": lines "panel|x,y,w,h,target,word|..."; target 0 passes the button's index to the panel's
	 * handler, -1 closes the panel, another number opens that panel in its place.
	 */
	static void loadTables() {
		String[] lines = readResource("/tables").split("\n");
		Vector rows = new Vector();
		String name = null;
		// One extra pass uses the sentinel "[end]" to flush the last section. Rows that come
		// before the first header are collected and then dropped.
		for (int i = 0; i <= lines.length; i++) {
			String line = i < lines.length ? lines[i].trim() : "[end]";
			if (line.startsWith("[")) {
				if (name != null)
					setTable(name, rows);
				// The header is assumed to end in ']'. For example, "[stageTable]" names
				// stageTable.
				name = line.substring(1, line.length() - 1);
				rows = new Vector();
			} else if (line.length() > 0) {
				String[] cells = line.split("\\s+");
				int width = 0;
				for (int c = 0; c < cells.length; c++)
					width = Math.max(width, Integer.parseInt(cells[c].split(":")[0]) + 1);
				// The row is as wide as its highest column plus one. For example, "0:5 3:7" gives
				// {5, 0, 0, 7}.
				int[] row = new int[width];
				for (int c = 0; c < cells.length; c++)
					row[Integer.parseInt(cells[c].split(":")[0])] = Integer.parseInt(cells[c].split(":")[1]);
				rows.addElement(row);
			}
		}
		lines = readResource("/layouts").split("\n");
		for (int i = 0; i < lines.length; i++) {
			String[] parts = lines[i].trim().split("\\|");
			if (parts.length < 2)
				continue;
			int panel = Integer.parseInt(parts[0]);
			// A panel listed on two lines keeps only the last one.
			layouts[panel] = new int[parts.length - 1][5];
			labels[panel] = new String[parts.length - 1];
			for (int b = 1; b < parts.length; b++) {
				String[] f = parts[b].split(",");
				for (int c = 0; c < 5; c++)
					layouts[panel][b - 1][c] = Integer.parseInt(f[c].trim());
				// The first five fields must be numbers, and the optional sixth is the button's
				// word. A button with fewer than five fields throws.
				labels[panel][b - 1] = f.length > 5 ? f[5].trim() : "";
			}
		}
	}

	static void setTable(String name, Vector rows) {
		int[][] table = new int[rows.size()][];
		rows.copyInto(table);
		try {
			// The field is found by reflection, so a section must name a public static int[][]
			// field here. A wrong name or type becomes an IllegalStateException that stops the
			// load.
			GameData.class.getField(name).set(null, table);
		} catch (Exception e) {
			throw new IllegalStateException("table " + name, e);
		}
	}

	/** Loads the shared art once; the game calls it again after a fight. */
	public static void loadAssets() throws java.io.IOException {
		// Returns at once when the art is already loaded, so repeated calls cost nothing.
		if (sharedImage != null)
			return;
		sharedImage = ImageLoader.load("/shared");
		sharedSprite = new Combatant(0, 0, 0, sharedImage, true);
		ImageLoader panel = ImageLoader.load("/panel"), icons = ImageLoader.load("/icons");
		// These names all share one sprite object, so changing the frame or position through any
		// one of them changes it for all.
		panelSprites = panelSprite = mainPanel = backgroundImage = new Combatant(0, 0, 0, panel, true);
		iconSheet = iconSet = rewardIcons = new Combatant(0, 0, 0, icons, true);
		effectSheet = highlightSprite = new Combatant(0, 0, 0, ImageLoader.load("/effect"), true);
		slotIcons = new Combatant[] { iconSet, iconSet, iconSet, iconSet };
		frameImage = panel;
		images = new ImageLoader[] { panel, icons };
		textures = new ImageLoader[] { icons };
	}

	/** Reloads the art a pause may have let go. */
	public static void restoreResources() {
		try {
			loadAssets();
			WonderlandPanel.loadImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resumeGame() {
		pauseRequested = false;
	}

	/** The icons of the given boss reward tier, shown with the rewards. */
	public static void loadRewardTier(int tier) throws java.io.IOException {
		// Replaces only rewardIcons, which stops sharing the icons sprite with iconSheet and
		// iconSet. The tier becomes the sprite's action frame.
		rewardIcons = new Combatant(0, 0, tier, ImageLoader.load("/icons"), true);
	}

	// ---------------------------------------------------------------- state

	public static void markDirty(boolean dirtyFlag, int slice) {
		// slice must be 0 to 27. frame saves only slices 1 and up.
		dirty[slice] = dirtyFlag;
	}

	static void setRecordGroup(int group, GameRecord[] records) throws Exception {
		// group 1 to 17 names an existing field. Any other number throws.
		GameData.class.getField("recordGroup" + group).set(null, records);
	}

	/** The list head holding items of the category of itemTable row id. */
	static PoolNode itemList(int id) {
		// Column 1 of the item's row is its category. Category 0 goes to list 1, 1 to list 2, 2 to
		// list 0 and 3 to list 3; any other category throws.
		return nodeRoots[new int[] { 1, 2, 0, 3 }[itemTable[id][1]]];
	}

	/** Adds count of item row id to its list and marks its save slice. */
	public static void addItem(int id, int count) {
		// The item's category picks both its list and the save slice that is marked.
		PoolNode.insertBasic(itemList(id), id, itemTable[id][35], count, count, 0, itemTable[id][11], itemTable[id][12]);
		markDirty(true, slotArraySlice(id));
	}

	/** Takes one of item row id away; the entry goes once none is left. */
	public static void removeItem(int id) {
		PoolNode.insertBasic(itemList(id), id, itemTable[id][35], 1, -1, 0, 0, 0);
		markDirty(true, slotArraySlice(id));
	}

	static int slotArraySlice(int id) {
		// Category 0 saves slice 2, 1 saves slice 3, 2 saves slice 1 and 3 saves slice 4.
		return new int[] { 2, 3, 1, 4 }[itemTable[id][1]];
	}

	/** mode above 0 adds value, below 0 takes it away, 0 sets it. */
	public static int applyChange(int current, int value, int mode) {
		// For example, (10, 3, 1) gives 13, (10, 3, -1) gives 7 and (10, 3, 0) gives 3.
		return mode > 0 ? current + value : mode < 0 ? current - value : value;
	}

	/** Empties the list of the last lottery's prizes. */
	public static void resetItems() {
		nodeRoots[9].releaseChain();
		// next is cleared after releasing, so the head no longer points at released nodes.
		nodeRoots[9].next = null;
	}

	/** Saves the slices of the prizes' categories, when save is set. */
	public static void applyPrizes(boolean save, Prize[] prizes) {
		if (save)
			slotArray.transferItems(true, prizes);
	}

	/** Saves the slice of item row id, when save is set. */
	public static void grantReward(boolean save, int id) {
		if (save)
			slotArray.transferSlots(true, new int[] { id });
	}

	/** Adds exp to the unit; every level * 100 exp is a level up. */
	public static void applyExp(int unit, int exp, boolean quiet) {
		int[] a = teams[unit].attrs;
		a[65] += exp;
		// Loops so one gain can cross several levels. Level 1 with 0 exp gaining 350 ends at level
		// 3 with 50 exp: 100 goes for level 1 and 200 for level 2. The level in attrs[64] must be
		// 1 or more here.
		while (a[65] >= a[64] * 100) {
			a[65] -= a[64] * 100;
			a[64]++;
			if (!quiet)
				PetEvents.logLevelUp(a[64]);
		}
		// Both exp and stat changes mark slice 22.
		markDirty(true, 22);
	}

	/** Adds amount (less than 0 takes away) to stat kind of the unit, then applies the prizes given. */
	public static void applyGain(int unit, int kind, int amount, Prize[] prizes) {
		// For example, "1000" plus 50 becomes "1050", and a negative amount subtracts.
		teams[unit].encodedAttrs[kind] = applyOperator(teams[unit].encodedAttrs[kind], "+", amount);
		for (int i = 0; prizes != null && i < prizes.length; i++)
			prizes[i].apply();
		markDirty(true, 22);
	}

	/** Best limit level reached per stage. */
	public static void saveProgress(int stage, int level) {
		// Keeps the best value, so saving 3 after 5 leaves 5.
		stageStars[stage] = Math.max(stageStars[stage], level);
		markDirty(true, 26);
	}

	public static void initTags() {
		saveSlots[0].tags = new String[3][4][2];
	}

	public static String generateId(int range) {
		// The current millis, an underscore and a number below range. range must be positive or
		// nextInt throws.
		return System.currentTimeMillis() + "_" + random.nextInt(range);
	}

	public static PoolNode getTemplate() {
		return template;
	}

	public static long getTimestamp() {
		return BattleLogic.currentTimeMillis();
	}

	/** Days since 1970 in local time. */
	public static long toDay(long time) {
		// The zone's offset at that moment is added before dividing by a day's milliseconds, so
		// the day changes at local midnight.
		return (time + TimeZone.getDefault().getOffset(time)) / 86400000L;
	}

	/** Two of the three pets are free each day, in turn. */
	public static int[] getFreePetIds(long day) {
		int[] pets = { 830090, 830091, 830092 };
		int skip = (int) (day % 3);
		// Day mod 3 picks the pet left out. 0 gives the pets at indexes 1 and 2, 1 gives 0 and 2,
		// and 2 gives 0 and 1.
		return new int[] { pets[skip == 0 ? 1 : 0], pets[skip == 2 ? 1 : 2] };
	}

	public static boolean canStartBattle() {
		return GameService.isReady();
	}

	public static boolean isLoggedIn() {
		return PlayerManager.currentPlayer != null;
	}

	public static boolean isNetworkReady() {
		if (IMARPGAndroid.instance == null)
			return false;
		// Without the Android activity there is no check. A network must be active and connected,
		// not just present.
		NetworkInfo info = ((ConnectivityManager) IMARPGAndroid.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getSound(int id) {
		// Finds the id in column 0 of idTable. An id that is not found gives -1, and the array
		// lookup then throws.
		return soundIds[indexOf(id, idTable, 0)];
	}

	public static void playSound(int sound) {
		com.a.a.aj.b.play(sound);
	}

	/** Counts the loaded records: recordCounts[g] is the number of records of group g (1 to 17). */
	public static void refreshTexts() {
		for (int g = 1; g < recordCounts.length; g++) {
			try {
				// Each group is read by its reflected field name. A failure is printed and leaves
				// that group's count as it was.
				GameRecord[] group = (GameRecord[]) GameData.class.getField("recordGroup" + g).get(null);
				recordCounts[g] = group == null ? 0 : group.length;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The player's name from the first record's title, when it has one. */
	public static void refreshNames() {
		if (recordGroup1 != null && recordGroup1.length > 0 && recordGroup1[0].title != null)
			teams[0].roleName = recordGroup1[0].title;
	}

	/** The main text from the first record's content, when it has one and no main text was saved (slice 12). */
	public static void refreshLabels() {
		if (mainText == null && recordGroup1 != null && recordGroup1.length > 0 && recordGroup1[0].content != null)
			mainText = recordGroup1[0].content;
	}

	// ---------------------------------------------------------------- numbers kept as text

	public static String encodeInt(int value) {
		return String.valueOf(value);
	}

	/** A number never set (null, as a new list node's life and cost) reads as 0. */
	public static int decodeInt(String text) {
		// The text is trimmed first. Anything else that is not a whole number throws
		// NumberFormatException.
		return text == null ? 0 : Integer.parseInt(text.trim());
	}

	/** "++" adds one, "--" takes one away. */
	public static String applyOperator(String text, String op) {
		// substring(1) keeps the second sign, so "++" becomes "+" with 1 and "--" becomes "-".
		return applyOperator(text, op.substring(1), 1);
	}

	/** "+" adds n, "-" takes n away. */
	public static String applyOperator(String text, String op, int n) {
		// Any op other than "-" adds.
		return encodeInt(decodeInt(text) + (op.equals("-") ? -n : n));
	}

	// ---------------------------------------------------------------- small helpers

	/** From min up to but not including max; min when the range is empty. */
	public static int randomInt(int min, int max) {
		// For example, randomInt(3, 6) gives 3, 4 or 5, and randomInt(5, 5) gives 5.
		return max <= min ? min : min + random.nextInt(max - min);
	}

	public static void swap(int i, int j, Combatant[] list) {
		Combatant t = list[i];
		list[i] = list[j];
		list[j] = t;
	}

	/** The first row whose column col holds value, or -1. */
	public static int indexOf(int value, int[][] table, int col) {
		// Rows too short to hold col are skipped instead of throwing.
		for (int i = 0; i < table.length; i++)
			if (table[i].length > col && table[i][col] == value)
				return i;
		return -1;
	}
}
