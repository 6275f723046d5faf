// Stand-in for the game server SDK's User entity.
package me.gall.sgp.sdk.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class User {
	private String name;
}
