// Stand-in for the Vault API, written for this plugin: only what it calls.
package net.milkbowl.vault.economy;

public class EconomyResponse {

	private final boolean success;

	public EconomyResponse(boolean success) {
		this.success = success;
	}

	public boolean transactionSuccess() {
		return success;
	}
}
