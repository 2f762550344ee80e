/*
 * Plays career levels through Driver, starting from saved preferences with six levels, two ships
 * and four solo tracks unlocked, and checks when a finished race unlocks the next level. A first
 * place on the last unlocked level, index 5, raises the level, ship and track counts and writes
 * them to the preferences. A lost pursuit on the new level and a repeat win on an earlier level
 * leave the count at 7.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import net.sollavio.turbofly.levels.Tracks;
import net.sollavio.turbofly.models.Piste;
import net.sollavio.turbofly.models.VaisseauFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareerResultTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	/** GO on the career screen, then GO on the ship screen, then the countdown */
	static void go(Driver d) {
		// button(3) taps the fourth menu button at y = 170 + 80 * 3 = 410, the GO of both the
		// career and ship screens.
		d.button(3);
		d.button(3);
		d.countdown();
	}

	@Test
	public void onlyAGoodResultOnTheLastUnlockedLevelUnlocksTheNext() throws Exception {
		SharedPreferences prefs = Driver.prefs(SA);
		prefs.edit().putInt("unlockedtracks", 6).putInt("unlockedships", 2).putInt("unlockedsolotracks", 4).commit();
		Driver d = Driver.toMenu(SA);
		d.button(0);
		// The career screen opens on the last unlocked level: with 6 unlocked, index 5.
		assertEquals(5, Tracks.currentLvl);
		go(d);
		// the level's track, mode, ship and enemy speed
		assertEquals(Tracks.lvlTrack[5], Tracks.currentTrack);
		assertEquals(Tracks.trackEnv[Tracks.lvlTrack[5]], Piste.level);
		assertEquals(Tracks.lvlType[5], InGame.mode);
		assertEquals(Tracks.lvlBaseship[5], InGame.player.mid);
		// The first enemy's speed parameter is its base ship's default scaled by 0.96 and by the
		// level's speed factor.
		assertEquals(VaisseauFactory.defaultParams[Tracks.lvlBaseship[5]][3] * 0.96 * Tracks.lvlSpeed[5],
				InGame.concurrents[0].params[3], 0.001);

		d.lastLapEnd(); // first
		d.key(KeyEvent.KEYCODE_1);
		assertTrue(d.newDialogText().contains("Next level unlocked!"));
		assertEquals(7, Tracks.nbUnlocked);
		// Ship and track counts end one past the new level's base ship and track indexes, so that
		// level's own ship and track become open.
		assertEquals(Tracks.lvlBaseship[6] + 1, Tracks.nbShipUnlocked);
		assertEquals(Tracks.lvlTrack[6] + 1, Tracks.nbTrackUnlocked);
		assertEquals(7, prefs.getInt("unlockedtracks", 0));
		assertEquals(Tracks.nbShipUnlocked, prefs.getInt("unlockedships", 0));
		assertEquals(Tracks.nbTrackUnlocked, prefs.getInt("unlockedsolotracks", 0));
		d.dialog(false);
		assertEquals(Menu.CAREER, Menu.state);

		// a pursuit lost on the new level unlocks nothing
		d.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(6, Tracks.currentLvl);
		go(d);
		// Moving the enemy 35 units ahead of the player and drawing two frames is enough to end
		// the pursuit in LOSE.
		InGame.concurrents[0].nowOnZ(InGame.player.z + 35);
		d.frames(2);
		assertEquals(InGame.LOSE, InGame.state);
		d.key(KeyEvent.KEYCODE_1);
		d.frames(2);
		assertTrue(d.texts.contains("You lose!"));
		assertEquals(7, Tracks.nbUnlocked);
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Menu.CAREER, Menu.state);

		// winning again a level before the last unlocked one unlocks nothing either
		d.key(KeyEvent.KEYCODE_DPAD_LEFT);
		go(d);
		d.lastLapEnd();
		d.key(KeyEvent.KEYCODE_1);
		assertTrue(!d.newDialogText().contains("Next level unlocked!"));
		assertEquals(7, Tracks.nbUnlocked);
		assertEquals(7, prefs.getInt("unlockedtracks", 0));
	}
}
