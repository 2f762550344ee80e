/*
 * Static wrapper around at most one MediaPlayer. prepare releases any previous player, builds a
 * new one from an asset and prepares it synchronously, and play starts it only while musicOn is
 * true. onPause pauses but keeps the player, so play() can resume it, while stop releases it and
 * clears the reference.
 */
package net.sollavio.tools.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import net.sollavio.tools.BrironixTools;

/** The music: one MediaPlayer for the .MP3 assets, silent while musicOn is off */
public class RokonMusic {
	public static boolean musicOn = true;
	private static MediaPlayer mediaPlayer;

	public static void play(String file, boolean loop) {
		// With music off the call returns before stop, so any player already loaded is left
		// untouched.
		if (!musicOn)
			return;
		prepare(file, loop);
		mediaPlayer.start();
	}

	public static void play() {
		if (musicOn && mediaPlayer != null)
			mediaPlayer.start();
	}

	public static void prepare(String file, boolean loop) {
		// Releasing the old player first keeps only one native player alive at a time.
		stop();
		mediaPlayer = new MediaPlayer();
		try (AssetFileDescriptor afd = BrironixTools.activity.getAssets().openFd(file)) {
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mediaPlayer.setLooping(loop);
			mediaPlayer.prepare();
		} catch (IOException e) {
			throw new IllegalStateException("Music not found : " + file, e);
		}
	}

	public static void stop() {
		// A null check makes stop a no-op when nothing is loaded, so it can be called repeatedly.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static void onPause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
}
