/*
 * Static helpers around one activity: its private preferences, a shared editor, asset loading and
 * a lazily fetched vibrator. init must run first, because every getter, setter and loader
 * dereferences the fields it sets. init also copies saved settings into static fields of other
 * game classes.
 */
package net.sollavio.tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;

import java.io.IOException;
import java.io.InputStream;

import net.sollavio.tools.audio.RokonAudio;
import net.sollavio.tools.audio.RokonMusic;
import net.sollavio.turbofly.InGame;
import net.sollavio.turbofly.JumpyBall;
import net.sollavio.turbofly.levels.Tracks;

public class BrironixTools {
	/** SHARED PREFERENCE */
	public static final String PREFS_NAME = "BrironixSettings";
	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;
	private static Vibrator vibrator;
	public static Activity activity;
	public static boolean vibrate = true;

	public static boolean getBooleanValue(String name, boolean defaultValue) {
		return settings.getBoolean(name, defaultValue);
	}

	public static int getIntValue(String name, int defaultValue) {
		return settings.getInt(name, defaultValue);
	}

	public static String getStringValue(String name, String defaultValue) {
		return settings.getString(name, defaultValue);
	}

	public static void setValue(String name, boolean value) {
		editor.putBoolean(name, value);
		// commit writes synchronously, so each setter stores its value before returning.
		editor.commit();
	}

	public static void setValue(String name, int value) {
		editor.putInt(name, value);
		editor.commit();
	}

	public static void setValue(String name, String value) {
		editor.putString(name, value);
		editor.commit();
	}

	/** DIVERS */
	public static void init(Activity a) {

		activity = a;

		//Sauvegarde de la BDD
		settings = activity.getPreferences(0);
		editor = settings.edit();

		// Clamps to 1..nbLvls: a stored 0 becomes 1; if nbLvls were 12, a stored 99 would become
		// 12.
		Tracks.nbUnlocked = Math.min(Math.max(BrironixTools.getIntValue("unlockedtracks", 1), 1), Tracks.nbLvls);
		Tracks.nbShipUnlocked = Math.min(Math.max(BrironixTools.getIntValue("unlockedships", 1), 1), 5);
		// The trial flag caps ships at 1 after clamping. The dev block below runs later and
		// overrides all three counts.
		if (JumpyBall.essai) Tracks.nbShipUnlocked = 1;
		Tracks.nbTrackUnlocked = Math.min(Math.max(BrironixTools.getIntValue("unlockedsolotracks", 1), 1), Tracks.nbTracks);
			//solo
		if (JumpyBall.dev) {
			Tracks.nbUnlocked = Tracks.nbLvls;
			Tracks.nbShipUnlocked = 5;
			Tracks.nbTrackUnlocked = Tracks.nbTracks;
		}

		RokonMusic.musicOn = BrironixTools.getBooleanValue("musicOn", true);
		// Saved as soundOn, so mute is its inverse.
		RokonAudio.mute = !BrironixTools.getBooleanValue("soundOn", true);

		Brironix2D3D.LOW_END_DEVICE = BrironixTools.getBooleanValue("lowEnd", false);
		vibrate = BrironixTools.getBooleanValue("vibrate", true);
		// KEYONLY forces control mode 2 and ignores the saved value.
		InGame.controlMode = JumpyBall.KEYONLY ? 2 : BrironixTools.getIntValue("controlMode2", 0);
		// The current static value serves as the default when nothing is saved.
		InGame.cockpitView = BrironixTools.getBooleanValue("cockpitView", InGame.cockpitView);
	}

	public static void exit() {
		exit(5000);
	}

	public static void exit(long delay) {
		activity.finish();
	}

	static long lastVib = 0;
	/**
	 * Impact feedback: skipped once the game is finished or over. Sound plays at most once per
	 * second through mustDo slot 6, while the visual effect resets on every call. Vibration lasts
	 * 50 ms, is throttled by its own timestamp and fetches the service on first use.
	 */
	public static void vibrate() {
		if (InGame.finished || InGame.gameOver) return;
		if (Brironix2D3D.mustDo(6, 1000))
			InGame.blam.play(1f);
		InGame.effblam = 1f;

		InGame.effblamx = 0;
		InGame.effblamy = 0;

		if (vibrate) {
			if (vibrator == null) {
				vibrator = (Vibrator)activity.getSystemService(Activity.VIBRATOR_SERVICE);
			}
			if (System.currentTimeMillis() > lastVib + 1000) {
				vibrator.vibrate(50);
				lastVib = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Decodes from the pics/ asset folder, copies the image as immutable ARGB_8888 and recycles
	 * the decoded original, so only the copy survives.
	 */
	public static Bitmap openBitmap(String file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inDither = true;
		Bitmap bitmap;
		try (InputStream is = openAsset("pics/" + file)) {
			bitmap =  BitmapFactory.decodeStream(is, null, opts);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		bitmap.recycle();
		return copy;
	}

	/**
	 * A missing asset is logged and rethrown as an unchecked NullPointerException.
	 */
	public static InputStream openAsset(String file) {
		try {
			return activity.getAssets().open(file);
		} catch (IOException e) {
			System.out.println("File not found : " + file);
			throw new NullPointerException("File not found : " + file);
		}
	}
}
