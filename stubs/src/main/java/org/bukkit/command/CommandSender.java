// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);

	boolean isOp();
}
