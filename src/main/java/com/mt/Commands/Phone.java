/*
 * Handles the /phone command by matching the first argument case-insensitively against a fixed set
 * of subcommands, each of which checks its permission node or operator status, validates the
 * remaining arguments and replies to the sender. Call, accept, deny and silent act on the sender
 * wrapped in a User, while give, givephonebook, setnumber, remove and removephonebook resolve an
 * online target by name and change its stored data through User. Number lookups scan every key
 * under the Players section of the cached user data. Every path returns true, so bad input gets a
 * pointer to /phone help rather than the server's usage text.
 */
package com.mt.Commands;

import com.mt.Config.Config;
import com.mt.Config.Messages;
import com.mt.Config.UserData;
import com.mt.utils.ChatFormat;
import com.mt.utils.User;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Phone implements CommandExecutor {
	
	/**
	 * Taken from UserData once, when this executor is constructed; the ownership checks and number
	 * scans below all read from this object.
	 */
	FileConfiguration data = UserData.getInstance().getConfig();
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		// With no arguments, or a first word that matches no branch, control falls through to the
		// help hint at the end.
		if (args.length > 0) {
			
			//CALL - Call a player
			if (args[0].equalsIgnoreCase("call")) {
				
				// Permission check
				if(!(sender.hasPermission("cellphone.call") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				// Player only
				if (!(sender instanceof Player)) {
					
					// Console and command blocks stop here, since User is built from a Player.
					sender.sendMessage("You only can use this command on player");
					return true;
				}
				
				User caller = new User((Player)sender);
				
				//User doesn't have phone
				if (!caller.havePhone()) {
					
					// A caller without a phone is turned away before the number argument is even
					// read.
					caller.sendCallMessage(ChatFormat.noPhone(caller));
					return true;
				}
				
				//-/phone call <Number>
				if (args.length > 1) {
					
					//Phone number check
					if (caller.getNumber().equals(args[1])) {
						
						// Dialing your own number is caught before the player scan, so you never
						// match yourself.
						caller.sendCallMessage(ChatFormat.callYourself(caller));
						return true;
					}

					// Compares the dialed string with each stored Number exactly and
					// case-sensitively; the first matching player key ends the search. Example:
					// /phone call 1234 with Players.Alex.Number set to 1234 rings Alex if Alex is
					// online.
					for (String p : data.getConfigurationSection("Players").getKeys(false)) {
						
						if (args[1].equals(data.getString("Players." + p + ".Number"))) {

							// Keys under "Players" are player names, and the lookup is by exact name.
							// The caller hears that the player is offline only when the number
							// matched.
							if (Bukkit.getServer().getPlayerExact(p) == null) {
								
								caller.sendCallMessage(ChatFormat.playerNotOnline(caller, p));
								return true;
							}
							
							User picker = new User(Bukkit.getServer().getPlayerExact(p));
							
							caller.callPlayer(picker);
							
							return true;
						}
					}
					
					// Reached only when no stored number equals the dialed string, which includes
					// a Players section with no keys.
					caller.sendCallMessage(ChatFormat.numberNotExist(caller));
					return true;
					
				} else {
					
					// A bare /phone call with no number gets only the help hint.
					sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
					return true;
				}

			}
			
			//ACCEPT - Accept the call
			if (args[0].equalsIgnoreCase("accept")) {
				
				// Permission check
				if(!(sender.hasPermission("cellphone.call") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				// Player only
				if (!(sender instanceof Player)) {
					
					sender.sendMessage("You only can use this command on player");
					return true;
				}
				
				// The sender is the one being rung; getPicker gives the other side of the pending
				// call, used both to connect and to address the two messages.
				User ringer = new User((Player)sender);
				
				if (ringer.isRinging()) {
					
					// The call is connected before either party is told.
					ringer.pickupCall(ringer.getPicker());
					ringer.sendCallMessage(ChatFormat.pickUpCall(ringer, ringer.getPicker()));
					ringer.getPicker().sendCallMessage(ChatFormat.pickUpCallOpponent(ringer.getPicker(), ringer));
					return true;
					
				} else {
					
					// Accepting with no incoming call only sends a message and changes no state.
					ringer.sendCallMessage(ChatFormat.pickUpOnNothing(ringer));
					return true;
				}
			}
			
			//DENY - Deny the call
			if (args[0].equalsIgnoreCase("deny")) {
				
				// Permission check
				if(!(sender.hasPermission("cellphone.call") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				// Player only
				if (!(sender instanceof Player)) {
					
					sender.sendMessage("You only can use this command on player");
					return true;
				}
				
				User ringer = new User((Player)sender);
				
				if (ringer.isRinging()) {

					// Both parties are told before any call state is cleared; the other side then
					// hangs up first, followed by the sender.
					ringer.sendCallMessage(ChatFormat.callerHangup(ringer, ringer.getPicker()));
					ringer.getPicker().sendCallMessage(ChatFormat.opponentHangup(ringer.getPicker(), ringer));
					ringer.getPicker().hangUpCall();
					ringer.hangUpCall();
					
					return true;
					
				} else {
					
					ringer.sendCallMessage(ChatFormat.denyOnNothing(ringer));
					return true;
				}
				
			}
			
			//SILENT - Set to be silent when incoming call
			if (args[0].equalsIgnoreCase("silent")) {
				
				// Permission check & Player only
				if (!(sender.hasPermission("cellphone.silent") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				if (!(sender instanceof Player)) {

					sender.sendMessage("You only can use this command on player");
					return true;
				}
				
				User user = new User((Player)sender);
				
				//User doesn't have phone
				if (!user.havePhone()) {
					
					user.sendCallMessage(ChatFormat.noPhone(user));
					return true;
				}
				
				//User is on call
				if (!user.isAvailable()) {
					
					// While isAvailable is false the toggle is refused, and the message names the
					// other party through getPicker.
					user.sendCallMessage(ChatFormat.silentOnCalling(user, user.getPicker()));
					return true;
				}
				
				//Turn off silent mode
				if (user.isSilent()) {
					
					// The two branches form a toggle: a silent user is switched off and any other
					// user is switched on, so one of them always returns.
					user.setSilent(false);
					user.sendCallMessage(ChatFormat.offSilent(user));
					return true;
				}
				
				//Turn on silent mode
				if (!user.isSilent()) {
					
					user.setSilent(true);
					user.sendCallMessage(ChatFormat.setSilent(user));
					return true;
					
				}
				
			}
			
			//CHECK - Check player's number
			if (args[0].equalsIgnoreCase("check")) {
				
				//Permission check
				if (!(sender.hasPermission("cellphone.check") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}

				//-/phone check <Player>
				if (args.length < 2) {
					
					// The check subcommand needs a target name as its second argument.
					sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
					return true;
				}

				//args[1] -> player not null
				if (Bukkit.getServer().getPlayer(args[1]) == null) {
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "The player is not online");
					return true;
				}
				
				User p = new User(Bukkit.getServer().getPlayer(args[1]));
				boolean hasPermit = false;

				// Holders of cellphone.forcecheck and operators skip the phonebook requirement
				// below; the console skips it too because it is not a Player. Example: a player
				// with cellphone.check but neither forcecheck nor a phonebook is stopped at the
				// phonebook check.
				if (sender.hasPermission("cellphone.forcecheck") || sender.isOp()) {
					
					hasPermit = true;
				}
				
				//Has phonebook? (only players without force permission need one)
				if (!hasPermit && sender instanceof Player) {
					
					User pl = new User((Player)sender);
					if (!pl.havePhoneBook()) {
						
						pl.sendCallMessage(ChatFormat.noPhoneBook(pl));
						return true;
					}
				}
				
				//User doesn't have phone
				if (!p.havePhone()) {
					
					// The target's phone is checked only after the sender's phonebook, so a sender
					// without a phonebook learns nothing about the target.
					sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "That player don't have a phone");
					return true;
				}
				
				// The target is resolved a second time by name to build the reply around its
				// stored number.
				sender.sendMessage(ChatFormat.numberCheck(sender, Bukkit.getServer().getPlayer(args[1]), p.getNumber()));
				return true;	
					
			}
			
			//GIVE - Give player a phone
			if(args[0].equalsIgnoreCase("give")) {
				
				//Permission check
				if (!(sender.hasPermission("cellphone.give") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				//-/phone give <Player>
				if(args.length > 1) {
					
					//Player => online?
					if (Bukkit.getServer().getPlayer(args[1]) == null) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "The player is not online");
						return true;
					}
					
					// Ownership is tested directly on the stored key Players.<name>.Phone, using
					// the resolved player's name, rather than through a User method.
					User p = new User(Bukkit.getServer().getPlayer(args[1]));
					
					//Player already have phone?
					if (data.contains("Players." + p.getName() + ".Phone")) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Player already have a phone");
						return true;
					}
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Phone gave");
					p.givePhone();
					return true;
					
				} else {
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
					return true;
				} 	
			}
			
			//GIVEPHONEBOOK - Give player a phonebook
			if(args[0].equalsIgnoreCase("givephonebook")) {
				
				//Permission check
				if (!(sender.hasPermission("cellphone.givephonebook") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				//-/phone givephonebook <Player>
				if(args.length > 1) {
					
					//Player => online?
					if (Bukkit.getServer().getPlayer(args[1]) == null) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "The player is not online");
						return true;
					}
					
					// Same pattern as give, but keyed on Players.<name>.PhoneBook, so a phone and
					// a phonebook are tracked independently.
					User p = new User(Bukkit.getServer().getPlayer(args[1]));
					
					//Player already have phonebook?
					if (data.contains("Players." + p.getName() + ".PhoneBook")) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Player already have a phonebook");
						return true;
					}
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Phonebook gave");
					p.givePhoneBook();
					return true;
					
				} else {
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
					return true;
				} 	
			}
		
			//SETNUMBER - Set player's number
			if(args[0].equalsIgnoreCase("setnumber")) {
				
				//Permission check
				if (!(sender.hasPermission("cellphone.setnumber") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				//-/phone setnumber <Player> <number>
				if(args.length > 1) {
					
					//Player => online?
					if (Bukkit.getServer().getPlayer(args[1]) == null) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "The player is not online");
						return true;
					}
					
					User p = new User(Bukkit.getServer().getPlayer(args[1]));
					
					// The new number must be unused by every stored player, the target included.
					// Example: if Players.Sam.Number is 555, /phone setnumber Sam 555 is refused
					// as already existing.
					if (args.length > 2) {
						
						//Number exist or not
						
						for (String player : data.getConfigurationSection("Players").getKeys(false)) {
							
							if (args[2].equals(data.getString("Players." + player + ".Number"))) {
								
								sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Number is already exist");
								return true;
							}
						}
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Player's number has set to " + args[2]);
						// No format or length rule is applied; any single argument string becomes
						// the number.
						p.setNumber(args[2]);
						return true;
						
					} else {
									
						sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
						return true;
					}
					
				} else {
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
					return true;
				} 
					
			}
			
			//REMOVE - Remove player's phone
			if(args[0].equalsIgnoreCase("remove")) {
				
				//Permission check
				if (!(sender.hasPermission("cellphone.remove") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				//-/phone remove <Player>
				if (args.length > 1) {
					
					//Player => online?
					if (Bukkit.getServer().getPlayer(args[1]) == null) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "The player is not online");
						return true;
					}
					
					// Removal needs the Phone key to exist; the phonebook stays and is removed
					// separately with removephonebook.
					User p = new User(Bukkit.getServer().getPlayer(args[1]));
					
					//Player have phone?
					if (!data.contains("Players." + p.getName() + ".Phone")) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Player don't have a phone");
						return true;
					}
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Player's phone has been remove");
					p.removePhone();
					return true;
					
				} else {
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
					return true;
				} 
				
			}			
			
			//REMOVEPHONEBOOK - Remove player's phonebook
			if(args[0].equalsIgnoreCase("removephonebook")) {
				
				//Permission check
				if (!(sender.hasPermission("cellphone.removephonebook") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				//-/phone removephonebook <Player>
				if (args.length > 1) {
					
					//Player => online?
					if (Bukkit.getServer().getPlayer(args[1]) == null) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "The player is not online");
						return true;
					}
					
					// Mirrors remove, but tests and clears the PhoneBook key instead of Phone.
					User p = new User(Bukkit.getServer().getPlayer(args[1]));
					
					//Player have phonebook?
					if (!data.contains("Players." + p.getName() + ".PhoneBook")) {
						
						sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Player don't have a phonebook");
						return true;
					}
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.DARK_AQUA + "Player's phonebook has been remove");
					p.removePhoneBook();
					return true;
					
				} else {
					
					sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
					return true;
				} 
					
			}			
			
			//HELP - Help for command (console & player have different version)
			if(args[0].equalsIgnoreCase("help")) {
				
				//Permission check
				if (!(sender.hasPermission("cellphone.help") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				//CONSOLE
				if (!(sender instanceof Player)) {

					// The console gets a fixed list with no permission filtering and without call,
					// accept, deny or silent, which all need a Player.
					sender.sendMessage(ChatFormat.prefix());
					sender.sendMessage(ChatColor.GREEN + "/phone check <Player> - Check player's number");
					sender.sendMessage(ChatColor.GREEN + "/phone give <Player> - Give a phone to player");
					sender.sendMessage(ChatColor.GREEN + "/phone givephonebook <Player> - Give a phonebook to player");
					sender.sendMessage(ChatColor.GREEN + "/phone setnumber <Player> <Number> - Set player's number");
					sender.sendMessage(ChatColor.GREEN + "/phone remove <Player> - Remove player's phone");
					sender.sendMessage(ChatColor.GREEN + "/phone removephonebook <Player> - Remove player's phonebook");
					sender.sendMessage(ChatColor.GREEN + "/phone reload - Reload config");

					return true;
				}
				
				//PLAYER
				User p = new User((Player)sender);
				p.sendMessage(ChatColor.AQUA + "--- " + ChatFormat.prefix() + ChatColor.AQUA + " ---");
				
				// Covers every permission node that one of the lines below depends on; when none
				// applies, the player is told so instead of seeing an empty list.
				if (!sender.hasPermission("cellphone.call") &&
					!sender.hasPermission("cellphone.check") &&
					!sender.hasPermission("cellphone.give") &&
					!sender.hasPermission("cellphone.givephonebook") &&
					!sender.hasPermission("cellphone.setnumber") &&
					!sender.hasPermission("cellphone.remove") &&
					!sender.hasPermission("cellphone.removephonebook") &&
					!sender.hasPermission("cellphone.reload") &&
					!sender.hasPermission("cellphone.silent") &&
					!sender.isOp()) {
					
					p.sendMessage(ChatColor.GREEN + "You have no commands to use");
					return true;
				}
				
				//Show only what player can run
				if (sender.hasPermission("cellphone.call") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone call <Number> - Call the number");
					p.sendMessage(ChatColor.GREEN + "/phone accept - Accept the call");
					p.sendMessage(ChatColor.GREEN + "/phone deny - Deny the call");
				}
				
				if (sender.hasPermission("cellphone.check") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone check <Player> - Check player's number");	
				}
				
				if (sender.hasPermission("cellphone.silent") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone silent - Turn on/off silent mode");
				}
				
				if (sender.hasPermission("cellphone.give") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone give <Player> - Give a phone to the player");
				}

				if (sender.hasPermission("cellphone.givephonebook") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone givephonebook <Player> - Give a phonebook to the player");
				}
				
				if (sender.hasPermission("cellphone.setnumber") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone setnumber <Player> <Number> - Set the player's number");
				}
				
				if (sender.hasPermission("cellphone.remove") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone remove <Player> - Remove the player's phone");
				}
				
				if (sender.hasPermission("cellphone.removephonebook") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone removephonebook <Player> - Remove the player's phonebook");
				}
				
				if (sender.hasPermission("cellphone.reload") || sender.isOp()) {
					p.sendMessage(ChatColor.GREEN + "/phone reload - Reload config");
				}

				return true;
			}			
			
			//RELOAD - RELOAD CONFIG
			if (args[0].equalsIgnoreCase("reload")) {
				
				//Permission check
				if (!(sender.hasPermission("cellphone.reload") || sender.isOp())) {
					
					sender.sendMessage(ChatFormat.noPermission((Player)sender));
					return true;
				}
				
				// Unlike shutdown, reload calls only reloadFile on the three singletons and never
				// saveFile.
				Config.getInstance().reloadFile();
				Messages.getInstance().reloadFile();
				UserData.getInstance().reloadFile();
				
				sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "Reloaded");
				return true;
			}
		}
		
		//Wrong usage
		sender.sendMessage(ChatFormat.prefix() + ChatColor.GREEN + "/phone help");
		return true;
	}
}
