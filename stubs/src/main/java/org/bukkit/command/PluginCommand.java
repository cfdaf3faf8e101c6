// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.command;

/** A command that plugin.yml declares; the plugin sets who runs it. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
