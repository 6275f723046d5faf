// Stand-in for the game server SDK's Server entity.
package me.gall.sgp.sdk.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Server {
	private String address;
}
