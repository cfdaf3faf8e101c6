package com.mt.utils;

import com.mt.CellPhone;
import com.mt.Config.Config;
import com.mt.Config.UserData;
import com.mt.Threads.CallRunnable;
import com.mt.Threads.EconomyCounter;

import java.util.HashMap;
import java.util.Iterator;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Wraps a Player. Call state lives in static maps keyed by Player, so every new User for the same
 * player sees it. Phone data persists in the UserData config.
 */
public class User {

	//user data config
	FileConfiguration data = UserData.getInstance().getConfig();

	//call action state storage
	//"available", "calling", "ringing", "called" ("picked")
	private static HashMap<Player, String> callState = new HashMap<Player, String>();

	//call role storage
	//"not_calling", "caller", "picker"
	private static HashMap<Player, String> callerOrPicker = new HashMap<Player, String>();

	//call player storage (if contain means on call talking or ringing)
	private static HashMap<Player, User> pickers = new HashMap<Player, User>();

	//silent storage
	private static HashMap<Player, Boolean> silent = new HashMap<Player, Boolean>();

	private Player player;

	//Create instance
	public User(Player player) {
		this.player = player;
	}

	//get player name
	public String getName() {
		return this.player.getName();
	}

	//set player Number
	public void setNumber(String number) {
		data.set("Players." + player.getName() + ".Number", number);
		UserData.getInstance().saveFile();
	}

	//get player Number
	public String getNumber() {
		return data.getString("Players." + getName() + ".Number");
	}

	//set phonebook for player
	public void givePhoneBook() {
		data.set("Players." + player.getName() + ".PhoneBook", true);
		UserData.getInstance().saveFile();
	}

	//remove phonebook from player
	public void removePhoneBook() {
		data.set("Players." + player.getName() + ".PhoneBook", null);
		UserData.getInstance().saveFile();
	}

	//have the phonebook?
	public boolean havePhoneBook() {
		if (data.contains("Players." + player.getName() + ".PhoneBook")) {
			return true;
		} else {
			return false;
		}
	}

	//set phone for player
	public void givePhone() {
		data.set("Players." + player.getName() + ".Phone", true);
		// check if the phone number has already used by other players
		Iterator<String> keys = data.getConfigurationSection("Players").getKeys(false).iterator();
		while (keys.hasNext()) {
			if (!data.contains("Players." + keys.next() + ".Number")) {
				continue;
			}
			setGivePhone();
			return;
		}
		// This runs only when no player has a number yet. The number is stored as an int but
		// compared as a string in setGivePhone.
		data.set("Players." + getName() + ".Number", Config.getInstance().getConfig().getInt("NumberStartFrom"));
		UserData.getInstance().saveFile();
	}

	//Give phone when phone number has been used
	private void setGivePhone() {
		// Starts at NumberStartFrom and counts up until no stored number equals the candidate.
		int number = Config.getInstance().getConfig().getInt("NumberStartFrom");
		boolean free = false;
		while (!free) {
			free = true;
			for (String name : data.getConfigurationSection("Players").getKeys(false)) {
				if (!data.contains("Players." + name + ".Number")) {
					continue;
				}
				if (data.getString("Players." + name + ".Number").equals(Integer.toString(number))) {
					number++;
					free = false;
					break;
				}
			}
		}
		data.set("Players." + getName() + ".Number", number);
		UserData.getInstance().saveFile();
	}

	//remove phone from player
	public void removePhone() {
		data.set("Players." + player.getName() + ".Phone", null);
		data.set("Players." + player.getName() + ".Number", null);
		UserData.getInstance().saveFile();
	}

	//have the phone?
	public boolean havePhone() {
		if (data.contains("Players." + player.getName() + ".Phone")) {
			return true;
		} else {
			return false;
		}
	}

	//set phone state
	public void setState(String state) {
		callState.put(player, state);
	}

	//get phone state
	public String getState() {
		// An unknown stored value also falls back to "available".
		if (!callState.containsKey(player)) {
			return "available";
		} else if (callState.get(player).equals("calling")) {
			return "calling";
		} else if (callState.get(player).equals("ringing")) {
			return "ringing";
		} else if (callState.get(player).equals("called")) {
			return "called";
		} else if (callState.get(player).equals("picked")) {
			return "picked";
		}
		return "available";
	}

	public boolean canCall() {
		return getState().equals("available") && !isSilent();
	}

	//set call role
	public void setCOP(String status) {
		callerOrPicker.put(player, status);
	}

	//get call role
	public String getCOP() {
		if (!callerOrPicker.containsKey(player)) {
			return "not_calling";
		} else if (callerOrPicker.get(player).equals("caller")) {
			return "caller";
		} else if (callerOrPicker.get(player).equals("picker")) {
			return "picker";
		}
		return "not_calling";
	}

	//do you call anyone?
	public boolean isCaller() {
		return getCOP().equals("caller");
	}

	//set who want to call
	public void setPicker(User picker) {
		pickers.put(player, picker);
	}

	//get who is being call
	public User getPicker() {
		// After removeCall there is no entry, so this returns null.
		if (!pickers.containsKey(player)) return null;
		else return pickers.get(player);
	}

	//remove call
	public void removeCall() {
		pickers.put(player, null);
		pickers.remove(player);
	}

	//forget the player's call state and silence when they leave
	public void removeUser() {
		callState.remove(player);
		callerOrPicker.remove(player);
		pickers.remove(player);
		silent.remove(player);
	}

	//set silent
	public void setSilent(boolean s) {
		silent.put(player, s);
	}

	//is silent set
	public boolean isSilent() {
		// Players are not silent until setSilent is called.
		if (!silent.containsKey(player)) return false;
		return silent.get(player);
	}

	//allow setting colorful message
	public void sendMessage(String msg) {
		// Text already coloured by ChatFormat passes through this second translation unchanged.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}

	public void sendCallMessage(String msg) {
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}

	//play sound
	public void playSound(Sound sound, float volume, float pitch) {
		player.playSound(player.getLocation(), sound, volume, pitch);
	}

	//hang up the call
	public void hangUpCall() {
		// Resets only this player. Callers reset both sides themselves.
		this.setState("available");
		this.setCOP("not_calling");
		this.removeCall();
	}

	//is they ring?
	public boolean isRinging() {
		return getState().equals("ringing");
	}

	//is they call?
	public boolean isCalling() {
		return getState().equals("calling");
	}

	//are they talking?
	public boolean isTalking() {
		return getState().equals("called") || getState().equals("picked");
	}

	/**
	 * Both "picked" and "called" count as talking. That stops CallRunnable and sends chat through
	 * the call.
	 */
	public void pickupCall(User caller) {
		this.setState("picked");
		caller.setState("called");
	}

	public boolean isAvailable() {
		return getState().equals("available");
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * True if the economy reports the withdrawal as successful, or if the economy is off, which
	 * makes calls free.
	 */
	public boolean paidPrice(Double price) {
		if (!CellPhone.ecoOnOff) return true;
		EconomyResponse r = CellPhone.econ.withdrawPlayer(player, price);

		if (r.transactionSuccess()) {
			return true;
		} else {
			return false;
		}
	}

	public void callPlayer(User opponent) {
		// canCall is also false when silent. Silence is checked first so the caller gets the
		// specific message.
		if (this.isSilent()) {
			this.sendCallMessage(ChatFormat.callOnSilent(this, opponent));
			return;
		}
		if (!this.canCall()) {
			this.sendCallMessage(ChatFormat.onCalling(this, opponent));
		} else {
			if (opponent.isSilent()) {
				this.sendCallMessage(ChatFormat.opponentOnSilent(this, opponent));
				return;
			}
			if (!opponent.canCall()) {
				this.sendCallMessage(ChatFormat.opponentOnCalling(this, opponent));
			} else {
				// The pairing is set before payment. On failure, hangUpCall on both sides clears
				// it.
				this.setPicker(opponent);
				opponent.setPicker(this);
				// Because of &&, the first-second charge is tried only if the CostPerCall charge
				// succeeded.
				boolean paidCall = paidPrice(Config.getInstance().getConfig().getDouble("CostPerCall"));
				if (paidCall && paidPrice(Config.getInstance().getConfig().getDouble("CostPerSecond"))) {
					opponent.setState("ringing");
					opponent.sendCallMessage(ChatFormat.askForAccept(this, opponent));
					this.setState("calling");
					// Both tasks start at once and repeat every 20 ticks. EconomyCounter runs only
					// when economy is enabled.
					if (CellPhone.ecoOnOff)
						new EconomyCounter(this, opponent).runTaskTimer(CellPhone.plugin, 0, 20);
					new CallRunnable(this, opponent).runTaskTimer(CellPhone.plugin, 0, 20);
				} else {
					// A CostPerCall charge without the first second is given back.
					if (paidCall) CellPhone.econ.depositPlayer(player, Config.getInstance().getConfig().getDouble("CostPerCall"));
					this.sendCallMessage(ChatFormat.notEnoughMoney(this, opponent, Double.toString(CellPhone.econ.getBalance(this.getName())), Double.toString(Config.getInstance().getConfig().getDouble("CostPerSecond"))));
					this.hangUpCall();
					opponent.hangUpCall();
				}
			}
		}
	}
}
