/*
 * Static entry points for a Unity host that pass each call on to AppDriverTracker with the same
 * arguments, except actionComplete, which builds and starts a g itself. Only the three
 * requestAppDriver overloads call setUnityFlag(true), and they do it before passing the request
 * on; the other methods leave that flag as it stands.
 */
package net.jalnedor.appdriver.sdk.unity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.jalnedor.appdriver.sdk.AppDriverTracker;
import net.jalnedor.appdriver.sdk.compress.g;

public final class AppDriverTrackerforUnity {
    /**
     * This is the full form with a click id; the shorter overloads below drop trailing arguments,
     * and each repeats the flag step before its own delegate call.
     */
    public static void requestAppDriver(Context appContext, int offerWallType, String publisherId, int position, String clickId) {
        AppDriverTracker.setUnityFlag(true);
        AppDriverTracker.requestAppDriver(appContext, offerWallType, publisherId, position, clickId);
    }

    public static void requestAppDriver(Context appContext, int offerWallType, String publisherId, int position) {
        AppDriverTracker.setUnityFlag(true);
        AppDriverTracker.requestAppDriver(appContext, offerWallType, publisherId, position);
    }

    public static void requestAppDriver(Context appContext, int offerWallType, String publisherId) {
        AppDriverTracker.setUnityFlag(true);
        AppDriverTracker.requestAppDriver(appContext, offerWallType, publisherId);
    }

    public static void setTestMode(boolean flag) {
        AppDriverTracker.setTestMode(flag);
    }

    public static void setDevMode(boolean flag) {
        AppDriverTracker.setDevMode(flag);
    }

    public static void setVerboseMode(boolean flag) {
        AppDriverTracker.setVerboseMode(flag);
    }

    public static void setRefresh(int unit, String time) {
        AppDriverTracker.setRefresh(unit, time);
    }

    public static void actionComplete(Context appContext, String actionId) {
        // The Handler is built on the main looper here rather than taken from the caller, so the g
        // gets a main-thread handler even when this method runs on another thread; start() follows
        // right after construction.
        g sendCompleteSingle = new g(appContext, new Handler(Looper.getMainLooper()), actionId);
        sendCompleteSingle.start();
    }

    public static void targetComplete(String targetId) {
        AppDriverTracker.targetComplete(targetId);
    }

    public static void targetCancel(String targetId) {
        AppDriverTracker.targetCancel(targetId);
    }

    public static void paymentComplete(String productName, String currency, float price, int quantity, String orderId) {
        AppDriverTracker.paymentComplete(productName, currency, price, quantity, orderId);
    }

    public static void childActionComplete(String actionId) {
        AppDriverTracker.childActionComplete(actionId);
    }

    public static void childActionComplete(String actionId, String childId) {
        AppDriverTracker.childActionComplete(actionId, childId);
    }
}
