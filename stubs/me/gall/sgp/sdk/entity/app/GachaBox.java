// Stand-in for the game server SDK's GachaBox entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GachaBox {
	private Integer id;
	private String type;
	private String name;
	private String img;
	private String description;
	private Integer price;
	private Lottery[] lotteries;
	private Long startValidTime;
	private Long endValidTime;
	private Integer timeLimit;
	private Integer totalLimit;
	private String timeLimitErrorMsg;
	private String totalLimitErrorMsg;
}
