/*
 * Starts a single race and feeds position messages to Multiplayer.receive. It checks that a ship
 * keeps only a message with a higher sequence than the one it holds, and that messages carrying
 * the local playerId are ignored. It also checks that MultiplayerAppliance.apply copies z, x and
 * vzb from a message only once.
 */
package net.sollavio.turbofly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import net.sollavio.turbofly.models.Vaisseau;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
	/**
	 * Builds a type 'P' message with vzb fixed at 1.2; z is cast to short, so values outside
	 * -32768 to 32767 wrap.
	 */
	static MultiplayerMessage message(int playerId, int sequence, int z, float x) {
		MultiplayerMessage m = new MultiplayerMessage();
		m.type = 'P';
		m.playerId = (char) playerId;
		m.sequence = sequence;
		m.z = (short) z;
		m.x = x;
		m.vzb = 1.2f;
		return m;
	}

	@Test
	public void aNewerMessageIsKeptAndMovesItsShip() throws Exception {
		Driver d = Driver.toMenu("net.sollavio.turbofly_sa.JumpyBall");
		d.singleRace(0, InGame.NORMAL);
		Vaisseau ship = InGame.concurrents[0];

		MultiplayerMessage m = message(0, 5, 100, 1.5f);
		Multiplayer.receive(m);
		assertSame(m, ship.message);
		Multiplayer.receive(message(0, 4, 50, 0f)); // older: ignored
		assertSame(m, ship.message);
		MultiplayerMessage own = InGame.concurrents[InGame.playerId].message;
		Multiplayer.receive(message(InGame.playerId, 9, 50, 0f)); // our own: ignored
		assertSame(own, InGame.concurrents[InGame.playerId].message);

		// Applying sets z to 100, x to 1.5 and vzb to 1.2, the values of the sequence 5 message
		// kept above.
		MultiplayerAppliance.apply(ship);
		assertEquals(100, ship.z);
		assertEquals(1.5f, ship.x, 0);
		assertEquals(1.2f, ship.vzb, 0);
		// once applied, the same message moves it no more
		ship.x = 0;
		MultiplayerAppliance.apply(ship);
		assertEquals(0, ship.x, 0);
	}
}
