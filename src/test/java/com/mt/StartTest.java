/*
 * Checks startup and reload: the first start writes config.yml, messages.yml and userdata.yml and
 * links the economy, and a second start loads them. Calls connect for free without Vault or with
 * Economy off, and a reload takes in edited messages and set numbers.
 */
package com.mt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

	@Test
	void firstStartWritesTheFilesAndLinksTheEconomyAndLaterStartsLoadThem() throws Exception {
		has(start(true), "Creating config.yml file...", "Economy linked/enabled");
		for (String name : new String[] {"config.yml", "messages.yml", "userdata.yml"}) {
			assertTrue(Files.exists(file(name)), name);
		}
		// Stopping disables the plugin; the next start in the same folder must find the files
		// written before.
		has(run("stop"), "plugin disabled");
		has(start(true), "Loading config.yml file...", "Loading userdata.yml file...");
	}

	@Test
	void withoutVaultCallsRunFree() throws Exception {
		has(start(false), "Disabled due to no Vault dependency found!");
		callConnects();
	}

	@Test
	void withEconomyOffCallsRunFree() throws Exception {
		has(start(true, "Economy: true", "Economy: false"), "Economy disabled");
		callConnects();
	}

	private void callConnects() {
		run("join Alice", "join Bob", "phone give Alice", "phone give Bob");
		has(run("Alice: /phone call 1001"), "Bob, Alice is calling you");
		has(tick(1), "[Bob] [Phone] Bob, Alice is calling you: /phone accept");
		has(run("Bob: /phone accept"), "Alice, Bob picked up your call");
	}

	@Test
	void reloadShowsAnEditedMessageAtOnce() throws Exception {
		start(true);
		run("join Alice");
		// The message file is edited on disk while the server runs; the new text is expected only
		// after the reload.
		Files.writeString(file("messages.yml"), read("messages.yml").replace("you do not have a phone", "get a phone first"));
		has(run("phone reload"), "Reloaded");
		has(run("Alice: /phone silent"), "Alice, get a phone first");
	}

	@Test
	void aSetNumberIsKeptAfterAReloadAndARestart() throws Exception {
		start(true);
		run("join Alice", "join Bob", "phone give Alice", "phone give Bob", "phone setnumber Alice 1234", "phone reload");
		has(run("phone check Alice"), "Alice's number is 1234");
		run("stop");
		start(true);
		// After the restart the players rejoin, and the number 1234 set before still routes Bob's
		// call to Alice.
		run("join Alice", "join Bob", "deposit Bob 50");
		has(run("Bob: /phone call 1234"), "[Alice] [Phone] Alice, Bob is calling you");
	}
}
