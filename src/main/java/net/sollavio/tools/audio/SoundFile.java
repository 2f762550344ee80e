/*
 * Holds one loaded sound's pool id and starts playback through RokonAudio's shared sound pool,
 * scaling every request by the master volume. When RokonAudio.mute is set, no call reaches the
 * pool: the stream variants return null and the int variants return 0. The AudioStream-returning
 * variants wrap a nonzero stream id from the pool and return null when the pool gives 0.
 */
package net.sollavio.tools.audio;

public class SoundFile {

	////////////////////////////////////////////////////////////////////
	//
	//	V A R S
	//
	////////////////////////////////////////////////////////////////////

	private int id;
	private int result;

	////////////////////////////////////////////////////////////////////
	//
	//	F U N C T I O N S
	//
	////////////////////////////////////////////////////////////////////

	public SoundFile (int id) {
		this.id = id;
	}
	
	public int getId () {
		return id;
	}

	/**
	 * Remembers the most recent stream built by either AudioStream-returning play method.
	 */
	private AudioStream audioStream;
	private boolean res;

	public AudioStream play (boolean b) {
		if (RokonAudio.mute) {
			return null;
		} else {
			// Plays once at exactly the master volume, with priority 1, loop 0 and rate 1.
			result = RokonAudio.singleton.getSoundPool().play(id, RokonAudio.singleton.getMasterVolume(), RokonAudio.singleton.getMasterVolume(), 1, 0, 1);
			if (result!=0) {
				audioStream = new AudioStream(result, false, RokonAudio.singleton.getMasterVolume());
			} else {
				return null;
			}
			return audioStream;
		}
	}

	public int play (float volume) {
		return play(volume,1);
	}
	
	public int play (float volume, float rate) {
		if (!RokonAudio.mute) {
			// Returns the pool's raw stream id without an AudioStream. For example, master 0.8 and
			// volume 0.5 send 0.4 to each channel.
			return RokonAudio.singleton.getSoundPool().play(id, RokonAudio.singleton.getMasterVolume() * volume, RokonAudio.singleton.getMasterVolume() * volume, 1, 0, rate);
		} else {
			return 0;
		}
	}

	public AudioStream playContinuous (float volume) {
		if (RokonAudio.mute) {
			return null;
		} else {
			// Priority 0 and loop -1 give the looping stream that AudioStream treats as
			// continuous.
			int result = RokonAudio.singleton.getSoundPool().play(id, RokonAudio.singleton.getMasterVolume() * volume, RokonAudio.singleton.getMasterVolume() * volume, 0, -1, 1);
			if (result!=0) {
				// Caches the scaled volume actually sent to the pool, so getVolume reports the
				// real level.
				audioStream = new AudioStream(result, true, RokonAudio.singleton.getMasterVolume() * volume);
			} else {
				return null;
			}
			return audioStream;
		}
	}

	public void unload () {
		res = RokonAudio.singleton.getSoundPool().unload(id);
	}

}
