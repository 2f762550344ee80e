/*
 * Wraps one playing stream id from RokonAudio's shared sound pool. Pause, resume, stop, loop,
 * volume and rate changes are forwarded to that pool, while the paused, continuous, volume and
 * rate values are cached here so the getters read the cache rather than the pool.
 */
package net.sollavio.tools.audio;

public class AudioStream {

	////////////////////////////////////////////////////////////////////
	//
	//	V A R S
	//
	////////////////////////////////////////////////////////////////////
	
	private int id;
	private boolean continuous;
	private float volume, rate;
	private boolean paused;
	
	////////////////////////////////////////////////////////////////////
	//
	//	F U N C T I O N S
	//
	////////////////////////////////////////////////////////////////////

	public AudioStream (int id, boolean continuous, float volume) {
		this.id = id;
		this.continuous = continuous;
		this.volume = volume;
		// The constructor takes no rate, so it starts at 1, the rate every SoundFile play path
		// that builds a stream passes to the pool.
		this.rate = 1f;
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public int getId () {
		return id;
	}

	public void pause () {
		paused = true;
		RokonAudio.singleton.getSoundPool().pause(id);
	}

	public void resume () {
		paused = false;
		RokonAudio.singleton.getSoundPool().resume(id);
	}

	public void stop () {
		RokonAudio.singleton.getSoundPool().stop(id);
	}

	public void setContinuous (boolean continuous) {
		if (continuous) {
			// Continuous maps to loop value -1 and non-continuous to 0, the same loop values
			// SoundFile's playContinuous and single-shot play pass.
			RokonAudio.singleton.getSoundPool().setLoop(id, -1);
		} else {
			RokonAudio.singleton.getSoundPool().setLoop(id, 0);
		}
		this.continuous = continuous;
	}
	
	public boolean isContinuous () {
		return continuous;
	}
	
	public void setVolume (float volume) {
		this.volume = volume;
		// The one volume is applied to both the left and the right channel.
		RokonAudio.singleton.getSoundPool().setVolume(id, volume, volume);
	}

	public float getVolume () {
		return volume;
	}
	
	public void setRate (float rate) {
		this.rate = rate;
		RokonAudio.singleton.getSoundPool().setRate(id, rate);
	}

	public float getRate () {
		return rate;
	}

}
