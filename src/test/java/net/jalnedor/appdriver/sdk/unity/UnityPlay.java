package net.jalnedor.appdriver.sdk.unity;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

import net.jalnedor.appdriver.sdk.AppDriverTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does a Unity game's part for the bridge:
 * mvn -B -q test -Dtest=UnityPlay -Dunity.calls="requestAppDriver 6067 KEY; setTestMode true; actionComplete a1"
 * One of the game's activities is the context that Unity hands in; each call is the name of a static
 * method of AppDriverTrackerforUnity and its arguments, the context left out. The AppDriver lines are the result.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlay {
	@Test
	public void play() throws Exception {
		// A real game activity, taken through create, start and resume, is the context the calls
		// get.
		Activity activity = Robolectric.buildActivity(net.sollavio.turbofly_sa.JumpyBall.class).setup().get();
		ShadowLog.stream = System.out;
		String calls = System.getProperty("unity.calls", "requestAppDriver 6067 KEY; setTestMode true; actionComplete a1");
		// Calls are split on ';' and their words on whitespace. The first word is the method name.
		for (String call : calls.split(";")) {
			System.out.println("UNITY [" + call.trim() + "]");
			// The count is taken before the call, so the wait below ends as soon as one new line
			// appears, or after about 2 s.
			int logged = ShadowLog.getLogsForTag(AppDriverTracker.TAG).size();
			call(activity, call.trim().split("\\s+"));
			// actionComplete reports from a thread of its own: wait for its line
			for (int i = 0; i < 100 && ShadowLog.getLogsForTag(AppDriverTracker.TAG).size() == logged; i++)
				Thread.sleep(20);
		}
	}

	private static void call(Context context, String[] w) throws Exception {
		for (Method m : AppDriverTrackerforUnity.class.getDeclaredMethods()) {
			Class<?>[] types = m.getParameterTypes();
			// A leading Context parameter is filled with the activity and not matched against the
			// words.
			int first = types.length > 0 && types[0] == Context.class ? 1 : 0;
			// Overloads are told apart only by name and word count. With equal counts, whichever
			// getDeclaredMethods lists first wins, and that order is not fixed.
			if (!m.getName().equals(w[0]) || types.length - first != w.length - 1)
				continue;
			Object[] args = new Object[types.length];
			if (first == 1)
				args[0] = context;
			for (int i = first; i < types.length; i++) {
				String a = w[i - first + 1];
				// int, float and boolean words are parsed; anything else is passed as a String. A
				// non-number for int or float throws NumberFormatException.
				args[i] = types[i] == int.class ? Integer.valueOf(a) : types[i] == float.class ? Float.valueOf(a)
						: types[i] == boolean.class ? (Object) Boolean.valueOf(a) : a;
			}
			// The bridge methods are static, so there is no receiver.
			m.invoke(null, args);
			return;
		}
		throw new IllegalArgumentException("no such call: " + String.join(" ", w));
	}
}
