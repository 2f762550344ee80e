package net.sollavio.turbofly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.sollavio.tools.Brironix2D3D;
import net.sollavio.tools.text.Text;
import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.levels.Tracks;
import net.sollavio.turbofly.models.Piste;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part that Robolectric does not: Android creates the activity, then its GL thread
 * calls the renderer every frame. Here the renderer that the activity set is called from the test,
 * onDrawFrame about every 20 ms of real time (the game's clock is wall time). Input goes in the way
 * Android delivers it: keys to the activity, touches to the GLSurface, tilt to the sensor listeners,
 * taps to the buttons of the AlertDialog shown. While a dialog is shown, it takes the keys and touches.
 */
public class Driver {
	public final ActivityController<? extends Activity> controller;
	public final Activity activity;
	public final GLSurface surface;
	/** The texts that the game created (its "CREATING TEXT ..." lines), in order */
	public final List<String> texts = new ArrayList<>();
	private final Sensor accelerometer;
	private AlertDialog lastDialog;

	public Driver(Class<? extends Activity> activityClass) {
		PrintStream out = System.out;
		// Wraps whatever System.out holds now. Each Driver adds a wrapper, so earlier Drivers in
		// the same process keep collecting texts too.
		System.setOut(new PrintStream(out, true) {
			@Override
			public void println(String line) {
				if (line != null && line.startsWith("CREATING TEXT "))
					texts.add(line.substring("CREATING TEXT ".length()));
				super.println(line);
			}
		});
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// Added before setup, so JumpyBall.onResume finds an accelerometer to register the surface
		// with.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		// the device's media player knows the music files
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(activityClass).setup();
		activity = controller.get();
		// The GLSurface is the only child of the content view, put there by setContentView in
		// onCreate.
		surface = (GLSurface) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// setup never calls the renderer, so the GL thread's first calls are made here.
		surfaceCreated();
		tilt(0); // the accelerometer reports as soon as it is listened to: a device held level
	}

	public static Driver start(String activityClassName) throws ClassNotFoundException {
		return new Driver(Class.forName(activityClassName).asSubclass(Activity.class));
	}

	/** The preferences that the activity keeps (Activity.getPreferences), as a previous run left them */
	public static SharedPreferences prefs(String activityClassName) {
		// Activity.getPreferences names its file by getLocalClassName, which drops the package
		// only when it is the application's own. Only the turboflydemo package gets that treatment
		// here, for example "net.sollavio.turboflydemo.JumpyBall" becomes "JumpyBall".
		String local = activityClassName.startsWith("net.sollavio.turboflydemo.")
				? activityClassName.substring("net.sollavio.turboflydemo.".length()) : activityClassName;
		return RuntimeEnvironment.getApplication().getSharedPreferences(local, Context.MODE_PRIVATE);
	}

	/**
	 * Starts the activity and draws until the splash has given way to the menu; then, as the game
	 * keeps its menu screen from a previous start in the same process, BACK up to the main menu.
	 */
	public static Driver toMenu(String activityClassName) throws ClassNotFoundException {
		Driver d = start(activityClassName);
		// At most 400 frames of 20 ms or more, about 8 s. The splash alone takes 3750 ms.
		d.framesUntil(() -> GLSurface.state == GLSurface.MENU, 400);
		// Two more frames let the menu draw once before any input arrives.
		d.frames(2);
		// Returns only when the main menu is reached. If BACK cannot get there, this never ends.
		while (Menu.state != Menu.MAIN)
			d.key(KeyEvent.KEYCODE_BACK);
		return d;
	}

	/** Draws frames until the condition holds (at most n) */
	public void framesUntil(BooleanSupplier condition, int n) {
		for (int i = 0; i < n && !condition.getAsBoolean(); i++)
			frames(1);
	}

	/**
	 * From the main menu, a single race of the given mode (0 race, 1 pursuit, 2 infinite) on the
	 * given track with the first ship, through the menus; draws until the countdown is over.
	 */
	public void singleRace(int track, int mode) {
		button(1);
		button(mode);
		button(3);
		while (Tracks.currentTrack < track)
			key(KeyEvent.KEYCODE_DPAD_RIGHT);
		while (Tracks.currentTrack > track)
			key(KeyEvent.KEYCODE_DPAD_LEFT);
		button(3);
		countdown();
	}

	/** Draws while the race loads and counts down */
	public void countdown() {
		// Done once the race has left LOAD and the countdown's second is no longer negative, or
		// after 400 frames.
		framesUntil(() -> InGame.state != InGame.LOAD && Brironix2D3D.second >= 0, 400);
	}

	/** Puts the ship near the end of the last lap, then draws until the race is over */
	public void lastLapEnd() {
		// One lap short of the total and 20 before the track's end, so the next frames cross the
		// finish line.
		InGame.lapsDone = InGame.nbLaps - 1;
		InGame.player.nowOnZ(Piste.tailleCircuit - 20);
		framesUntil(() -> InGame.state != InGame.PLAY, 400);
	}

	/** A tap on the menu button i (0 to 3, from the top) */
	public void button(int i) {
		// Buttons sit at x 200 and y 170, 250, 330, 410, in 800×480 game coordinates.
		touch(200, 170 + 80 * i);
		frames(1);
	}

	private GLSurfaceView.Renderer renderer() {
		// GLSurfaceView keeps the renderer in a private field, so it is read by name through
		// reflection.
		return ReflectionHelpers.getField(surface, "mRenderer");
	}

	/** The GL thread's calls when a surface is (again) available */
	public void surfaceCreated() {
		renderer().onSurfaceCreated(null, null);
		// The game's fixed 800×480 resolution, the same as JumpyBall.resX and resY.
		renderer().onSurfaceChanged(null, 800, 480);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			renderer().onDrawFrame(null);
			// Runs the main looper after each frame, so dialogs and posted work appear before the
			// next input. The sleep matters because the game's clock is wall time.
			ShadowLooper.idleMainLooper();
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new IllegalStateException(e); }
		}
	}

	/** A key pressed and released: the dialog shown takes it (BACK cancels it), else the activity */
	public void key(int keyCode) {
		keyDown(keyCode);
		keyUp(keyCode);
	}

	public void keyDown(int keyCode) {
		key(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public void keyUp(int keyCode) {
		key(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * A dialog on top takes the key. Otherwise it goes straight to the activity's onKeyDown or
	 * onKeyUp.
	 */
	private void key(KeyEvent e) {
		AlertDialog shown = dialog();
		if (shown != null)
			shown.dispatchKeyEvent(e);
		else if (e.getAction() == KeyEvent.ACTION_DOWN)
			activity.onKeyDown(e.getKeyCode(), e);
		else
			activity.onKeyUp(e.getKeyCode(), e);
		ShadowLooper.idleMainLooper();
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(float x, float y) {
		down(x, y);
		up(x, y);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event gets the current uptime as both its down time and its event time. It is
		// recycled after dispatch, so receivers must not keep it.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		AlertDialog shown = dialog();
		if (shown != null)
			shown.dispatchTouchEvent(e);
		else
			surface.dispatchTouchEvent(e);
		e.recycle();
		ShadowLooper.idleMainLooper();
	}

	/** The accelerometer of a device turned by deg degrees (positive to the right) */
	public void tilt(float deg) {
		// At 30°, s = 9.81 × 0.5 ≈ 4.90 and c ≈ 8.50. Rotation 1 puts the tilt on y; any other
		// rotation puts it on -x.
		float g = SensorManager.GRAVITY_EARTH;
		float s = (float) (g * Math.sin(Math.toRadians(deg)));
		float c = (float) (g * Math.cos(Math.toRadians(deg)));
		float[] values = GLSurface.defOrientation == 1 ? new float[] { 0, s, c } : new float[] { -s, 0, c };
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		for (int i = 0; i < 3; i++)
			shadowOf(sm).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values.clone()).build());
	}

	/** The dialog on top, or null */
	public AlertDialog dialog() {
		// The shown list keeps dialogs after they are dismissed, so it is searched newest first
		// for one still showing.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				return (AlertDialog) shown.get(i);
		return null;
	}

	public void dialog(boolean positive) {
		if (dialog() == null)
			throw new IllegalStateException("no dialog is shown");
		// Throws if no dialog is showing.
		dialog().getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	public void pause() {
		controller.pause();
	}

	/** Android resumes the activity, then gives the renderer a new surface */
	public void resume() {
		controller.resume();
		// A resumed activity also gets a new GL surface, so the renderer's surface calls run
		// again.
		surfaceCreated();
	}

	/** The font asset that the game draws its texts with (Text's default font) */
	public static String textFont() {
		// Reads Text's static defaultFont and its Paint by reflection, since neither is reachable
		// otherwise.
		Paint paint = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(Text.class, "defaultFont"), "paint");
		ShadowLegacyTypeface typeface = Shadow.extract(paint.getTypeface());
		return typeface.getFontDescription().getFamilyName();
	}

	/** One line of the game's own state */
	public String status() {
		// Indexed by the game's state constants. "?" fills unnamed values, and a value past the
		// end throws ArrayIndexOutOfBoundsException.
		String[] screens = { "?", "SPLASH", "GAME", "MENU" };
		String[] races = { "?", "PLAY", "LOSE", "WIN", "LOAD", "PAUSE" };
		String[] modes = { "race", "pursuit", "infinite" };
		String[] menus = { "?", "MAIN", "LEVELS", "OPTIONS", "SHIPS", "CREDITS", "SETTINGS", "RACETYPE", "?", "?",
				"CAREER", "GARAGE", "EPREUVE", "MESSAGE", "SETTINGSSOUND", "SETTINGSCONTROL" };
		return "screen=" + screens[GLSurface.state] + " menu=" + menus[Menu.state] + " button=" + Menu.selectedButon
				+ " race=" + races[InGame.state] + (InGame.paused ? "(paused)" : "")
				+ " mode=" + (Tracks.mode == 0 ? "career" : "single") + "/" + modes[Tracks.currentMode]
				+ " track=" + Tracks.currentTrack + " level=" + Tracks.currentLvl + " ship=" + InGame.vaisseau
				+ " pos=" + InGame.pos + " lap=" + InGame.lapsDone + " z=" + InGame.player.z;
	}

	/** The text of an AlertDialog shown since the last call, or null */
	public String newDialogText() {
		AlertDialog d = dialog();
		// A dialog is reported only once. It gives null while the same dialog stays on top.
		if (d == null || d == lastDialog)
			return null;
		lastDialog = d;
		return String.valueOf(shadowOf(d).getMessage());
	}

	public Intent nextStartedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}

	public boolean finished() {
		return activity.isFinishing();
	}
}
