/*
 * Sets essai, clears both language flags and stores a market link, all before the inherited setup
 * runs.
 */
package net.brironix.turboflydemo;

import android.os.Bundle;

public class JumpyBall extends net.sollavio.turbofly.JumpyBall {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		essai=true;
		COREAN=false;
		chinese=false;
		essai=true;
    	fullURL="market://details?id=net.brironix.turbofly";
		super.onCreate(savedInstanceState);
	}
	
	
}
