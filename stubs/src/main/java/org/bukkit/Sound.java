// Stand-in for the server API, written for this plugin: only what it calls.
// The stand-in server plays no sound, so no sound is listed.
package org.bukkit;

public enum Sound {
}
