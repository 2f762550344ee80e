package net.sollavio.turbofly;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game: mvn -B -q test -Dtest=Play -Dplay.activity=CLASS -Dplay.steps="frames 200; key DPAD_DOWN"
 * Steps: frames N; key NAME (KeyEvent.KEYCODE_NAME); touch X Y; down X Y; up X Y (800x480 screen);
 * tilt DEG; dialog positive|negative; pause; resume. After each step, one line of the game's state.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		// Both properties have defaults, so a bare -Dtest=Play runs this variant for 200 frames.
		String activity = System.getProperty("play.activity", "net.sollavio.turbofly_sa.JumpyBall");
		String steps = System.getProperty("play.steps", "frames 200");
		Driver d = Driver.start(activity);
		print(d, "start " + activity);
		for (String step : steps.split(";")) {
			// A step missing its argument throws ArrayIndexOutOfBoundsException; an empty step
			// between two semicolons falls to the default case and throws.
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "frames": d.frames(Integer.parseInt(w[1])); break;
			case "key": d.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1])); break;
			case "keydown": d.keyDown(KeyEvent.keyCodeFromString("KEYCODE_" + w[1])); break;
			case "keyup": d.keyUp(KeyEvent.keyCodeFromString("KEYCODE_" + w[1])); break;
			case "touch": d.touch(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "down": d.down(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "up": d.up(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "tilt": d.tilt(Float.parseFloat(w[1])); break;
			// Any word but "positive" presses the negative button.
			case "dialog": d.dialog(w[1].equals("positive")); break;
			case "pause": d.pause(); break;
			case "resume": d.resume(); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			print(d, step.trim());
		}
	}

	private static void print(Driver d, String step) {
		System.out.println("PLAY [" + step + "] " + d.status());
		String dialog = d.newDialogText();
		if (dialog != null)
			System.out.println("PLAY   dialog: " + dialog.replace('\n', '|'));
		// Drained until null, so each started intent is printed once.
		for (Intent i = d.nextStartedActivity(); i != null; i = d.nextStartedActivity())
			System.out.println("PLAY   intent: " + i.getAction() + " " + i.getData());
		if (d.finished())
			System.out.println("PLAY   the activity is finishing");
	}
}
