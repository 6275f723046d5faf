// Stand-in for the game server SDK's LeaderBoard entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LeaderBoard {
	private String key;
}
