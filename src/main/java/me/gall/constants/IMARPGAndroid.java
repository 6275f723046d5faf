/*
 * A MIDlet that stores itself in a static field when constructed. Its callbacks create one
 * platform object and one GameData loop on its own thread, restore a game that is already past
 * state 4, or raise the pause request flag.
 */
package me.gall.constants;

import javax.microedition.midlet.MIDlet;

public class IMARPGAndroid extends MIDlet implements Constants {
    static IMARPGAndroid instance;
    static com.a.a.q.j  platform =null;
    static GameData     gameLoop=null;
	public IMARPGAndroid() {
        instance = this;
    }
	public static boolean paused=false;
	@Override
	public void O(boolean hasFocus) {
		hG();
	}
	// Creates the platform and the game loop on the first call; later calls restore a running game.
	@Override
	public void hE() {
       if(platform==null) {
        	platform = com.a.a.q.j.a(this);
        }
       
        if(gameLoop==null) {
        	gameLoop = new GameData();
        	platform.a(gameLoop);
            new Thread(gameLoop).start();
            GameData.started = true;
        } else {
        	// Only states above 4 get their resources restored and the game resumed; lower states
        	// leave this callback with no action.
        	if(GameData.gameState>4) {
        		GameData.restoreResources();
        		com.a.a.aj.b.ne();
        		GameData.resumeGame();
        	}
        }
	}
	@Override
	public void hF() {
		GameData.pauseRequested = true;
		hH();
	}
}
