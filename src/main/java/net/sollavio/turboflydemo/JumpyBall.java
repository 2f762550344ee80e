/*
 * Clears COREAN and chinese, sets essai, points fullURL at a market details link, then runs the
 * inherited onCreate.
 */
package net.sollavio.turboflydemo;

import android.os.Bundle;

public class JumpyBall extends net.sollavio.turbofly.JumpyBall {

	@Override
	protected void onCreate(Bundle bundle) {
		essai = true;

		COREAN = false;
		chinese = false;
		essai = true;
		fullURL = "market://details?id=net.sollavio.turbofly";

		super.onCreate(bundle);

	}


}
