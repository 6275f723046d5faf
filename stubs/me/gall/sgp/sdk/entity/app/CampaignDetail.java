// Stand-in for the game server SDK's CampaignDetail entity.
package me.gall.sgp.sdk.entity.app;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CampaignDetail {
	private String description;
	private String script;
}
