// Stand-in for the game server SDK's SgpPlayer entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SgpPlayer {
	private String id;
	private String customId;
	private String name;
	private String type;
	private Integer level;
	private Integer vip;
}
