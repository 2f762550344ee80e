/*
 * Drives the standalone variant's main menu through Driver: the four buttons by touch, returns by
 * BACK or key 2, DPAD selection with ENTER, the quit dialog, credits and the publisher logo. Two
 * further checks cover the tools Dialog line limit and the Text cache. Each test starts from
 * toMenu, so Menu.state is MAIN before its first step.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.Collections;

import net.sollavio.tools.Dialog;
import net.sollavio.tools.text.Text;
import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.levels.Tracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void eachScreenByTouchAndByKeysThenBackAndExit() throws Exception {
		Driver d = Driver.toMenu("net.sollavio.turbofly_sa.JumpyBall");
		int[] screens = { Menu.CAREER, Menu.RACETYPE, Menu.SETTINGS, Menu.CREDITS };
		// Buttons 0 to 3 open career, race type, settings and credits; even i return with BACK and
		// odd i with key 2, so both ways back are exercised.
		for (int i = 0; i < 4; i++) {
			d.button(i);
			assertEquals(screens[i], Menu.state);
			d.key(i % 2 == 0 ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_2);
			assertEquals(Menu.MAIN, Menu.state);
		}
		assertEquals(1, Tracks.mode); // Single race was chosen

		// DPAD_DOWN from no selection picks the first button, DPAD_UP wraps to the last one
		d.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0, Menu.selectedButon);
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(3, Menu.selectedButon);
		// Two more UPs from 3 reach button 1, whose ENTER opens the race type screen.
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		d.key(KeyEvent.KEYCODE_ENTER);
		assertEquals(Menu.RACETYPE, Menu.state);
		d.key(KeyEvent.KEYCODE_BACK);
		d.key(KeyEvent.KEYCODE_DPAD_DOWN);
		// Key 1 opens the career screen and sets Tracks.mode back to 0, undoing the single race
		// choice.
		d.key(KeyEvent.KEYCODE_1);
		assertEquals(Menu.CAREER, Menu.state);
		assertEquals(0, Tracks.mode);
		d.key(KeyEvent.KEYCODE_BACK);

		// MENU asks before quitting; "No" stays
		d.key(KeyEvent.KEYCODE_MENU);
		assertEquals("Quit TurboFly?", d.newDialogText());
		d.dialog(false);
		assertEquals(GLSurface.MENU, GLSurface.state);
		assertTrue(!d.finished());
		// BACK on the main menu quits
		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(d.finished());
	}

	@Test
	public void creditsThenAnyActionReturns() throws Exception {
		Driver d = Driver.toMenu("net.sollavio.turbofly_sa.JumpyBall");
		d.button(3);
		assertTrue(d.texts.containsAll(java.util.Arrays.asList("Game", "Music", "Publisher", "Thanks for playing!")));
		// (300, 300) is not a button centre from button(), whose y values are 170, 250, 330 and
		// 410, yet it still leaves the credits.
		d.touch(300, 300);
		assertEquals(Menu.MAIN, Menu.state);
		d.button(3);
		d.key(KeyEvent.KEYCODE_ENTER);
		assertEquals(Menu.MAIN, Menu.state);
	}

	@Test
	public void aMessageKeepsTheFiveLinesItHasRoomFor() {
		// Six lines are given and only the first five are kept.
		Dialog dialog = new Dialog().setMessage("1\n2\n3\n4\n5\n6");
		assertArrayEquals(new String[] { "1", "2", "3", "4", "5" }, dialog.lines);
	}

	@Test
	public void textsCachedInAnotherTableGiveWayToo() throws Exception {
		Driver d = Driver.toMenu("net.sollavio.turbofly_sa.JumpyBall");
		for (int i = 0; i < 16; i++)
			Text.prepare("t" + i, 20, Text.BLUE, 2);
		Text.prepare("t0", 20, Text.BLUE, 2);
		assertEquals(2, Collections.frequency(d.texts, "t0"));
	}

	@Test
	public void menuDialogYesQuits() throws Exception {
		Driver d = Driver.toMenu("net.sollavio.turbofly_sa.JumpyBall");
		d.key(KeyEvent.KEYCODE_MENU);
		d.dialog(true);
		assertTrue(d.finished());
	}

	@Test
	public void theLogoOpensThePublisherAddress() throws Exception {
		Driver d = Driver.toMenu("net.sollavio.turbofly_sa.JumpyBall");
		// (600, 420) falls on the logo on the 800 by 480 surface that Driver sets up.
		d.touch(600, 420);
		Intent i = d.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.game-publisher.example", i.getDataString());
		assertTrue(d.finished());
	}
}
