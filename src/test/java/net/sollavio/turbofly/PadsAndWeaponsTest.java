package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import net.sollavio.tools.BrironixTools;
import net.sollavio.turbofly.models.Piste;
import net.sollavio.turbofly.models.Truc;
import net.sollavio.turbofly.models.Vaisseau;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class PadsAndWeaponsTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	/** Lays the pad just ahead of the player, on its line */
	static void padAhead(Truc pad) {
		Vaisseau p = InGame.player;
		// One step ahead in z, so the ship crosses the pad within a few frames.
		pad.nowOnZ(p.z + 1);
		pad.majRelXYZ(p.x, -0.04, 0.5);
	}

	@Test
	public void padsWeaponsHitsAndVibration() throws Exception {
		Driver d = Driver.toMenu(SA);
		d.singleRace(0, InGame.NORMAL);
		d.frames(20);
		Vaisseau p = InGame.player;

		// a boost pad: faster than the ship's top speed
		padAhead(Piste.boost[0]);
		d.framesUntil(() -> p.z > Piste.boost[0].z, 100);
		assertTrue(p.vzb > p.params[Vaisseau.VMAX]);

		// a weapon pad gives a weapon
		padAhead(Piste.miss);
		d.framesUntil(() -> p.z > Piste.miss.z, 100);
		assertNotEquals(Vaisseau.NONE, p.hasWeapon);

		// a missile flies ahead and stops the ship it hits
		Vaisseau target = InGame.concurrents[0];
		// The target stands still three steps ahead on the same x, so the missile cannot pass
		// beside it.
		target.nowOnZ(p.z + 3);
		target.x = p.x = 0;
		target.vzb = 0;
		p.hasWeapon = Vaisseau.MISSILE1;
		p.launchWeapon();
		assertTrue(p.missileLaunched);
		d.framesUntil(() -> target.drawExplosion1, 200);
		assertTrue(target.drawExplosion1);
		// A missile that hits is spent.
		assertFalse(p.missileLaunched);

		// mines are left on the track where the ship is
		p.hasWeapon = Vaisseau.MINES;
		p.launchWeapon();
		// Mines reuse the missile slot, so both fields hold the same object.
		assertSame(p.mine, p.missile);
		assertEquals(p.z, p.mine.z);
	}

	@Test
	public void aHitVibratesOnlyWhenVibrateIsOn() throws Exception {
		Driver d = Driver.toMenu(SA);
		d.singleRace(0, InGame.INFINITE);
		d.frames(40);
		Vibrator vibrator = (Vibrator) d.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Clears the shadow's recorded time, so only vibration from here on is measured.
		ShadowVibrator.reset();
		BrironixTools.vibrate = false;
		d.tilt(40);
		// With vibrate off, a wall hit takes life but records no vibration.
		d.framesUntil(() -> InGame.player.vieRestante < 9.5, 200); // against the wall
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		BrironixTools.vibrate = true;
		d.tilt(-40);
		d.framesUntil(() -> InGame.player.x < 0, 200);
		// Reset again after crossing to the left, so the earlier pass is not counted; the hit then
		// vibrates for 50 ms.
		ShadowVibrator.reset();
		d.framesUntil(() -> shadowOf(vibrator).getMilliseconds() > 0, 200); // the other wall
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		// x below -2 shows the buzz came from the left wall.
		assertTrue(InGame.player.x < -2);
	}
}
