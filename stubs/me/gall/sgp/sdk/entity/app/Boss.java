// Stand-in for the game server SDK's Boss entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Boss {
	private int id;
	private Integer hp;
	private String rewards;
}
