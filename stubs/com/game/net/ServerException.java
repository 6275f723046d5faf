// Stand-in for the game engine's network error.
package com.game.net;

public class ServerException extends Exception {
	public ServerException(String message) {
		super(message);
	}
}
