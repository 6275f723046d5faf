// Stand-in for the game server SDK's LeaderBoardScore entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LeaderBoardScore {
	private Integer index;
	private int score;
}
