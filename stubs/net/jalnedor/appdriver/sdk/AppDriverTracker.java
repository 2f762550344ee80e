/*
 * Every method only writes its arguments to the log under TAG and returns; nothing is sent or
 * kept, so calls from the game leave log lines and no other trace.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppDriver ad SDK (an ad service is not rebuilt here): only the members
 * that the game calls, each call logged under the tag "AppDriver", no network.
 */
public final class AppDriverTracker {
	public static final String TAG = "AppDriver";

	public static void requestAppDriver(Context context, int site, String key, int position, String clickId) {
		Log.i(TAG, "requestAppDriver site=" + site + " key=" + key + " position=" + position + " clickId=" + clickId);
	}

	public static void requestAppDriver(Context context, int site, String key, int position) {
		Log.i(TAG, "requestAppDriver site=" + site + " key=" + key + " position=" + position);
	}

	public static void requestAppDriver(Context context, int site, String key) {
		Log.i(TAG, "requestAppDriver site=" + site + " key=" + key);
	}

	public static void setUnityFlag(boolean flag) {
		Log.i(TAG, "setUnityFlag " + flag);
	}

	public static void setTestMode(boolean flag) {
		Log.i(TAG, "setTestMode " + flag);
	}

	public static void setDevMode(boolean flag) {
		Log.i(TAG, "setDevMode " + flag);
	}

	public static void setVerboseMode(boolean flag) {
		Log.i(TAG, "setVerboseMode " + flag);
	}

	public static void setRefresh(int unit, String time) {
		Log.i(TAG, "setRefresh " + unit + " " + time);
	}

	public static void targetComplete(String targetId) {
		Log.i(TAG, "targetComplete " + targetId);
	}

	public static void targetCancel(String targetId) {
		Log.i(TAG, "targetCancel " + targetId);
	}

	public static void paymentComplete(String productName, String currency, float price, int quantity, String orderId) {
		Log.i(TAG, "paymentComplete " + productName + " " + currency + " " + price + " " + quantity + " " + orderId);
	}

	public static void childActionComplete(String actionId) {
		Log.i(TAG, "childActionComplete " + actionId);
	}

	public static void childActionComplete(String actionId, String childId) {
		Log.i(TAG, "childActionComplete " + actionId + " " + childId);
	}
}
