// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.command;

/** A command the server hands to its executor; the plugin reads nothing from it. */
public class Command {
}
