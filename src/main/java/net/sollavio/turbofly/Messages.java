/*
 * Looks up resource strings through JumpyBall.instance; any exception, such as a missing instance,
 * returns "!!" instead.
 */
package net.sollavio.turbofly;

public class Messages {
    private Messages() {}

    public static String getString(int key) {
        String ret = "!!";
        try {
            ret = JumpyBall.instance.getString(key);
        } catch (Exception e) {
        }
        return ret;
    }

    public static String getString(int key, Object param) {
    	String ret = "!!";
    	try {
    		ret = JumpyBall.instance.getString(key, param);
    	} catch (Exception e) {
    	}
    	return ret;
    }
}
