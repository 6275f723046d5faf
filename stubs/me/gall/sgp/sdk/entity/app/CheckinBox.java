// Stand-in for the game server SDK's CheckinBox entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CheckinBox {
	private int maxCheckinTimes;
	private String reward;
}
