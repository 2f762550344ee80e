/*
 * Runs races on the first track through their endings and checks the outcome, the saved best and
 * the screen that follows. Positions are forced with nowOnZ and clock fields are written directly,
 * so each check depends on the frames that follow. Saved bests are keyed best, track, m, mode:
 * best0m0 is track 0 in the normal mode, best0m1 track 0 in pursuit.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import net.sollavio.tools.Brironix2D3D;
import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.models.Piste;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	@Test
	public void countdownLapsWinRecordAndScoreAddress() throws Exception {
		Driver d = Driver.toMenu(SA);
		// Single race, then button 0 for the first race type; button 3 goes on past the ship and
		// then the track, the first of each, which the score link echoes as mode, level and ship
		// 0.
		d.button(1);
		d.button(0);
		d.button(3);
		d.button(3);
		d.framesUntil(() -> InGame.state == InGame.PLAY, 10);
		// the countdown: nobody moves before GO
		assertTrue(Brironix2D3D.second < 0);
		d.framesUntil(() -> Brironix2D3D.second == -2, 200);
		assertEquals(1, InGame.player.z);
		assertEquals(0, InGame.player.vzb, 0);
		int enemyZ = InGame.concurrents[0].z;
		d.framesUntil(() -> Brironix2D3D.second >= 1, 200);
		assertTrue(InGame.player.z > 1 && InGame.concurrents[0].z > enemyZ);
		assertEquals(7, InGame.pos);
		// the clock ticks each second and keeps what is past the tick: 1.2 s after a tick, 0.2 s into the next
		int second = Brironix2D3D.second;
		// Moving the tick mark 1200 ms into the past gives the next frame a known elapsed time
		// without waiting.
		Brironix2D3D.time = System.currentTimeMillis() - 1200;
		d.frames(1);
		assertEquals(second + 1, Brironix2D3D.second);
		assertTrue(Brironix2D3D.milli >= 200);

		// a lap; ahead of everyone, first
		InGame.player.nowOnZ(Piste.tailleCircuit - 2);
		d.framesUntil(() -> InGame.lapsDone == 1, 100);
		assertEquals(1, InGame.pos);
		d.lastLapEnd();
		assertEquals(InGame.WIN, InGame.state);
		assertTrue(InGame.finished);

		// the race clock stopped at the line: 1:15
		Brironix2D3D.minute = 1;
		Brironix2D3D.second = 15;
		d.key(KeyEvent.KEYCODE_ENTER);
		assertEquals("New record!\nYou win! Time: 01:15\n\nSend your score to the online ranking?", d.newDialogText());
		assertEquals(75, Driver.prefs(SA).getInt("best0m0", -1));
		d.dialog(true);
		Intent i = d.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// (75 + 1759) * 29 = 53186, with its check digit 53186 / 17 % 10 = 8 in front
		assertTrue(i.getDataString(), i.getDataString().startsWith(
				"http://www.scores.example/scores.php5?code=80053186&p=TurboFly&userid="));
		assertTrue(i.getDataString().endsWith("&mode=0&level=0&ship=0"));
		assertEquals(GLSurface.MENU, GLSurface.state);
		assertEquals(Menu.LEVELS, Menu.state);
	}

	@Test
	public void notFirstLosesAndASlowerTimeIsNoRecord() throws Exception {
		// A best of 60 s is kept: the race below is lost, with a time of at least one minute.
		Driver.prefs(SA).edit().putInt("best0m0", 60).commit();
		Driver d = Driver.toMenu(SA);
		d.singleRace(0, InGame.NORMAL);
		// The first rival, placed 10 units short of the line, finishes ahead, so the player ends
		// second.
		InGame.concurrents[0].nowOnZ(Piste.tailleCircuit - 10);
		d.lastLapEnd();
		assertEquals(InGame.LOSE, InGame.state);
		assertEquals(2, InGame.pos);
		Brironix2D3D.minute = 1;
		d.touch(400, 240);
		d.frames(2);
		// no score to send: the result shows in the menu
		assertNull(d.dialog());
		assertEquals(Menu.MESSAGE, Menu.state);
		assertTrue(d.texts.contains("Race over") && d.texts.contains("Position: 2"));
		assertEquals(60, Driver.prefs(SA).getInt("best0m0", -1));
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Menu.LEVELS, Menu.state);
	}

	@Test
	public void pursuitWinsThirtyAheadAndLosesThirtyBehind() throws Exception {
		Driver d = Driver.toMenu(SA);
		d.singleRace(0, InGame.PURSUIT);
		// In PURSUIT the gap to the first rival decides: 29 ahead is still PLAY and 35 ahead is
		// WIN; 35 behind, further down, is LOSE.
		InGame.player.nowOnZ(InGame.concurrents[0].z + 29);
		d.frames(2);
		assertEquals(InGame.PLAY, InGame.state);
		InGame.player.nowOnZ(InGame.concurrents[0].z + 35);
		d.frames(2);
		assertEquals(InGame.WIN, InGame.state);
		d.key(KeyEvent.KEYCODE_1);
		// The negative button declines to send and returns to the track list, where button 3
		// starts the pursuit again.
		d.dialog(false);
		assertEquals(Menu.LEVELS, Menu.state);

		d.button(3);
		d.countdown();
		InGame.concurrents[0].nowOnZ(InGame.player.z + 35);
		d.frames(2);
		assertEquals(InGame.LOSE, InGame.state);
		assertTrue(InGame.gameOver);
		d.key(KeyEvent.KEYCODE_ENTER);
		d.frames(2);
		assertTrue(d.texts.contains("You lose!"));
	}

	@Test
	public void infiniteScoreGrowsLivesFallAndRiseGameOverAtZero() throws Exception {
		Driver.prefs(SA).edit().putInt("unlockedsolotracks", 3).commit();
		Driver d = Driver.toMenu(SA);
		d.singleRace(0, InGame.INFINITE);
		d.frames(40);
		int score = InGame.scoreInfini;
		assertTrue(score > 0);
		// into the wall: lives fall; away from it they come back
		d.tilt(40);
		// Tilted into the wall, vieRestante drops below 9; once the ship is level again it climbs,
		// and the score keeps growing.
		d.framesUntil(() -> InGame.player.vieRestante < 9, 200);
		d.tilt(-40);
		d.frames(10);
		d.tilt(0);
		float lives = InGame.player.vieRestante;
		d.frames(20);
		assertTrue(InGame.player.vieRestante > lives);
		assertTrue(InGame.scoreInfini > score);
		assertFalse(InGame.gameOver);
		// Back, Quit, then two Backs step out of the race and the menus, so the next singleRace
		// starts from the same place.
		d.key(KeyEvent.KEYCODE_BACK);
		d.dialog(true);
		d.key(KeyEvent.KEYCODE_BACK);
		d.key(KeyEvent.KEYCODE_BACK);

		// the sky track has no walls: off its edge, the ship falls and the game is over
		d.singleRace(2, InGame.INFINITE);
		d.frames(20);
		d.tilt(60);
		d.framesUntil(() -> InGame.gameOver, 400);
		assertTrue(InGame.player.vieRestante < 0);
		assertEquals(InGame.LOSE, InGame.state);
		d.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("New record!\nScore: " + InGame.scoreInfini + "\n\nSend your score to the online ranking?",
				d.newDialogText());
		assertEquals(InGame.scoreInfini, Driver.prefs(SA).getInt("best2m2", -1));
	}
}
