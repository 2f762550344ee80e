package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.sollavio.tools.audio.RokonMusic;
import net.sollavio.turbofly.glsurface.GLSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenMainMenuWithItsButtonsAndMusic() throws Exception {
		Driver d = Driver.start("net.sollavio.turbofly_sa.JumpyBall");
		assertEquals(GLSurface.SPLASH_SCREEN, GLSurface.state);
		d.frames(200);
		assertEquals(GLSurface.MENU, GLSurface.state);
		assertEquals(Menu.MAIN, Menu.state);
		assertTrue(d.texts.containsAll(Arrays.asList("Career", "Single race", "Settings", "Credits")));
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());

		// onPause pauses the music; on resume the game gets a new surface, reloads and draws the menu again
		d.pause();
		assertFalse(RokonMusic.getMediaPlayer().isPlaying());
		d.resume();
		d.frames(10);
		assertEquals(GLSurface.MENU, GLSurface.state);
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
	}
}
