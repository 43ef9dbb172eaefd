package com.example.mediaproject.activity;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
	final MainActivity activity;

	/**
	 * Initializes a new instance with its reference to the enclosing
	 * controller.
	 */
	ExitResetTask(MainActivity act) {
		activity = act;
	}

	/**
	 * Clears the pending-exit flag after the delay, so the next back press
	 * asks again instead of exiting.
	 */
	@Override
	public void run() {
		// Runs on the Timer's own thread, two seconds after the first back press.
		MainActivity.exitPending = false;
	}
}
