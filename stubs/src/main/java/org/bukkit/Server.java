// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	/** The online player of that name, ignoring case, else the one whose name starts with it, or null. */
	Player getPlayer(String name);

	/** The online player of that name, ignoring case, or null. */
	Player getPlayerExact(String name);

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();
}
