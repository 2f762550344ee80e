/*
 * Sets the inherited COREAN and chinese flags true before the shared onCreate runs.
 */
package net.brironix.turbofly_kr;

import android.os.Bundle;

public class JumpyBall extends net.sollavio.turbofly.JumpyBall {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        COREAN=true;
        chinese=true;
		super.onCreate(savedInstanceState);
	}
}
