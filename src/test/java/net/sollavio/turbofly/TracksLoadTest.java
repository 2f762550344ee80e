/*
 * Starts a race on each track in turn, with the mode cycling through t % 3. For each one it checks
 * that Piste was built from that track's row table: the environment, the segment values taken from
 * the second row, and, for track 0, the turn between segments.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import net.sollavio.turbofly.levels.Tracks;
import net.sollavio.turbofly.models.Piste;
import net.sollavio.turbofly.models.Segment;
import net.sollavio.turbofly.models.Sequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TracksLoadTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	@Test
	public void eachTrackIsBuiltFromItsRowsWithTheDecorOfItsEnvironment() throws Exception {
		Driver.prefs(SA).edit().putInt("unlockedsolotracks", Tracks.nbTracks).commit();
		Driver d = Driver.toMenu(SA);
		// rows follows the track index order; in a row, column 0 is its length, 2 its sequence
		// index, 3 its curve and 4 its slope.
		double[][][] rows = { Tracks.track41, Tracks.track32, Tracks.track21, Tracks.track01, Tracks.track42,
				Tracks.track22, Tracks.track11, Tracks.track31 };
		for (int t = 0; t < Tracks.nbTracks; t++) {
			d.singleRace(t, t % 3);
			assertEquals(InGame.PLAY, InGame.state);
			assertEquals(t % 3, InGame.mode);
			assertSame(rows[t], Piste.lines);
			assertEquals(Tracks.trackEnv[t], Piste.level);
			// the first segment of the second row takes its curve, slope and sequence
			Segment s = Piste.getSegments((int) rows[t][0][0] - 1);
			assertEquals(rows[t][1][3], s.directionRaw.x, 0.001);
			assertEquals(rows[t][1][4], s.directionRaw.y, 0.001);
			assertSame(Sequence.sequences[(int) rows[t][1][2]], s.sequence);
			// With a curve of 0.5, for example, each step turns by 2 * atan(0.5) = 2 * 26.57 =
			// 53.13 degrees.
			if (t == 0) // the second row is a curve: each of its segments turns by twice its chord's angle
				for (int z = (int) rows[t][0][0]; z < rows[t][0][0] + rows[t][1][0] - 3; z++)
					assertEquals(2 * Math.toDegrees(Math.atan(rows[t][1][3])),
							Piste.getSegments(z + 1).angle - Piste.getSegments(z).angle, 0.01);
			d.key(KeyEvent.KEYCODE_BACK);
			d.dialog(true); // Quit
			assertEquals(Menu.LEVELS, Menu.state);
			d.key(KeyEvent.KEYCODE_BACK);
			d.key(KeyEvent.KEYCODE_BACK);
		}
	}
}
