package net.sollavio.turbofly;

import android.app.Activity;

public class Messages {
    private static final Activity RESOURCE_BUNDLE = JumpyBall.instance;
    
    private Messages() {}

    public static String getString(int key) {
        String ret = "!!";
        try {
            ret = RESOURCE_BUNDLE.getString(key);
        } catch (Exception e) {
        }
        return ret;
    }

    public static String getString(int key, Object param) {
    	String ret = "!!";
    	try {
    		ret = RESOURCE_BUNDLE.getString(key, param);
    	} catch (Exception e) {
    	}
    	return ret;
    }
}
