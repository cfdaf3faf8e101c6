package com.mt.Threads;

import com.mt.Config.Config;
import com.mt.utils.ChatFormat;
import com.mt.utils.User;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * User schedules this every 20 ticks. Each run sends one ring to both sides until the call is
 * answered, dropped or times out.
 */
public class CallRunnable extends BukkitRunnable{

	/**
	 * This is read once per call. For example, AutoHangup 30 gives 30 rings. A start value of 0 or
	 * below never reaches 0 in run.
	 */
	int count = Config.getInstance().getConfig().getInt("AutoHangup");
	User caller;
	User picker;

	public CallRunnable(User caller, User picker) {
		this.caller = caller;
		this.picker = picker;
	}

	@Override
	public void run() {
		if (caller.getState().equals("available") || picker.getState().equals("available")) {
			this.cancel();
			return;
		}
		// Once the call is picked up, ringing stops. Billing continues in EconomyCounter.
		if (caller.isTalking() || picker.isTalking()) {
			this.cancel();
			return;
		}
		//send message to caller
		caller.sendCallMessage(ChatFormat.calling(caller, picker));
		//send message to picker
		picker.sendCallMessage(ChatFormat.ringing(picker, caller));
		count--;
		if (count==0) {
			caller.sendMessage(ChatFormat.noAccept(caller, picker));
			picker.sendCallMessage(ChatFormat.missCall(picker, caller));
			caller.hangUpCall();
			picker.hangUpCall();
			this.cancel();
		}
	}

}
