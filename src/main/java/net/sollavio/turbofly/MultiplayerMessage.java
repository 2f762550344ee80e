package net.sollavio.turbofly;

import java.io.Serializable;

public class MultiplayerMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	public char type; // P for player data,
	public char lapsDone;
	public char playerId;
	public float lastZ;
	// Player data
	public float angle;
	public float angleX;
	public float angleY;
	public float angleZ;
	public float vxb;
	public float vyb;
	public float vzb;
	public float mTz;
	public float yb;
	public short z;
	public float x;
	public char hasWeapon;
	// Other data
	public boolean missileLaunched;
	boolean applied = true;
	public boolean canStart = false;
	public char ennemiHitId = '\uffff'; // hit id
	// increases with each message sent; older messages are ignored
	public int sequence = 0;
}
