package com.mt.Config;

/** config.yml in the plugin data folder, loaded once and shared through getInstance. */
public class Config extends ConfigLoader {

	private static Config instance;

	private Config() {
		super("config.yml");
	}

	public static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}
}
