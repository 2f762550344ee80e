/*
 * Plays a normal single race and walks it through each way of pausing, judging progress by
 * InGame.player.z before and after runs of frames. Back opens a pause dialog whose negative button
 * resumes. An activity pause and resume leaves InGame.state at PAUSE until a touch or ENTER. Menu,
 * then the positive button, quits to the levels menu. The steps share InGame's static state, so
 * each one starts from where the previous step left the race.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import net.sollavio.turbofly.glsurface.GLSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	@Test
	public void backOrMenuPausesResumeGoesOnQuitReturnsATouchResumes() throws Exception {
		Driver d = Driver.toMenu(SA);
		d.singleRace(0, InGame.NORMAL);
		// Ten frames first, so the race is running before Back is pressed.
		d.frames(10);

		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(InGame.paused);
		assertEquals("Game paused", d.newDialogText());
		int z = InGame.player.z;
		d.frames(20);
		assertEquals(z, InGame.player.z);
		d.dialog(false); // Resume
		d.frames(20);
		assertFalse(InGame.paused);
		assertTrue(InGame.player.z > z);

		// the activity goes to the background and comes back: the race waits for a touch
		d.pause();
		d.resume();
		d.framesUntil(() -> InGame.state == InGame.PAUSE, 20);
		z = InGame.player.z;
		d.frames(20);
		assertEquals(InGame.PAUSE, InGame.state);
		assertEquals(z, InGame.player.z);
		d.touch(400, 300);
		d.frames(20);
		assertEquals(InGame.PLAY, InGame.state);
		assertTrue(InGame.player.z > z);
		// or ENTER, which does not pause it again
		d.pause();
		d.resume();
		d.framesUntil(() -> InGame.state == InGame.PAUSE, 20);
		d.key(KeyEvent.KEYCODE_ENTER);
		assertEquals(InGame.PLAY, InGame.state);
		assertFalse(InGame.paused);
		assertNull(d.dialog());

		d.key(KeyEvent.KEYCODE_MENU);
		assertTrue(InGame.paused);
		d.dialog(true); // Quit
		assertEquals(GLSurface.MENU, GLSurface.state);
		assertEquals(Menu.LEVELS, Menu.state);
	}
}
