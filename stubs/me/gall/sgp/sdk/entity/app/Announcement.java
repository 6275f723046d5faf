// Stand-in for the game server SDK's Announcement entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Announcement {
	private String title;
	private String content;
}
