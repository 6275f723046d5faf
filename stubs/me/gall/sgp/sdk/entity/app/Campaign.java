// Stand-in for the game server SDK's Campaign entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Campaign {
	private int id;
	private String type;
	private String title;
	private String brief;
	private String icon;
	private String leaderboardIds;
	private String bossIds;
	private long startTime;
	private long endTime;
	private String[] rewardContent;
}
