/*
 * Starts the game, opens its menu and checks the screen: the first test reads the top panel, one
 * text entry and a pixel inside the menu's first button, the second presses five menu buttons in
 * turn and checks the panel each one opens.
 */
package me.gall.constants;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The start: IMARPGAndroid on its host shows the menu (README's start command writes target/screen.png). */
@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startShowsMenu() throws Exception {
		Game.start();
		Game.toMenu();
		Bitmap screen = Game.shot("target/screen.png");
		UiContext top = Game.top();
		System.out.println("Open panel: " + top.panel + " " + GameData.textTable[7300 + top.panel % 100]);
		assertEquals(GameData.MENU, top.panel);
		// The texts are read whole; this one straddles two reads of 255 bytes.
		assertEquals("材料1-袋", GameData.textTable[443]);
		int[] button = GameData.layouts[GameData.MENU][0];
		// Scales a point 6 pixels in from the button's corner from the layout's 320x480 space to
		// the screenshot: a 640x960 shot and a button at 20,100 give pixel 52,212.
		int pixel = screen.getPixel((button[0] + 6) * screen.getWidth() / 320, (button[1] + 6) * screen.getHeight() / 480);
		assertEquals(0xFF2B4C7E, pixel);
	}

	@Test
	public void menuButtonsOpenTheirScreens() throws Exception {
		Game.start();
		int[] panels = { GameData.HUB, 180, GameData.MAIL, GameData.CHECKIN, GameData.NOTICE };
		for (int i = 0; i < panels.length; i++) {
			Game.toMenu();
			Game.press(i);
			Game.waitFor(() -> Game.top().opening == null);
			assertEquals(panels[i], Game.top().panel);
		}
	}
}
