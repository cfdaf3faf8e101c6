// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired before the player leaves. */
public class PlayerQuitEvent extends PlayerEvent {

	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
