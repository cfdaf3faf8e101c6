// Stand-in for an economy plugin behind Vault: balances kept in memory, starting at 0.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<>();

	public void deposit(String playerName, double amount) {
		balances.merge(playerName, amount, Double::sum);
	}

	@Override
	public EconomyResponse withdrawPlayer(Player player, double amount) {
		double balance = getBalance(player.getName());
		if (amount > balance) {
			// Reports only failure, while Vault's EconomyResponse also carries the amount, the new
			// balance and an error message.
			return new EconomyResponse(false);
		}
		balances.put(player.getName(), balance - amount);
		return new EconomyResponse(true);
	}

	@Override
	public EconomyResponse depositPlayer(Player player, double amount) {
		deposit(player.getName(), amount);
		return new EconomyResponse(true);
	}

	@Override
	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}
}
