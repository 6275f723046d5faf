/*
 * Shared driver for the game's UI tests: it starts one IMARPGAndroid per JVM, taps in the game's
 * 320x480 coordinates, and waits for the game's own threads to catch up. State is read from
 * GameData statics. tap, press and fight end in settle or waitFor, so the next read sees a
 * finished step. words and shot paint the view off screen, for text checks and images.
 */
package me.gall.constants;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Test helper: the game started on its host, driven by taps on its view. */
public class Game {
	/**
	 * Static, so the activity and the game state carry over between tests in one JVM.
	 */
	static IMARPGAndroid activity;

	/** Starts the game once per JVM (each test class has its own) and waits for the menu. */
	public static IMARPGAndroid start() throws Exception {
		if (activity == null) {
			activity = Robolectric.buildActivity(IMARPGAndroid.class).setup().get();
			waitFor(() -> GameData.gameState == 5);
			// Settling once more clears any pending tap and queued task before the first test uses
			// the game.
			settle();
		}
		return activity;
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 10 ms for up to 15 s, then fails the test with "timed out"; an exception
		// from the condition propagates.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Waits until the tap is handled and the tasks it queued have run. */
	public static void settle() throws Exception {
		waitFor(() -> !GameData.tapped);
		// An empty synchronized block returns only once no other thread holds the lock, so a step
		// running under it has ended. Waiting on the empty task means the runner has reached it,
		// and the second block then waits out any locked step begun meanwhile.
		synchronized (GameData.lock) {
		}
		GameData.taskRunner.submit(() -> {
		}).get();
		synchronized (GameData.lock) {
		}
	}

	/** Waits until the top panel has finished opening. */
	public static void opened() throws Exception {
		waitFor(() -> top().opening == null);
	}

	/** Taps Win or Lose on the fight stand-in and waits until the fight's result steps are done. */
	public static void fight(boolean win) throws Exception {
		int[] r = win ? com.game.combat.Fight.WIN : com.game.combat.Fight.LOSE;
		// The centre of an {x, y, width, height} rectangle is x + width / 2, y + height / 2.
		tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
		waitFor(() -> {
			// phase is read under the lock because the game's threads write it.
			synchronized (GameData.lock) {
				return GameData.phase == GameData.PLAY;
			}
		});
	}

	static View view() {
		return IMARPGAndroid.platform.view;
	}

	/** A tap at x, y of the game's 320x480 screen, sent to the activity's view. */
	public static void tap(int x, int y) throws Exception {
		View v = view();
		long t = SystemClock.uptimeMillis();
		// Game coordinates scale to view pixels; on a view 640 pixels wide, x = 160 becomes 320.5.
		// Only ACTION_DOWN is sent.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * v.getWidth() / 320f + 0.5f,
				y * v.getHeight() / 480f + 0.5f, 0));
		settle();
	}

	/** Taps the centre of button i of the open panel's layout. */
	public static void press(int i) throws Exception {
		// Indexed first by the top panel's id, then by the button.
		int[] r = GameData.layouts[top().panel][i];
		tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	public static UiContext top() {
		return (UiContext) GameData.panels.lastElement();
	}

	/** Closes every panel above the menu and any popup. */
	public static void toMenu() throws Exception {
		synchronized (GameData.lock) {
			// Done under the lock so the game's threads never see the panels half closed.
			GameData.close(GameData.dialogs.children[0]);
			GameData.popupShown = false;
		}
	}

	/** The text that a paint of the view draws, run together. */
	public static String words() {
		StringBuilder s = new StringBuilder();
		// The Canvas subclass keeps the strings passed to this drawText overload; everything else
		// is drawn into a throwaway bitmap.
		view().draw(new android.graphics.Canvas(Bitmap.createBitmap(view().getWidth(), view().getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				s.append(text);
			}
		});
		return s.toString();
	}

	/** Draws the view into a bitmap and writes it as a PNG. */
	public static Bitmap shot(String path) throws Exception {
		View v = view();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return b;
	}
}
