/*
 * Keeps one YAML file under the plugin's data folder in memory for subclasses. Each constructor
 * builds the file path and calls loadFile. loadFile copies a bundled resource of the same name
 * when the file is missing, then parses the file into config. saveFile and reloadFile write or
 * reread that same file, printing I/O and parse errors instead of throwing them.
 */
package com.mt.Config;

import com.mt.CellPhone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class ConfigLoader {

	/**
	 * Read once when the class initializes, so CellPhone.plugin must already be set before any
	 * loader is built.
	 */
	protected static final CellPhone plugin = CellPhone.plugin;
	protected String fileName;
	protected File file;
	protected FileConfiguration config;
	

	public ConfigLoader(String relativePath, String fileName) {
		this.fileName = fileName;
		this.file =  new File(plugin.getDataFolder(), relativePath + File.separator + fileName);
		this.loadFile();
	}
	
	public ConfigLoader(String fileName) {
		this.fileName = fileName;
		this.file = new File(plugin.getDataFolder(), fileName);
		this.loadFile();
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	public void saveFile() {
		try {
			this.config.save(this.file);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	public void reloadFile() {
		try {
			this.config.load(this.file);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public void loadFile() {
		if (!this.file.exists()) {
			plugin.log("Creating " + this.fileName + " file...");
			this.createFile();
		} else {
			plugin.log("Loading " + this.fileName + " file...");
		}
		// Parsing comes after createFile so a freshly copied resource is read. This replaces
		// config with a new object, while reloadFile refills the existing one.
		config = YamlConfiguration.loadConfiguration(file);
	}

	protected void createFile() {
		if (this.file.exists()) { return; }
			this.file.getParentFile().mkdirs();
			// The jar resource is looked up by file name alone, without relativePath.
			InputStream input = plugin.getResource(fileName);
			if (input != null) {
				try {
					copyStreamToFile(input, file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				plugin.getLogger().severe("Missing resoruce file: " + fileName + " please notify plugin author");
			}
		
	}
	
	private static void copyStreamToFile(final InputStream inputStream, final File file) throws Exception {
		final OutputStream outputStream = new FileOutputStream(file);
		int read = 0;
		final byte[] bytes = new byte[32];

		while ((read = inputStream.read(bytes)) != -1) {
			outputStream.write(bytes, 0, read);
		}

		inputStream.close();
		outputStream.close();
	}
}
