/*
 * Plugin entry point: on enable it stores itself in a static field, touches the three config
 * singletons, registers the chat and quit listeners and the phone command executor, then
 * optionally links a Vault economy. On disable each config singleton is reloaded and then saved.
 * The static fields expose the instance, the economy provider and the economy flag.
 */
package com.mt;

import com.mt.Commands.Phone;
import com.mt.Config.Config;
import com.mt.Config.Messages;
import com.mt.Config.UserData;
import com.mt.Events.ChatEvents;
import com.mt.Events.SafeQuitEvents;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CellPhone extends JavaPlugin {
	
	public static CellPhone plugin;
	public static Economy econ = null;
	public static boolean ecoOnOff = false;
	
	//LOGGER
	public void log(String message) {
		plugin.getLogger().info(message);
	}
	
	
	@Override
	public void onEnable() {
		
		// Must run first, because log() reads the static plugin field and would throw while it is
		// still null.
		plugin = this;
		
		//LOAD CONFIG
		loadConfig();
		
		//REGISTER EVENTS
		registerEvents();
		
		//REGISTER COMMANDS
		registerCommands();
		
		//VAULT RELATED
		if (Config.getInstance().getConfig().getBoolean("Economy")) {    
			// When the Economy option is on but no provider is found, onEnable returns here,
			// leaving ecoOnOff false and econ unset, and the final enabled line is not logged.
			if (!setupEconomy() ) {
	            log("Disabled due to no Vault dependency found!");
	            log("Economy disabled");
	    		log("plugin enabled");
	            return;
	        }
			        
			log("Economy linked/enabled");
			ecoOnOff = true;
		} else {
			
			log("Economy disabled");
		}
		
		log("Plugin enabled");
	}
	
	@Override
	public void onDisable() {
		
		//SAVE DATA
		saveConfigs();
		log(" plugin disabled");
	}

	
	//EVENT REGISTERIER
	private void registerEvents() {
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new ChatEvents(),this);
		pm.registerEvents(new SafeQuitEvents(),this);
		
		
	}
	
	//COMMANDS REGISTERIER
	 private void registerCommands() {
				
		 getCommand("phone").setExecutor(new Phone());   
	 }
	
	private void loadConfig() {
		
		UserData.getInstance();
		Messages.getInstance();
		Config.getInstance();
	}

	//SAVE CONFIG
	private void saveConfigs() {	
		UserData.getInstance().reloadFile();
		Messages.getInstance().reloadFile();
		Config.getInstance().reloadFile();
		
		UserData.getInstance().saveFile();
		Messages.getInstance().saveFile();
		Config.getInstance().saveFile();		
	}
	
	/**
	 * Returns true only when the Vault plugin is installed and the services manager has a
	 * registered Economy provider; on success that provider is stored in econ.
	 */
	private boolean setupEconomy() {
		
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

}
