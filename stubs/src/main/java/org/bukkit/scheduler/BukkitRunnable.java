// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	long nextTick;
	long period;
	boolean cancelled;

	/** Runs the task after delay ticks (at least one), then every period ticks until cancelled. */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().getScheduler().schedule(this, delay, period);
	}

	public void cancel() {
		cancelled = true;
	}
}
