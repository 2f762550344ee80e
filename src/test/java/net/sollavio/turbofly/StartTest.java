package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import net.sollavio.tools.ObjReader;
import net.sollavio.tools.audio.RokonMusic;
import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.models.VaisseauFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenMainMenuWithItsButtonsAndMusic() throws Exception {
		Driver d = Driver.start("net.sollavio.turbofly_sa.JumpyBall");
		assertEquals(GLSurface.SPLASH_SCREEN, GLSurface.state);
		// The splash is over within 200 frames.
		d.frames(200);
		assertEquals(GLSurface.MENU, GLSurface.state);
		assertEquals(Menu.MAIN, Menu.state);
		assertTrue(d.texts.containsAll(Arrays.asList("Career", "Single race", "Settings", "Credits")));
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());

		// onPause pauses the music; on resume the game gets a new surface, reloads and draws the menu again
		d.pause();
		assertFalse(RokonMusic.getMediaPlayer().isPlaying());
		d.resume();
		// Ten frames to reload on the new surface before the menu is checked.
		d.frames(10);
		assertEquals(GLSurface.MENU, GLSurface.state);
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		// the models are kept and only get new textures: the first ship's faces still turn the same way
		assertTrue((Boolean) ReflectionHelpers.getField(VaisseauFactory.vaisseaux[0], "clockWise"));
	}

	@Test
	public void aModelCommentIsNoVertex() {
		// " v 2" sits inside a comment line, so only the line that starts with v may count.
		ObjReader obj = new ObjReader(new ByteArrayInputStream("# made with a modeler v 2\nv 1 2 3\n".getBytes()), false);
		obj.readFile();
		assertEquals(1, obj.vertices.size());
	}
}
