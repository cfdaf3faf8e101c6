/*
 * Turns message templates from the messages file into colored chat text, one static method per
 * message key. Each method reads its template, replaces placeholder tokens such as %player%,
 * %opponent% and %prefix% with regex replaceAll, then converts & color codes. In most call
 * messages player is the recipient and opponent the other party; cFormat and askForAccept instead
 * put the speaker or the caller in %player%.
 */
package com.mt.utils;

import com.mt.Config.Messages;

import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ChatFormat {
	/**
	 * Captured once when the class loads; a later replacement of the Messages configuration object
	 * is not seen here, only changes made inside the same object.
	 */
	private static FileConfiguration msg = Messages.getInstance().getConfig();
	
	/**
	 * Reads the Prefix key on every call, so each template gets the current prefix through
	 * %prefix%.
	 */
	public static String prefix() {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("Prefix"));
	}
	
	/**
	 * %message% goes through quoteReplacement so $ and \ typed in chat stay literal in replaceAll.
	 * It is substituted before %prefix% and %opponent%, so those tokens inside the chat text are
	 * replaced too. The same line goes to both parties, with the speaker as player.
	 */
	public static String cFormat(User player, User opponent, String message) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("ChatFormat")
				.replaceAll("%player%", player.getName())
				.replaceAll("%message%", Matcher.quoteReplacement(message))
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	
	/**
	 * Sent to the party who ends the call, with that party as player.
	 */
	public static String callerHangup(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("CallerHangup")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}

	/**
	 * Sent to the party left on the line; ChatEvents, SafeQuitEvents and EconomyCounter all pass
	 * the receiver first.
	 */
	public static String opponentHangup(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("OpponentHangup")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	
	/**
	 * Repeated to the caller on each ring tick of CallRunnable.
	 */
	public static String calling(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("Calling")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	/**
	 * Repeated to the picker on each tick, with the picker as player and the caller as opponent.
	 */
	public static String ringing(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("Ringing")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}

	/**
	 * Reads CallNoAccept; sent to the caller when the ring count runs out.
	 */
	public static String noAccept(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("CallNoAccept")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	
	/**
	 * Sent to the picker at that same moment.
	 */
	public static String missCall(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("MissCall")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	
	/**
	 * The opponent is a plain string, substituted as given rather than read from a User.
	 */
	public static String playerNotOnline(User player, String opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("PlayerNotOnline")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent));
	}
	
	/**
	 * Fills only %player% and %prefix%; any %opponent% in the template stays as written.
	 */
	public static String numberNotExist(User player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("NumberNotExist")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}
	/**
	 * Uses its own key, apart from PickUpCall, so the two texts are configured independently.
	 */
	public static String pickUpCallOpponent(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("PickUpCallOpponent")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	public static String pickUpCall(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("PickUpCall")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	/**
	 * Reads PickUpOnNotCalling, filling only the player and prefix tokens.
	 */
	public static String pickUpOnNothing(User player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("PickUpOnNotCalling")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}
	public static String denyOnNothing(User player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("DenyOnNotCalling")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}
	public static String callYourself(User player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("CallYourself")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}
	/**
	 * User.callPlayer sends this to a silent caller before any other check.
	 */
	public static String callOnSilent(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("CallOnSilent")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	/**
	 * Reads PlayerOnSilent and goes to the caller when the target is on silent.
	 */
	public static String opponentOnSilent(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("PlayerOnSilent")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	/**
	 * Sent to the opponent, yet %player% holds the caller, so the template can name who is
	 * calling.
	 */
	public static String askForAccept(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("AskForAccept")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	/**
	 * Reads CallWhenYouAreCalling; callPlayer sends it when the caller is not available.
	 */
	public static String onCalling(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("CallWhenYouAreCalling")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	/**
	 * Reads CallWhenPlayerCalling for a target already ringing or in a call.
	 */
	public static String opponentOnCalling(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("CallWhenPlayerCalling")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	public static String setSilent(User player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("SetToSilent")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}
	/**
	 * SetToAvailable is the text for turning silent mode off.
	 */
	public static String offSilent(User player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("SetToAvailable")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}
	public static String noPhoneBook(User player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("NoPhoneBook")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}
	/**
	 * Reads DontHaveAPhone.
	 */
	public static String noPhone(User player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("DontHaveAPhone")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}
	public static String silentOnCalling(User player, User opponent) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("SilentOnCalling")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName()));
	}
	
	/**
	 * Fills %prefix%, %opponent% and %number% only; %player% is left unsubstituted.
	 */
	public static String numberCheck(CommandSender sender, Player opponent, String number) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("NumberCheck")
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName())
				.replaceAll("%number%", number));
	}

	/**
	 * All values arrive as strings. time is minutes:seconds from EconomyCounter, e.g. 75 seconds
	 * as 1:15, money is the balance after charges, and cost is the running total.
	 */
	public static String callEnd(User player, User opponent, String time, String balance, String cost) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("CallEnd")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName())
				.replaceAll("%time%", time)
				.replaceAll("%money%", balance)
				.replaceAll("%cost%", cost));
	}
	
	/**
	 * %money% is the current balance and %cost% the price that could not be paid, both passed as
	 * strings.
	 */
	public static String notEnoughMoney(User player, User opponent, String balance, String cost) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("NotEnoughMoney")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix())
				.replaceAll("%opponent%", opponent.getName())
				.replaceAll("%money%", balance)
				.replaceAll("%cost%", cost));
	}
	
	/**
	 * Takes a Bukkit Player rather than a User and fills only %player% and %prefix%.
	 */
	public static String noPermission(Player player) {
		return ChatColor.translateAlternateColorCodes
				('&', msg.getString("NoPermission")
				.replaceAll("%player%", player.getName())
				.replaceAll("%prefix%", prefix()));
	}

}
