// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

/** Fired when a player chats; the line then reaches the recipients still in the set. */
public class AsyncPlayerChatEvent extends PlayerEvent {

	private final String message;
	private final Set<Player> recipients;

	public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) {
		super(player);
		this.message = message;
		this.recipients = recipients;
	}

	public String getMessage() {
		return message;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}
}
