/*
 * Starts each standalone variant's activity up to the main menu and checks that no language,
 * trial, dev or key-only flag is set, that only the first level and ship are open, and that
 * neither the dev banner text nor any AppDriver line appears.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.levels.Tracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DefaultVariantTest {
	@Test
	public void saVariantsHaveTheDefaults() throws Exception {
		for (String variant : new String[] { "net.sollavio.turbofly_sa.JumpyBall", "net.brironix.turbofly_sa.JumpyBall" }) {
			Driver d = Driver.toMenu(variant);
			assertEquals(GLSurface.MENU, GLSurface.state);
			assertFalse(JumpyBall.COREAN || JumpyBall.chinese || JumpyBall.japanese || JumpyBall.essai || JumpyBall.dev
					|| JumpyBall.KEYONLY);
			assertEquals(1, Tracks.nbUnlocked);
			assertEquals(1, Tracks.nbShipUnlocked);
			assertFalse(d.texts.contains("DEV VERSION - NOT FOR RELEASE"));
			assertTrue(ShadowLog.getLogsForTag("AppDriver").isEmpty());
		}
		// Checked once after the loop, so it reflects the font of the last variant started.
		assertEquals("font0.ttf", Driver.textFont());
	}
}
