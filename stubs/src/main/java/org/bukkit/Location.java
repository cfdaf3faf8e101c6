// Stand-in for the server API, written for this plugin: only what it calls.
// The stand-in server has no world, so a location holds nothing.
package org.bukkit;

public class Location {
}
