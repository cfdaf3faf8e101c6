/*
 * Checks the /phone admin commands, mostly typed at the console, by the text they print and by
 * what they leave in userdata.yml. Before each test a fresh server with Vault starts in a new
 * folder and four players join, so no test sees another's phones. Player lines, written as "Name:
 * /phone ...", test the permission and phonebook rules.
 */
package com.mt;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdminCommandsTest extends PluginTest {

	@BeforeEach
	void players() throws Exception {
		start(true);
		run("join Alice", "join Bob", "join Carol", "join Dave");
	}

	@Test
	void giveHandsOutAPhoneWithTheNextNumber() throws Exception {
		has(run("phone give Alice"), "Phone gave");
		// The first phone gets number 1000, saved under Number in userdata.yml.
		has(read("userdata.yml"), "Number: 1000");
		run("phone give Bob");
		has(run("phone check Bob"), "Bob's number is 1001");
		has(run("phone give Alice"), "Player already have a phone");
		has(run("phone give Zed"), "The player is not online");
		// A missing player name answers with the help hint rather than an error.
		has(run("phone give"), "/phone help");
	}

	@Test
	void giveTakesTheFirstNumberThatNoOneHolds() {
		// Trace: Alice gets 1000 and Bob 1001; removing Alice frees 1000, so Carol gets it, and
		// Dave, skipping Bob's 1001, gets 1002.
		run("phone give Alice", "phone give Bob", "phone remove Alice", "phone give Carol", "phone give Dave");
		has(run("phone check Carol", "phone check Dave"), "Carol's number is 1000", "Dave's number is 1002");
	}

	@Test
	void phonebooksAreGivenAndRemoved() throws Exception {
		has(run("phone givephonebook Alice"), "Phonebook gave");
		has(read("userdata.yml"), "PhoneBook: true");
		has(run("phone givephonebook Alice"), "Player already have a phonebook");
		has(run("phone givephonebook Zed", "phone removephonebook Zed"), "The player is not online");
		has(run("phone givephonebook", "phone removephonebook"), "/phone help");
		has(run("phone removephonebook Alice"), "Player's phonebook has been remove");
		// Removing the phonebook deletes the key from userdata.yml instead of storing false.
		lacks(read("userdata.yml"), "PhoneBook");
		has(run("phone removephonebook Alice"), "Player don't have a phonebook");
	}

	@Test
	void removeTakesPhoneAndNumber() throws Exception {
		run("phone give Alice");
		has(run("phone remove Alice"), "Player's phone has been remove");
		lacks(read("userdata.yml"), "Number");
		has(run("phone remove Alice"), "Player don't have a phone");
		has(run("phone remove Zed"), "The player is not online");
		has(run("phone remove"), "/phone help");
	}

	@Test
	void setNumberRefusesATakenNumberAndSkipsPlayersWithoutOne() {
		// Bob holds a phonebook but no number, so the taken-number check in setnumber has to pass
		// over him.
		run("phone givephonebook Bob", "phone give Alice", "phone give Carol");
		has(run("phone setnumber Carol 2000"), "Player's number has set to 2000");
		has(run("phone check Carol"), "Carol's number is 2000");
		has(run("phone setnumber Alice 2000"), "Number is already exist");
		has(run("phone setnumber Zed 1"), "The player is not online");
		has(run("phone setnumber Alice", "phone setnumber"), "/phone help");
		run("deposit Alice 50");
		// Calling 2000 reaches Carol, so calls look up the number that setnumber stored; Alice
		// needs money before she can call.
		has(run("Alice: /phone call 2000"), "[Carol] [Phone] Carol, Alice is calling you");
	}

	@Test
	void checkNeedsAPhonebookUnlessForced() {
		run("phone give Alice");
		has(run("phone check Alice"), "Alice's number is 1000");
		// A player without a phonebook may not look up numbers; a phonebook or op status lets
		// them, while the console needs neither.
		has(run("Bob: /phone check Alice"), "Bob, you need a phonebook");
		run("phone givephonebook Bob", "op Carol");
		has(run("Bob: /phone check Alice", "Carol: /phone check Alice"), "[Bob] [Phone] Alice's number", "[Carol] [Phone] Alice's number");
		has(run("phone check Bob"), "That player don't have a phone");
		has(run("phone check Zed"), "The player is not online");
		has(run("phone check"), "/phone help");
	}

	@Test
	void helpListsWhatTheSenderMayUse() {
		String console = run("phone help");
		has(console, "/phone reload - Reload config");
		// The console's help leaves out the player-only commands; an op player also sees the admin
		// ones.
		lacks(console, "/phone call");
		String player = run("Alice: /phone help");
		has(player, "/phone call <Number>", "/phone silent", "/phone check");
		lacks(player, "/phone give");
		run("op Alice");
		has(run("Alice: /phone help"), "/phone give <Player>");
	}

	@Test
	void permissionsAndUsage() {
		for (String command : new String[] {"give Bob", "givephonebook Bob", "setnumber Bob 1", "remove Bob", "removephonebook Bob", "reload"}) {
			has(run("Alice: /phone " + command), "Alice, you do not have permission");
		}
		has(run("Alice: /phone"), "[Alice] [Phone]/phone help");
		has(run("Alice: /phone dial"), "[Alice] [Phone]/phone help");
		// Commands that act on the sender's own phone are refused from the console.
		for (String command : new String[] {"call 1000", "accept", "deny", "silent"}) {
			has(run("phone " + command), "You only can use this command on player");
		}
	}
}
