/*
 * Keeps chat from players in an answered call private to the two parties. A message of hangup, in
 * any letter case, ends the call for both and notifies each. Any other line is formatted and sent
 * to both. Clearing the recipients stops the normal broadcast.
 */
package com.mt.Events;

import com.mt.utils.ChatFormat;
import com.mt.utils.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvents implements Listener{
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// A fresh wrapper per event works because call state lives in User's static maps.
		User caller = new User(e.getPlayer());
		if (caller.getState().equals("called") || caller.getState().equals("picked")) {
			User picker = caller.getPicker();
			String message = e.getMessage();
			if (message.equalsIgnoreCase("hangup")) {
				//send message to caller
				caller.sendCallMessage(ChatFormat.callerHangup(caller, picker));
				//send message to picker
				picker.sendCallMessage(ChatFormat.opponentHangup(picker, caller));
				caller.hangUpCall();
				picker.hangUpCall();
				e.getRecipients().clear();
				return;
			}
			//send message to caller
			caller.sendCallMessage(ChatFormat.cFormat(caller, picker, message));
			//send message to picker
			picker.sendCallMessage(ChatFormat.cFormat(caller, picker, message));
			//end of msg handle
			e.getRecipients().clear();
		}
	}
}
