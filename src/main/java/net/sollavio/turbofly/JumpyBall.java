/*
 * Hosts the game on Android. onCreate sets fullscreen and creates a GLSurface sized to the
 * display. A SplashScreen is its renderer, and the InGame and Menu objects it later draws through
 * are attached to the surface. Key events are forwarded to the surface. The accelerometer is
 * registered on the surface on resume and unregistered on pause. The static instance and flags are
 * read by other classes such as Text, Messages and SplashScreen.
 */
package net.sollavio.turbofly;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import net.sollavio.tools.BrironixTools;
import net.sollavio.tools.audio.RokonMusic;
import net.sollavio.turbofly.glsurface.GLSurface;

public class JumpyBall extends Activity {


	
	private GLSurface mGLSurfaceView;
	public static final int resX = 800, resY = 480;
	static public final boolean LANDSCAPE = true;
	/**
	 * Set in onCreate; Messages resolves resource strings through it.
	 */
	public static Activity instance;
	public static float sysout2, sysout4;
	public static String sysout1 = "", sysout3 = "";
	/**
	 * Global switches: Text reads COREAN and chinese for layout and font choice, and SplashScreen
	 * uses PC to skip the timed splash wait.
	 */
	public static boolean PC = false, dev = false, KEYONLY = false,
			COREAN = false, chinese = false, japanese = false, essai = false,
			blackberry = false;
	public static String fullURL= "market://search?q=pname:net.brironix.turbofly";
	private Sensor mSensor;
	private SensorManager mSensorManager;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instance = this;
        // Must come before setContentView, since Android only accepts requestWindowFeature before
        // content is added.
        setFullscreen();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // Records the display rotation at startup on GLSurface.
        GLSurface.defOrientation = getWindowManager().getDefaultDisplay().getRotation();
		BrironixTools.init(this);
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		mGLSurfaceView = new GLSurface(this,dm.widthPixels, dm.heightPixels);
		GLSurface.state = GLSurface.SPLASH_SCREEN;
		// The splash renderer draws every frame and later delegates to the menu and inGame objects
		// assigned on the next lines.
		mGLSurfaceView.setRenderer(new SplashScreen(false, mGLSurfaceView));
		mGLSurfaceView.inGame = new InGame(false);
		mGLSurfaceView.menu = new Menu(false);
        setContentView(mGLSurfaceView);
		}

	protected void onPause() {
			RokonMusic.onPause();
			if (InGame.eng != null) InGame.eng.stop();
			super.onPause(); 
	        // Stops accelerometer callbacks to the surface while paused; onResume registers them
	        // again.
	        mSensorManager.unregisterListener(mGLSurfaceView);
	        mGLSurfaceView.onPause();
	 }
	
	public void setFullscreen() {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
	
	public void setNoTitle() {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

	protected void onResume() {
	        // Ideally a game should implement onResume() and onPause()
	        // to take appropriate action when the activity looses focus
	        super.onResume();
	        // Looked up again on every resume and registered at the fastest delay.
	        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        mGLSurfaceView.onResume();
	        //registerListener
	        mSensorManager.registerListener(mGLSurfaceView, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
	 } 
	 @Override public boolean onKeyDown(int keyCode, KeyEvent msg){
		 
				return mGLSurfaceView.onKeyDown(keyCode, msg);
			}
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent msg) {
		 return mGLSurfaceView.onKeyUp(keyCode, msg);
	 } 

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // Activity-level touch events are reported as unhandled.
	        return false;
	    }	
	 
	 @Override
	 public void finish() {
		 // Runs the pause steps, then resets the state so the next start goes through the splash
		 // screen.
		 onPause();
		 GLSurface.state = GLSurface.SPLASH_SCREEN;
		 super.finish();
	 }

	    @Override
	    protected void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        Log.w(this.getClass().getName(), "SIS called");
	    }

	    @Override
	    protected void onDestroy() {
	    	// The pause steps run again here, so they can execute more than once during shutdown.
	    	onPause();
	        super.onDestroy();
	    }
}
