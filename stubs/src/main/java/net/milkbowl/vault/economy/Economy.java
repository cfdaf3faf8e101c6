// Stand-in for the Vault API, written for this plugin: only what it calls.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {

	/** Takes the amount from the player's balance; fails when the balance is smaller. */
	EconomyResponse withdrawPlayer(Player player, double amount);

	/** Adds the amount to the player's balance. */
	EconomyResponse depositPlayer(Player player, double amount);

	double getBalance(String playerName);
}
