package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import net.sollavio.turbofly.levels.Tracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoVariantTest {
	static final String DEMO = "net.sollavio.turboflydemo.JumpyBall";

	@Test
	public void trialLimitsHoldAndTheBuyDialogOpensTheFullVersion() throws Exception {
		// even if a saved game says otherwise, only the first ship is open
		Driver.prefs(DEMO).edit().putInt("unlockedships", 5).commit();
		Driver d = Driver.toMenu(DEMO);
		assertTrue(JumpyBall.essai);
		assertEquals(1, Tracks.nbShipUnlocked);

		// single race: its message, and the menu stays
		d.button(1);
		assertEquals(Menu.MESSAGE, Menu.state);
		// The message is created as two texts, so each part is checked on its own.
		assertTrue(d.texts.contains("Single race is in the full version ") && d.texts.contains("only."));
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Menu.MAIN, Menu.state);

		// after a race, the buy dialog; "Later" goes on
		d.button(0);
		d.button(3);
		d.button(3);
		d.countdown();
		d.lastLapEnd();
		d.key(KeyEvent.KEYCODE_1);
		assertEquals("Thanks for playing the TurboFly demo. Buy the full version for every track, ship and mode?",
				d.newDialogText());
		d.dialog(false);
		assertTrue(!d.finished());
		// The buy dialog shows over the result's dialog. "Later" closes only the buy dialog, so a
		// second negative closes the one beneath it.
		d.dialog(false); // the result's dialog under it
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Menu.MAIN, Menu.state);

		// credits: the buy dialog; "Buy" opens the full version and closes the demo
		d.button(3);
		assertEquals("Enjoying the demo? Get the full version of TurboFly!", d.newDialogText());
		d.dialog(true);
		Intent i = d.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// "Buy" opens the full version's store page and finishes the demo.
		assertEquals("market://details?id=net.sollavio.turbofly", i.getDataString());
		assertTrue(d.finished());

		// the other demos start the same game with their own full-version address
		String[][] demos = { { "net.sollavio.turboflydemo_kr.JumpyBall", "market://details?id=net.sollavio.turbofly_kr" },
				{ "net.brironix.turboflydemo.JumpyBall", "market://details?id=net.brironix.turbofly" },
				{ "net.brironix.turboflydemo_kr.JumpyBall", "market://details?id=net.brironix.turbofly_kr" } };
		for (String[] demo : demos) {
			// essai is static and still true from the previous start. It is cleared so the
			// assertion shows that this start set it.
			JumpyBall.essai = false;
			Driver.start(demo[0]);
			assertTrue(JumpyBall.essai);
			assertEquals(1, Tracks.nbShipUnlocked);
			assertEquals(demo[1], JumpyBall.fullURL);
		}
	}
}
