/*
 * Routes received messages by type and passes on 'P' ones; send is empty.
 */
package net.sollavio.turbofly;

public class Multiplayer {
	public static void send(MultiplayerMessage msg) {
		
	}
	public static void receive(MultiplayerMessage msg) {
		switch (msg.type) {
		case 'P' : MultiplayerAppliance.receive(msg);
		}
	}
}
