/*
 * Walks the single-race menus in order: race type, ship, then track. It checks that locked ships
 * and tracks show a message instead of going on, and that the chosen type and first track reach
 * the game.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.levels.Tracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleRaceMenuTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	@Test
	public void raceTypeShipTrackThenGo() throws Exception {
		// A best of 42 s for track 0 in pursuit, key best0m1, shows in the track list as 00:42.
		Driver.prefs(SA).edit().putInt("best0m1", 42).commit();
		Driver d = Driver.toMenu(SA);
		d.button(1);
		d.button(1); // Pursuit
		assertEquals(Menu.VAISSEAUX, Menu.state);
		assertEquals(InGame.PURSUIT, Tracks.currentMode);

		// only the first ship is open
		d.touch(350, 230);
		assertEquals(1, InGame.vaisseau);
		d.button(3);
		assertEquals(Menu.MESSAGE, Menu.state);
		assertTrue(d.texts.contains("This ship is locked. Win career levels "));
		d.touch(600, 414); // OK
		assertEquals(Menu.VAISSEAUX, Menu.state);
		d.key(KeyEvent.KEYCODE_DPAD_LEFT);
		d.key(KeyEvent.KEYCODE_1);
		assertEquals(Menu.LEVELS, Menu.state);
		d.frames(1);
		assertTrue(d.texts.contains("Desert Run") && d.texts.contains("00:42"));

		// only the first track is open
		d.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, Tracks.currentTrack);
		d.button(3);
		assertTrue(d.texts.contains("This track is locked. Play the career "));
		d.key(KeyEvent.KEYCODE_2);
		assertEquals(Menu.LEVELS, Menu.state);
		// The touch at 100, 230 goes back to track 0, the open one, so button 3 starts loading it.
		d.touch(100, 230);
		d.button(3);
		assertEquals(GLSurface.GAME, GLSurface.state);
		assertEquals(InGame.LOAD, InGame.state);
		assertEquals(InGame.PURSUIT, InGame.mode);
		assertEquals(Tracks.trackEnv[0], InGame.circuitId);
	}
}
