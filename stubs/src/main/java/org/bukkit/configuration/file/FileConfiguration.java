// Stand-in for the server API, written for this plugin: only what it calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {

	protected FileConfiguration() {
		super(new LinkedHashMap<>());
	}

	public abstract void save(File file) throws IOException;

	/** Replaces what this object holds by the file's contents. */
	public abstract void load(File file) throws IOException, InvalidConfigurationException;
}
