// Stand-in for the game server SDK's Lottery entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Lottery {
	private String prize;
	private int weight;
}
