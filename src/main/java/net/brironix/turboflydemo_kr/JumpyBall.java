/*
 * Sets COREAN, chinese and essai true and stores a market link, all before the inherited onCreate
 * runs.
 */
package net.brironix.turboflydemo_kr;

import android.os.Bundle;

public class JumpyBall extends net.sollavio.turbofly.JumpyBall {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        COREAN=true;
        chinese=true;
        essai=true;
        fullURL="market://details?id=net.brironix.turbofly_kr";
		super.onCreate(savedInstanceState);
	}
	
}
