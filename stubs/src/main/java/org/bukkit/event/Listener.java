// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.event;

/** Its methods marked with EventHandler get the events of their parameter's type. */
public interface Listener {
}
