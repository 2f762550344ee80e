/*
 * Runs an infinite race on track 0 and switches InGame.controlMode directly between inputs. It
 * checks that tilt, reversed tilt, keys and touch each steer the ship, reading its sideways speed
 * vxb through right(). It also checks that the fire key or the weapon zone uses the weapon.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import net.sollavio.turbofly.models.Vaisseau;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SteeringTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	/** The ship's sideways speed a few frames later (positive to the right) */
	static float right(Driver d) {
		// Five frames give vxb time to follow the new input before it is read.
		d.frames(5);
		return InGame.player.vxb;
	}

	@Test
	public void tiltKeysAndTouchByControlMode() throws Exception {
		Driver d = Driver.toMenu(SA);
		d.singleRace(0, InGame.INFINITE);
		d.frames(80); // up to speed

		InGame.controlMode = 0; // tilt
		float x = InGame.player.x;
		d.tilt(25);
		assertTrue(right(d) > 0.1);
		d.frames(10);
		assertTrue(InGame.player.x > x + 0.1);
		d.tilt(-25);
		assertTrue(right(d) < -0.1);
		InGame.controlMode = -1; // tilt, reversed
		d.tilt(25);
		assertTrue(right(d) < -0.1);
		d.tilt(-25);
		assertTrue(right(d) > 0.1);
		d.tilt(0);

		InGame.controlMode = 2; // keys; the fire key launches the weapon
		d.keyDown(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(right(d) < -0.1);
		d.keyUp(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, InGame.lastZT, 0);
		d.keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(right(d) > 0.1);
		d.keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		InGame.player.hasWeapon = Vaisseau.MISSILE1;
		d.key(KeyEvent.KEYCODE_SPACE);
		assertTrue(InGame.player.missileLaunched);

		InGame.controlMode = 1; // touch: left half, right half, weapon zone
		d.down(100, 300);
		assertTrue(right(d) < -0.1);
		d.up(100, 300);
		d.down(500, 300);
		assertTrue(right(d) > 0.1);
		d.up(500, 300);
		assertEquals(0, InGame.lastZT, 0);
		InGame.player.hasWeapon = Vaisseau.BOOST;
		// The point 700, 100 is the weapon zone, above the steering touches at y 300.
		d.touch(700, 100);
		assertEquals(Vaisseau.NONE, InGame.player.hasWeapon);
		// BOOST is used up at once and sets vzb to the ship's VMAX plus 0.9.
		assertEquals(InGame.player.params[Vaisseau.VMAX] + .9f, InGame.player.vzb, 0.001);
	}
}
