/*
 * Starts the Korean variants and checks that each sets both the COREAN and chinese flags and
 * reaches the menu; the first also draws with NGEBS.ttf and creates the Career text.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.sollavio.turbofly.glsurface.GLSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KoreanVariantTest {
	@Test
	public void koreanVariantsDrawWithTheKoreanFont() throws Exception {
		Driver d = Driver.toMenu("net.sollavio.turbofly_kr.JumpyBall");
		assertTrue(JumpyBall.COREAN && JumpyBall.chinese);
		assertEquals("NGEBS.ttf", Driver.textFont());
		assertTrue(d.texts.contains("Career"));

		for (String variant : new String[] { "net.sollavio.turboflydemo_kr.JumpyBall", "net.brironix.turbofly_kr.JumpyBall",
				"net.brironix.turboflydemo_kr.JumpyBall" }) {
			// The flags are static and outlive a started activity, so they are cleared first;
			// otherwise the values left by the previous variant would satisfy the assert.
			JumpyBall.COREAN = JumpyBall.chinese = false;
			d = Driver.toMenu(variant);
			assertTrue(JumpyBall.COREAN && JumpyBall.chinese);
			assertEquals(GLSurface.MENU, GLSurface.state);
		}
	}
}
