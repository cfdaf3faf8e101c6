package com.mt.Config;

/** messages.yml in the plugin data folder, loaded once and shared through getInstance. */
public class Messages extends ConfigLoader {

	private static Messages instance;

	private Messages() {
		super("messages.yml");
	}

	public static Messages getInstance() {
		if (instance == null) {
			instance = new Messages();
		}
		return instance;
	}
}
