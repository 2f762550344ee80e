/*
 * Owns one SoundPool of at most 16 simultaneous streams on the music stream, and loads asset files
 * into SoundFile handles. The constructor publishes the new instance as the static singleton. mute
 * is static, so every instance shares it.
 */
package net.sollavio.tools.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import net.sollavio.tools.BrironixTools;

/** The sound effects: one SoundPool for the .wav assets */
public class RokonAudio {
	public static RokonAudio singleton;
	public static boolean mute = false;

	private SoundPool soundPool;
	private float masterVolume = 1f;

	public RokonAudio() {
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		singleton = this;
	}

	public SoundFile createSoundFile(String file) {
		// Try-with-resources closes the descriptor once load has returned. A missing asset
		// surfaces as an IllegalStateException naming the file.
		try (AssetFileDescriptor afd = BrironixTools.activity.getAssets().openFd(file)) {
			return new SoundFile(soundPool.load(afd, 1));
		} catch (IOException e) {
			throw new IllegalStateException("Sound not found : " + file, e);
		}
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}

	public float getMasterVolume() {
		return masterVolume;
	}

	public boolean isMuted() {
		return mute;
	}

	public void mute() {
		mute = true;
	}

	public void unmute() {
		mute = false;
	}
}
