package com.mt.Config;

/** userdata.yml in the plugin data folder, loaded once and shared through getInstance. */
public class UserData extends ConfigLoader {

	private static UserData instance;

	private UserData() {
		super("userdata.yml");
	}

	public static UserData getInstance() {
		if (instance == null) {
			instance = new UserData();
		}
		return instance;
	}
}
