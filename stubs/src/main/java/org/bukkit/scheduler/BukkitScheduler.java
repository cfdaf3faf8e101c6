// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

/** Runs the timers; the server calls tick() twenty times a second. */
public class BukkitScheduler {

	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private long currentTick;

	void schedule(BukkitRunnable task, long delay, long period) {
		task.nextTick = currentTick + Math.max(1, delay);
		task.period = Math.max(1, period);
		tasks.add(task);
	}

	/** Runs, in the order they were scheduled, the tasks that are due on the next tick. */
	public void tick() {
		currentTick++;
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (!task.cancelled && task.nextTick <= currentTick) {
				task.nextTick += task.period;
				task.run();
			}
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
