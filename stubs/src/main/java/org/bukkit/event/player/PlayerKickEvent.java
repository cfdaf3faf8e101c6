// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired before the player is made to leave. */
public class PlayerKickEvent extends PlayerEvent {

	public PlayerKickEvent(Player player) {
		super(player);
	}
}
