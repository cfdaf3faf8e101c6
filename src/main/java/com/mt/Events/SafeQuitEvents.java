/*
 * Ends any call of a player who quits or is kicked, tells the other party, then forgets the
 * player. Each handler stores the player in a field that safeQuit reads, so it is set just before
 * that call.
 */
package com.mt.Events;

import com.mt.utils.ChatFormat;
import com.mt.utils.User;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SafeQuitEvents implements Listener{
	
	private Player player;
	
	//If call is on going, then hang up, then forget the player
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		this.player = e.getPlayer();
		safeQuit();
		// Runs after safeQuit because hangUpCall writes available and not_calling entries back
		// into the maps.
		new User(player).removeUser();
	}
	
	@EventHandler
	public void onKick(PlayerKickEvent e) {
		this.player = e.getPlayer();
		safeQuit();
		new User(player).removeUser();
	}
	
	private void safeQuit() {
		User user = new User(player);
		if (user.getState().equals("available")) return;
		User opponent = user.getPicker();
		opponent.sendCallMessage(ChatFormat.opponentHangup(opponent, user));
		user.hangUpCall();
		opponent.hangUpCall();
	}
}
