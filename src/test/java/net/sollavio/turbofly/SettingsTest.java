/*
 * Changes every setting through the settings menus. After each press it checks both the static
 * field the game reads and the value saved in the shared preferences. It then resets those statics
 * and starts the activity again to see them restored from the saved values.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import net.sollavio.tools.Brironix2D3D;
import net.sollavio.tools.BrironixTools;
import net.sollavio.tools.audio.RokonAudio;
import net.sollavio.tools.audio.RokonMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	@Test
	public void eachChoiceShowsIsSavedAndIsReadBackAtTheNextStart() throws Exception {
		Driver d = Driver.toMenu(SA);
		SharedPreferences prefs = Driver.prefs(SA);
		// In the settings screen, button 1 switches the view, 3 the low-end flag, 2 opens the
		// control choice and 0 the sound choice.
		d.button(2);
		assertEquals(Menu.SETTINGS, Menu.state);
		d.button(1);
		assertTrue(InGame.cockpitView && prefs.getBoolean("cockpitView", false));
		d.button(3);
		assertTrue(Brironix2D3D.LOW_END_DEVICE && prefs.getBoolean("lowEnd", false));
		assertTrue(d.texts.containsAll(java.util.Arrays.asList("View: behind", "View: cockpit",
				"Low-end device: off", "Low-end device: on")));

		// Control buttons 0 to 3 give modes 0, -1, 1, 2; the default 9 in the read shows that
		// controlMode2 was written.
		int[] modes = { 0, -1, 1, 2 };
		for (int i = 0; i < 4; i++) {
			d.button(2);
			assertEquals(Menu.SETTINGSCONTROL, Menu.state);
			d.button(i);
			assertEquals(Menu.SETTINGS, Menu.state);
			assertEquals(modes[i], InGame.controlMode);
			assertEquals(modes[i], prefs.getInt("controlMode2", 9));
		}

		d.button(0);
		assertEquals(Menu.SETTINGSSON, Menu.state);
		// Buttons 0, 1, 2 here toggle sound, music and vibrate; music is pressed three times, so
		// it ends off.
		d.button(0);
		assertTrue(RokonAudio.singleton.isMuted());
		assertFalse(prefs.getBoolean("soundOn", true));
		d.button(1); // music off: it stops
		assertNull(RokonMusic.getMediaPlayer());
		d.button(1); // music on: it starts again
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		d.button(1);
		assertFalse(prefs.getBoolean("musicOn", true));
		d.button(2);
		assertFalse(BrironixTools.vibrate || prefs.getBoolean("vibrate", true));
		assertTrue(d.texts.containsAll(java.util.Arrays.asList("Sound: on", "Sound: off", "Music: on",
				"Music: off", "Vibrate: on", "Vibrate: off")));
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Menu.SETTINGS, Menu.state);

		// the next start reads them back
		InGame.cockpitView = false;
		Brironix2D3D.LOW_END_DEVICE = false;
		InGame.controlMode = 0;
		RokonAudio.mute = false;
		RokonMusic.musicOn = true;
		BrironixTools.vibrate = true;
		Driver.start(SA);
		assertTrue(InGame.cockpitView && Brironix2D3D.LOW_END_DEVICE && RokonAudio.mute);
		assertEquals(2, InGame.controlMode);
		assertFalse(RokonMusic.musicOn || BrironixTools.vibrate);
	}
}
