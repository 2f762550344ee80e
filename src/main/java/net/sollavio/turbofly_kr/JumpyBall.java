/*
 * Sets the COREAN and chinese flags, then runs the inherited onCreate.
 */
package net.sollavio.turbofly_kr;

import android.os.Bundle;

public class JumpyBall extends net.sollavio.turbofly.JumpyBall {
	@Override
	protected void onCreate(Bundle bundle) {
		COREAN = true;
		chinese = true;
		super.onCreate(bundle);
	}
}
