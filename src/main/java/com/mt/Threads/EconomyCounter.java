/*
 * Charges the caller CostPerSecond on each run and totals the charges in costs; User.callPlayer
 * schedules it every 20 ticks when the economy is on. A failed withdrawal ends the call for both
 * sides with a money message. Once either side is available, the caller gets a summary and the
 * task stops. time counts runs starting from 1.
 */
package com.mt.Threads;

import com.mt.CellPhone;
import com.mt.Config.Config;
import com.mt.utils.ChatFormat;
import com.mt.utils.User;

import org.bukkit.scheduler.BukkitRunnable;

public class EconomyCounter extends BukkitRunnable{
	
	int time = 1;
	double costs = 0;
	User caller;
	User picker;
	
	public EconomyCounter(User caller, User picker) {
		this.caller = caller;
		this.picker = picker;
	}
	
	@Override
	public void run() {
		double cost = Config.getInstance().getConfig().getDouble("CostPerSecond");
		costs += cost;
		if (!caller.paidPrice(cost)) {
			// Formats time as minutes and seconds, e.g. 75 gives 1:15 and 65 gives 1:5, since the
			// remainder is not padded.
			int min = time / 60;
			int left = time % 60;
			caller.sendCallMessage(ChatFormat.notEnoughMoney
					(caller, picker, 
					Double.toString(CellPhone.econ.getBalance(caller.getName())), 
					Double.toString(cost)));
			caller.hangUpCall();
			picker.hangUpCall();
			caller.sendCallMessage(ChatFormat.callerHangup(caller, picker));

			caller.sendCallMessage(ChatFormat.callEnd(caller, picker, Integer.toString(min)+":"+Integer.toString(left), Double.toString(CellPhone.econ.getBalance(caller.getName())), Double.toString(costs)));
			picker.sendCallMessage(ChatFormat.opponentHangup(picker, caller));
			this.cancel();
			return;
		}
		if (caller.isAvailable() || picker.isAvailable()) {
			int min = time / 60;
			int left = time % 60;
			if (caller!=null) {
			caller.sendCallMessage(ChatFormat.callEnd(caller, picker, Integer.toString(min)+":"+Integer.toString(left), Double.toString(CellPhone.econ.getBalance(caller.getName())), Double.toString(costs+Config.getInstance().getConfig().getDouble("CostPerCall"))));
			}
			this.cancel();
			return;
		}
		time++;
	}
}
