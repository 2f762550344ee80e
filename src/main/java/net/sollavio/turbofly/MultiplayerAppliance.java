/*
 * Copies the local ship's state into its reusable message for sending and keeps the newest
 * received message for each player id. It also writes unapplied messages back into the remote
 * ships. Player 0 stays paused until every other player reports canStart, then unpauses, sends and
 * resets the timers. Other players unpause when player 0's message has canStart set.
 */
package net.sollavio.turbofly;

import net.sollavio.tools.Brironix2D3D;
import net.sollavio.turbofly.models.Piste;
import net.sollavio.turbofly.models.Vaisseau;

public class MultiplayerAppliance {
	public static void prepareSend() {
		Vaisseau v = InGame.player;
		MultiplayerMessage msg = v.message;
		msg.type = 'P';
		msg.playerId = (char) InGame.playerId;
		msg.lapsDone = (char) InGame.lapsDone;
		msg.sequence++;
		// Non-zero players report ready as soon as they send; player 0's flag is set in receive
		// instead.
		if (msg.playerId != 0) msg.canStart = true;
		msg.missileLaunched = v.missileLaunched;
		msg.hasWeapon = (char) v.hasWeapon;
		msg.angle = v.angle;
		msg.angleX = v.angleX;
		msg.angleY = v.angleY;
		msg.angleZ = v.angleZ;
		msg.lastZ = InGame.lastZ;
		msg.vxb = v.vxb;
		msg.vyb = v.vyb;
		msg.vzb = v.vzb;
		msg.mTz = v.mTz;
		msg.yb = v.yb;
		msg.z = (short) v.z;
		msg.x = v.x;
		Multiplayer.send(msg);
		// reset hit
		msg.ennemiHitId = '\uffff';
	}
	public static void receive(MultiplayerMessage msg) {
		if (msg.playerId != InGame.playerId) {
			if (InGame.paused && InGame.playerId == 0 && InGame.concurrents != null && InGame.concurrents.length > msg.playerId) {
				MultiplayerMessage server = InGame.concurrents[0].message;
				InGame.concurrents[msg.playerId].message.canStart = msg.canStart;
				server.canStart = true;
				// Starts from true and ANDs in players 1 to nbPlayers-1, so player 0's own flag
				// does not count.
				for (int i = 1; i < InGame.nbPlayers; i++) {
					server.canStart = server.canStart && InGame.concurrents[i].message.canStart;
				}
				if (server.canStart) {
					InGame.paused = false;
					MultiplayerAppliance.prepareSend();
					Brironix2D3D.timec = System.currentTimeMillis();
					Brironix2D3D.time = System.currentTimeMillis();
				}
			}
			if (InGame.paused && msg.playerId == 0 && msg.canStart) {
				InGame.paused = false;
				Brironix2D3D.timec = System.currentTimeMillis();
				Brironix2D3D.time = System.currentTimeMillis();
			}
			// A message replaces the stored one only if its sequence is higher, so stale or
			// repeated messages are dropped.
			msg.applied = false;
			if (InGame.concurrents != null && InGame.concurrents.length > msg.playerId && InGame.concurrents[msg.playerId].message.sequence < msg.sequence)
				InGame.concurrents[msg.playerId].message = msg;
		}
	}
	public static void applyAll() {
		for (int i = 0; i < InGame.nbConcurrents; i++) {
			if (!InGame.concurrents[i].isPlayer)
				MultiplayerAppliance.apply(InGame.concurrents[i]);
		}		
	}
	public static void apply(Vaisseau v) {
		MultiplayerMessage msg = v.message;
		if (!msg.applied) {
			msg.applied = true;
			v.angle = msg.angle;
			v.angleX = msg.angleX;
			v.angleY = msg.angleY;
			v.vxb =  msg.vxb;
			v.vyb =  msg.vyb;
			v.vzb =  msg.vzb;
			v.mTz = msg.mTz;
			v.yb = msg.yb;
			// move v to the z reported by the message, relative to our own lap
			if (v.z != (msg.z + msg.lapsDone * Piste.tailleCircuit) - InGame.lapsDone * Piste.tailleCircuit) {
				v.nowOnZ(msg.z + msg.lapsDone * Piste.tailleCircuit - InGame.lapsDone * Piste.tailleCircuit);
			}
			v.x = msg.x;
			// A launch is replayed only when the ship still held a weapon, the sender flagged a
			// launch, and the message reports no weapon left.
			if (v.hasWeapon != Vaisseau.NONE && msg.missileLaunched && msg.hasWeapon == Vaisseau.NONE) {
				v.launchWeapon();
			}
			v.hasWeapon = msg.hasWeapon;
			v.majRelXYZ();
		}
	}
}
