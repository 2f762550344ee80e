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

@RunWith(RobolectricTestRunner.class)
public class PadsAndWeaponsTest {
	static final String SA = "net.sollavio.turbofly_sa.JumpyBall";

	/** Lays the pad just ahead of the player, on its line */
	static void padAhead(Truc pad) {
		Vaisseau p = InGame.player;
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
		target.nowOnZ(p.z + 3);
		target.x = p.x = 0;
		target.vzb = 0;
		p.hasWeapon = Vaisseau.MISSILE1;
		p.launchWeapon();
		assertTrue(p.missileLaunched);
		d.framesUntil(() -> target.drawExplosion1, 200);
		assertTrue(target.drawExplosion1);
		assertFalse(p.missileLaunched);

		// mines are left on the track where the ship is
		p.hasWeapon = Vaisseau.MINES;
		p.launchWeapon();
		assertSame(p.mine, p.missile);
		assertEquals(p.z, p.mine.z);

		// a ship that hits the player makes the phone vibrate, unless vibrate is off
		Vibrator vibrator = (Vibrator) d.activity.getSystemService(Context.VIBRATOR_SERVICE);
		BrironixTools.vibrate = false;
		InGame.concurrents[1].nowOnZ(p.z);
		InGame.concurrents[1].mTz = p.mTz;
		InGame.concurrents[1].x = p.x;
		d.frames(2);
		assertFalse(shadowOf(vibrator).isVibrating());
		BrironixTools.vibrate = true;
		d.frames(40);
		InGame.concurrents[1].nowOnZ(p.z);
		InGame.concurrents[1].mTz = p.mTz;
		InGame.concurrents[1].x = p.x;
		d.frames(2);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
	}
}
