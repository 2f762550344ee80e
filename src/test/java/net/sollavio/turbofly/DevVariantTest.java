/*
 * Starts each Japanese variant up to the menu and checks that its dev build opens every level,
 * ship and track and creates the dev banner text.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.levels.Tracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DevVariantTest {
	@Test
	public void japaneseDevBuildOpensEverythingAndAsksAppDriverForItsOfferWall() throws Exception {
		for (String variant : new String[] { "net.sollavio.turbofly_jp.JumpyBall", "net.brironix.turbofly_jp.JumpyBall" }) {
			Driver d = Driver.toMenu(variant);
			assertEquals(GLSurface.MENU, GLSurface.state);
			assertTrue(JumpyBall.dev && JumpyBall.japanese);
			assertEquals(Tracks.nbLvls, Tracks.nbUnlocked);
			assertEquals(Menu.nbVaisseaux, Tracks.nbShipUnlocked);
			assertEquals(Tracks.nbTracks, Tracks.nbTrackUnlocked);
			assertTrue(d.texts.contains("DEV VERSION - NOT FOR RELEASE"));
			// get(0) is the first line under the tag, so this request must be logged before any
			// other AppDriver call, with site 6067 and the placeholder key.
			assertEquals("requestAppDriver site=6067 key=YOUR_APPDRIVER_SITE_KEY",
					ShadowLog.getLogsForTag("AppDriver").get(0).msg);
		}
	}
}
