/*
 * Checks that each static call of AppDriverTrackerforUnity leaves its own line under the
 * "AppDriver" log tag, in call order, by reading what Robolectric's ShadowLog recorded. The
 * synchronous calls are compared as one exact list. The actionComplete line is awaited by polling
 * instead, since it may not be logged yet when the call returns.
 */
package net.jalnedor.appdriver.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppDriverTrackerforUnityTest {
	/**
	 * Builds a new list of the messages logged so far under the tag "AppDriver", in log order, so
	 * each call also sees lines added since the previous one.
	 */
	static List<String> logs() {
		List<String> l = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("AppDriver"))
			l.add(i.msg);
		return l;
	}

	@Test
	public void eachCallReachesTheSdk() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		AppDriverTrackerforUnity.requestAppDriver(c, 1, "pub", 2, "click");
		AppDriverTrackerforUnity.requestAppDriver(c, 1, "pub", 2);
		AppDriverTrackerforUnity.requestAppDriver(c, 1, "pub");
		AppDriverTrackerforUnity.setTestMode(true);
		AppDriverTrackerforUnity.setDevMode(false);
		AppDriverTrackerforUnity.setVerboseMode(true);
		AppDriverTrackerforUnity.setRefresh(3, "12:00");
		AppDriverTrackerforUnity.targetComplete("t1");
		AppDriverTrackerforUnity.targetCancel("t2");
		AppDriverTrackerforUnity.paymentComplete("ship", "JPY", 100f, 2, "o1");
		AppDriverTrackerforUnity.childActionComplete("a1");
		AppDriverTrackerforUnity.childActionComplete("a1", "c1");
		// The exact list pins both order and count: each requestAppDriver overload logs its own
		// "setUnityFlag true" line first, and 100f appears as "100.0", Java's string form of that
		// float.
		assertEquals(java.util.Arrays.asList(
				"setUnityFlag true", "requestAppDriver site=1 key=pub position=2 clickId=click",
				"setUnityFlag true", "requestAppDriver site=1 key=pub position=2",
				"setUnityFlag true", "requestAppDriver site=1 key=pub",
				"setTestMode true", "setDevMode false", "setVerboseMode true", "setRefresh 3 12:00",
				"targetComplete t1", "targetCancel t2", "paymentComplete ship JPY 100.0 2 o1",
				"childActionComplete a1", "childActionComplete a1 c1"), logs());

		// an action is reported from a thread of its own
		AppDriverTrackerforUnity.actionComplete(c, "a2");
		// Polls at most 100 times with 20 ms sleeps, about 2 s, and stops as soon as the line is
		// there; the assert below fails if it never appears.
		for (int i = 0; i < 100 && !logs().contains("actionComplete a2"); i++)
			Thread.sleep(20);
		assertTrue(logs().contains("actionComplete a2"));
	}
}
