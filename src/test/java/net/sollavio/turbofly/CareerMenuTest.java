package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import net.sollavio.turbofly.levels.Tracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareerMenuTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	@Test
	public void lastUnlockedLevelBrowseLockedLevelThenGoWithTheLevelsShip() throws Exception {
		// a previous run unlocked four levels and two ships, and raced level 4 (track 2, race) in 1:15
		Driver.prefs(SA).edit().putInt("unlockedtracks", 4).putInt("unlockedships", 2).putInt("best2m0", 75).commit();
		Driver d = Driver.toMenu(SA);
		d.button(0);
		assertEquals(Menu.CAREER, Menu.state);
		// Levels count from 0: the level shown as "4." is index 3, the last of the four unlocked.
		assertEquals(3, Tracks.currentLvl);
		assertTrue(d.texts.contains("4.") && d.texts.contains("01:15"));

		// the next level is locked: GO shows its message, and the screen stays on it
		d.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(4, Tracks.currentLvl);
		d.button(3);
		assertEquals(Menu.MESSAGE, Menu.state);
		assertTrue(d.texts.contains("This level is locked. Win the level "));
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Menu.CAREER, Menu.state);
		assertEquals(4, Tracks.currentLvl);

		// arrows by touch; a level not raced yet has no best score
		d.touch(100, 230);
		d.touch(100, 230);
		assertEquals(2, Tracks.currentLvl);
		d.frames(1);
		// The new best-score text only appears once a frame has been drawn.
		assertTrue(d.texts.contains("--:--"));
		d.touch(350, 230);
		d.key(KeyEvent.KEYCODE_ENTER);
		assertEquals(Menu.VAISSEAUX, Menu.state);
		// ENTER opens the ship screen on the selected level's base ship.
		assertEquals(Tracks.lvlBaseship[3], InGame.vaisseau);
	}
}
