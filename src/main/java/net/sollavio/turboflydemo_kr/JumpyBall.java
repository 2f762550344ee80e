/*
 * Sets COREAN, chinese and essai, points fullURL at a market details link, then runs the inherited
 * onCreate.
 */
package net.sollavio.turboflydemo_kr;

import android.os.Bundle;

public class JumpyBall extends net.sollavio.turbofly.JumpyBall {
	@Override
	protected void onCreate(Bundle bundle) {
		COREAN = true;
		chinese = true;
		essai = true;
		fullURL = "market://details?id=net.sollavio.turbofly_kr";
		super.onCreate(bundle);
	}
}
