/*
 * Checks calls between players from ringing to hang-up: refusals, automatic hang-up of unanswered
 * calls, chat kept between the two callers, charging the caller, and ending calls when money runs
 * out or a player leaves. Each test starts a fresh server with three players who have phones,
 * gives money only to Alice, then drives it with player lines and with ticks, twenty to a second.
 */
package com.mt;

import org.junit.jupiter.api.Test;

class CallTest extends PluginTest {

	/** Alice (1000), Bob (1001) and Carol (1002) have phones; Alice has the money given. */
	private void phones(String aliceMoney, String... configEdits) throws Exception {
		// Phones go out in this order, so Alice, Bob and Carol get 1000, 1001 and 1002; each
		// configEdits pair is a text in config.yml and its replacement, applied before the start.
		start(true, configEdits);
		run("join Alice", "join Bob", "join Carol", "phone give Alice", "phone give Bob", "phone give Carol", "deposit Alice " + aliceMoney);
	}

	@Test
	void aCallRingsOnceASecondUntilAccepted() throws Exception {
		phones("50");
		has(run("Alice: /phone call 1001"), "[Bob] [Phone] Bob, Alice is calling you");
		String second = tick(20);
		has(second, "[Alice] [Phone] Alice, calling Bob...", "[Bob] [Phone] Bob, Alice is calling you: /phone accept");
		// Dropping the first match leaves none, so within one second the caller hears exactly one
		// ring.
		lacks(second.replaceFirst("calling Bob", ""), "calling Bob");
		has(run("Bob: /phone accept"), "[Bob] [Phone] Bob, you picked up the call from Alice", "[Alice] [Phone] Alice, Bob picked up your call");
		lacks(tick(40), "calling Bob");
		has(run("Carol: /phone accept"), "Carol, no call is ringing");
	}

	@Test
	void callErrors() throws Exception {
		phones("50");
		run("join Dave");
		has(run("Dave: /phone call 1000"), "Dave, you do not have a phone");
		has(run("Alice: /phone call 1000"), "Alice, you cannot call your own number");
		has(run("Alice: /phone call 4242"), "Alice, that number does not exist");
		has(run("Alice: /phone call"), "/phone help");
		// Caroline's name starts with Carol, yet calling 1002 must report Carol offline, so the
		// number's holder is found by exact name, not by name prefix.
		run("quit Carol", "join Caroline");
		has(run("Alice: /phone call 1002"), "Alice, Carol is not online");
	}

	@Test
	void busyAndSilentPlayersAreRefused() throws Exception {
		phones("50");
		run("deposit Carol 50", "Alice: /phone silent");
		has(run("Alice: /phone call 1001"), "Alice, turn silent mode off to call Bob");
		has(run("Carol: /phone call 1000"), "Carol, Alice is on silent mode");
		run("Alice: /phone silent", "Alice: /phone call 1001");
		has(run("Carol: /phone call 1001"), "Carol, Bob is in another call");
		has(run("Alice: /phone call 1002"), "Alice, you are already in a call and cannot call Carol");
	}

	@Test
	void anUnansweredCallHangsUpAfterAutoHangupRings() throws Exception {
		// The edit lowers AutoHangup from 30 to 2, so an unanswered call gives up within 21 ticks,
		// but not within the first.
		phones("50", "AutoHangup: 30", "AutoHangup: 2");
		run("Alice: /phone call 1001");
		lacks(tick(1), "did not answer");
		has(tick(20), "[Alice] [Phone] Alice, Bob did not answer", "[Bob] [Phone] Bob, you missed a call from Alice");
		has(run("Bob: /phone accept"), "Bob, no call is ringing");
	}

	@Test
	void denyRefusesTheRingingCall() throws Exception {
		phones("50");
		run("Alice: /phone call 1001");
		has(run("Bob: /phone deny"), "[Bob] [Phone] Bob, you hung up the call with Alice", "[Alice] [Phone] Alice, Bob hung up");
		has(run("Bob: /phone deny"), "Bob, no call is ringing to deny");
		has(run("Alice: /phone call 1001"), "Bob, Alice is calling you");
	}

	@Test
	void chatInACallReachesOnlyTheTwoAndHangupEndsIt() throws Exception {
		phones("50");
		run("Alice: /phone call 1001", "Bob: /phone accept");
		String talk = run("Bob: hi");
		has(talk, "[Alice] [Phone] Bob to Alice: hi", "[Bob] [Phone] Bob to Alice: hi");
		lacks(talk, "[Carol]");
		// Chat from someone outside the call still reaches Alice as normal chat.
		has(run("Carol: hey"), "[Alice] <Carol> hey");
		// Typing hangup in chat, without a slash, ends the call for both sides.
		has(run("Alice: hangup"), "[Alice] [Phone] Alice, you hung up the call with Bob", "[Bob] [Phone] Bob, Alice hung up");
		has(run("Bob: hi again"), "[Carol] <Bob> hi again");
	}

	@Test
	void theCallerPaysUpFrontAndEachSecondAndHearsTheTotal() throws Exception {
		phones("50");
		run("Alice: /phone call 1001", "Bob: /phone accept");
		tick(41);
		run("Alice: hangup");
		// The total for the call reaches the caller within the second after hanging up.
		has(tick(20), "Alice, call with Bob ended: time 0:4, cost 9.0, balance 40.0");
	}

	@Test
	void aCallEndsWhenTheMoneyRunsOut() throws Exception {
		phones("8");
		run("Alice: /phone call 1001", "Bob: /phone accept");
		String end = tick(41);
		// Starting with 8, the balance runs out within 41 ticks; the call then ends for both, and
		// Bob's chat is public again.
		has(end, "Alice, not enough money to call Bob: balance 0.0, cost 1.0", "Alice, call with Bob ended: time 0:3", "[Bob] [Phone] Bob, Alice hung up");
		has(run("Bob: hi"), "[Carol] <Bob> hi");
	}

	@Test
	void aCallNeedsMoneyUpFront() throws Exception {
		phones("5.5");
		has(run("Alice: /phone call 1001"), "Alice, not enough money to call Bob: balance 5.5, cost 1.0");
		// A refused call never rings Bob.
		lacks(tick(1), "[Bob]");
	}

	@Test
	void leavingDuringACallOrWhileRingingHangsUpBoth() throws Exception {
		phones("50");
		run("Alice: /phone call 1001", "Bob: /phone accept");
		has(run("quit Alice"), "[Bob] [Phone] Bob, Alice hung up");
		has(run("Bob: hi"), "[Carol] <Bob> hi");
		run("deposit Carol 50", "Carol: /phone call 1001");
		has(run("kick Bob"), "[Carol] [Phone] Carol, Bob hung up");
		// Carol can toggle silent mode again, so the kick also cleared her ringing call.
		has(run("Carol: /phone silent"), "Carol, silent mode is on");
	}

	@Test
	void silentTogglesOutsideACall() throws Exception {
		phones("50");
		run("join Dave");
		has(run("Alice: /phone silent"), "Alice, silent mode is on");
		has(run("Alice: /phone silent"), "Alice, silent mode is off");
		has(run("Dave: /phone silent"), "Dave, you do not have a phone");
		run("Alice: /phone call 1001");
		// Being rung counts as a call: Bob cannot change silent mode even before he accepts.
		has(run("Bob: /phone silent"), "Bob, you cannot change silent mode during a call with Alice");
	}
}
