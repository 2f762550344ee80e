package net.jalnedor.appdriver.sdk.compress;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import net.jalnedor.appdriver.sdk.AppDriverTracker;

/**
 * Stand-in for the AppDriver ad SDK's thread that reports a completed action:
 * it only logs the action, no network.
 */
public class g extends Thread {
	private final String actionId;

	public g(Context context, Handler handler, String actionId) {
		this.actionId = actionId;
	}

	@Override
	public void run() {
		Log.i(AppDriverTracker.TAG, "actionComplete " + actionId);
	}
}
