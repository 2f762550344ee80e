/*
 * Sets inherited flags before the shared activity setup runs, so they are already in place, then
 * registers with the tracker.
 */
package net.brironix.turbofly_jp;

import android.os.Bundle;

import net.jalnedor.appdriver.sdk.AppDriverTracker;

public class JumpyBall extends net.sollavio.turbofly.JumpyBall {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		COREAN=false;
		japanese=true;
		dev=true;
		KEYONLY = false;
		super.onCreate(savedInstanceState);
		AppDriverTracker.requestAppDriver(this, 6067, "YOUR_APPDRIVER_SITE_KEY");

	}
}
