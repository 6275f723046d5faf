// Stand-in for the game server SDK's Save entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Save {
	private String content;
	private Long lastUploadTime;
}
