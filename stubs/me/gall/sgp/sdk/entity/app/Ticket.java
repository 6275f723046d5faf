// Stand-in for the game server SDK's Ticket entity.
package me.gall.sgp.sdk.entity.app;

public class Ticket {
}
