/*
 * Runs the inherited activity's onCreate unchanged, overriding no flags here.
 */
package net.brironix.turbofly_sa;

import android.os.Bundle;

public class JumpyBall extends net.sollavio.turbofly.JumpyBall {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
