// Stand-in for the game server SDK's Mail entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Mail {
	private int id;
	private int type;
	private int status;
	private String title;
	private String content;
	private String attachment;
}
