// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.plugin;

/** A loaded plugin; the plugin manager knows it by its name. */
public interface Plugin {
}
