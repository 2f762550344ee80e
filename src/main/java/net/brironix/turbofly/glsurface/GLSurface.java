/*
 * Hosts the game's OpenGL view and sends every input to whichever screen the static state field
 * selects: the menu, or the running race held in the static inGame. Accelerometer readings become
 * a tilt angle written to InGame.lastZ, direction keys set InGame.lastZT, and touches are scaled
 * to an 800x480 space first. Back, menu and confirm keys pause, resume or leave a race. When a
 * race is over, doWinLose saves best scores and unlocks, builds the result text and shows the
 * result dialogs. All of this state is static and shared with InGame, Menu and Tracks.
 */
package net.brironix.turbofly.glsurface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import net.sollavio.turboflydemo.R;
import net.brironix.tools.Dialog;
import net.brironix.tools.Brironix2D3D;
import net.brironix.tools.BrironixTools;
import net.brironix.turbofly.InGame;
import net.brironix.turbofly.JumpyBall;
import net.brironix.turbofly.Menu;
import net.brironix.turbofly.Messages;
import net.brironix.turbofly.SplashScreen;
import net.brironix.turbofly.levels.Tracks;

public class GLSurface extends GLSurfaceView implements
		SurfaceHolder.Callback, SensorEventListener {
	/**
	 * Values for state, which picks the screen that input goes to; the splash screen gets no input
	 * here.
	 */
	public static final int SPLASH_SCREEN = 1;
	public static final int GAME = 2;
	public static final int MENU = 3;
	public static int state = SPLASH_SCREEN;

	/**
	 * Shared statics that the handlers read without null checks, so each must be set before state
	 * switches to its screen.
	 */
	public static InGame inGame = null;
	public static Menu menu = null;
	/**
	 * The last two raw tilt angles, used to smooth the next accelerometer reading.
	 */
	private float lastZ_raw1;
	private float lastZ_raw2;

	// Needed for Accelerometer
	public static int defOrientation;
	/**
	 * Activity that owns the dialogs and starts the browser intents.
	 */
	public Activity context;

	public void initSplash() {
		// initSplash is separate from the constructor, so the caller decides when the splash
		// renderer is attached.
		setRenderer(new SplashScreen(false, this));
	}

	public GLSurface(Activity context, int width, int height) {
		super(context);
		// Requests 8 bits per colour channel, a 16-bit depth buffer and no stencil buffer, to
		// match the RGBA_8888 surface format on the next line.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0); 
		getHolder().setFormat(PixelFormat.RGBA_8888);
		this.context = context;
		// Screen size is kept in static fields, which the touch handlers use to scale raw
		// coordinates.
		Brironix2D3D.width = width;
		Brironix2D3D.height = height;
		setKeepScreenOn(true);
	}

	public void onSensorChanged(SensorEvent sensorEvent) {

		// Locks the view so that the two smoothing fields are updated as one step.
		synchronized (this) {
			int sensorType = sensorEvent.sensor.getType();
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				float x = sensorEvent.values[0];
				float y = sensorEvent.values[1];
				float z = sensorEvent.values[2];
				// swap axes when the default orientation differs
				if (defOrientation != 1) {
					x = sensorEvent.values[1];
					y = -sensorEvent.values[0];
				}

				// tilt angle in degrees
				float angle = (float) Math.toDegrees(Math.asin((-y)
						/ (float) Math.sqrt((x * x) + (y * y) + (z * z))));

				if (angle > 90) {
					angle = 180 - angle;
				}
				if (angle < -90) {
					angle = -180 - angle;
				}

				// smooth small variations
				lastZ_raw2 = lastZ_raw1;
				lastZ_raw1 = angle;
				if (Math.abs(angle - lastZ_raw2) < 1.5) {
					angle = (lastZ_raw2 + lastZ_raw1) * 0.5f;
				}

				// Mode 0 and mode -1 give the same steering with opposite signs; other control
				// modes ignore the sensor.
				if (InGame.controlMode == 0)
					InGame.lastZ = -angle * 1.5f;

				if (InGame.controlMode == -1)
					InGame.lastZ = angle * 1.5f;
			}
			return;
		}

	}

	public boolean onKeyDown(int key, android.view.KeyEvent keyevent) {
		if (state == MENU) {
			return menu.doKeyDown(key, keyevent, context);
		} else {
			// In-race states 2 and 3 end the race. Key 1 always confirms it, and center or enter
			// confirm it only when KEYONLY is false.
			if (state == GAME
					&& (inGame.getState() == 2 || inGame.getState() == 3)) {
				if ((key == KeyEvent.KEYCODE_1)
						|| !JumpyBall.KEYONLY
						&& (key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER)) {
					doWinLose();
					return false;
				}
			}

			// The same confirm keys resume from state 5 or from a pause by setting the race back
			// to state 1.
			if (state == GAME
					&& (inGame.getState() == 5 || InGame.paused)
					&& ((key == KeyEvent.KEYCODE_1)
					|| !JumpyBall.KEYONLY
					&& (key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER))) {
				InGame.state = 1;
				InGame.paused = false;
				return true;
			}

			// Control mode 2 steers by keys: left keys set lastZT to -35, right keys set it to 35,
			// and the fire keys launch the weapon.
			if (state == GAME && InGame.state == 1
					&& InGame.controlMode == 2) {
				if (key == KeyEvent.KEYCODE_DPAD_LEFT
						|| key == KeyEvent.KEYCODE_A
						|| key == KeyEvent.KEYCODE_Q) {
					InGame.lastZT = -35;
					return true;
				} else if (key == KeyEvent.KEYCODE_DPAD_RIGHT
						|| key == KeyEvent.KEYCODE_P
						|| key == KeyEvent.KEYCODE_D
						|| key == KeyEvent.KEYCODE_Z || key == KeyEvent.KEYCODE_W) {
					InGame.lastZT = 35;
					return true;
				} else if (!JumpyBall.KEYONLY
						&& (key == KeyEvent.KEYCODE_SPACE
								|| key == KeyEvent.KEYCODE_ENTER || key == KeyEvent.KEYCODE_3 || key == KeyEvent.KEYCODE_DPAD_CENTER)
						|| key == KeyEvent.KEYCODE_1) {
					InGame.player.launchWeapon();
					return true;
				}
			}
			// Back, or menu while in a race, counts only when KEYONLY is false; keys 2 and enter
			// count in every case. Home never passes.
			if (key != KeyEvent.KEYCODE_HOME
					&& (!JumpyBall.KEYONLY
					&& (key == KeyEvent.KEYCODE_BACK || key == KeyEvent.KEYCODE_MENU && state == GAME)
					|| key == KeyEvent.KEYCODE_2 || key == KeyEvent.KEYCODE_ENTER)) {
				if (state == GAME
						&& (inGame.getState() == 2 || inGame
								.getState() == 3)) {
					doWinLose();
				} else if (state == GAME) {
					// A second back press while paused goes to the menu. If menu is null it only
					// unpauses.
					if (InGame.paused) {
						InGame.paused = false;
						if (menu != null) {
							state = MENU;
							menu.load();
						}
						return true;
					} else {
						if (state == GAME
								&& inGame.getState() == 1) {
						}
						// The race is paused before the dialog opens. With KEYONLY no dialog is
						// shown, and another press of the same key leaves to the menu.
						InGame.paused = true;
						if (!JumpyBall.KEYONLY) {
							new AlertDialog.Builder(context)
									.setMessage(
											Messages.getString(R.string.GLSurfaceViewS3))
									.setNegativeButton(
											Messages.getString(R.string.GLSurfaceViewS4),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// The resume button puts a race that was in state 5
													// back to state 1 before unpausing it.
													if (state == GAME
															&& inGame.getState() == 5) {
														InGame.state = 1;
													}
													InGame.paused = false;
													return;
												}
											})
									.setPositiveButton(
											Messages.getString(R.string.GLSurfaceViewS5),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													InGame.paused = false;
													if (menu != null) {
														state = MENU;
														menu.load();
													}
													return;
												}
											}).show();
						}
					}
				}
			}
			return false;
		}
	}

	public boolean onKeyUp(int key, android.view.KeyEvent keyevent) {
		if (state == GAME && InGame.state == 1
				&& InGame.controlMode == 2) {
			// A release clears lastZT only if it still holds that key's direction, so letting go
			// of left while right is held does not stop the right turn.
			if ((key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_A || key == KeyEvent.KEYCODE_Q)
					&& InGame.lastZT == -35) {
				InGame.lastZT = 0;
				return true;
			} else if ((key == KeyEvent.KEYCODE_DPAD_RIGHT
					|| key == KeyEvent.KEYCODE_P || key == KeyEvent.KEYCODE_D
					|| key == KeyEvent.KEYCODE_Z || key == KeyEvent.KEYCODE_W)
					&& InGame.lastZT == 35) {
				InGame.lastZT = 0;
				return true;
			}
		}
		return false;
	}

	private void doTouchDown(float xa, float ya) {
		float x, y;
		// Maps raw pixels onto an 800x480 layout. Example: on a 1600-pixel-wide screen, x=800
		// becomes 400.
		x = 800 * (xa ) / Brironix2D3D.width;
		y = 480 * (ya ) / Brironix2D3D.height;

		if (state == MENU) {
			menu.doTouchDown(x, y, context);
		} else if (state == GAME) {
			inGame.doTouchDown(x, y, context);
		}
	}

	void doTouchUp(float xa, float ya) {
		float x, y;
		x = 800 * (xa ) / Brironix2D3D.width;
		y = 480 * (ya ) / Brironix2D3D.height;		
		if (state == MENU) {
			menu.doTouchUp(x, y, context);
		} else if (state == GAME) {
			// On blackberry builds, a tap in the top-right 96x96 corner of the layout acts as the
			// back key.
			if (x > 704 && y < 96 && JumpyBall.blackberry) {
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
			} else {
				// A tap while the race is in end state 2 or 3 confirms the result and is not
				// passed to inGame.
				if ((inGame.getState() == 2 || inGame.getState() == 3)) {
					doWinLose();
				} else
					inGame.doTouchUp(x, y, context);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Move events are sent as touch-downs, so a drag acts like repeated presses at each new
		// position. Events are always consumed.
		if (action == MotionEvent.ACTION_DOWN) {
			doTouchDown(event.getX(), event.getY());
		} else if (action == MotionEvent.ACTION_MOVE) {
			doTouchDown(event.getX(), event.getY());
		} else if (action == MotionEvent.ACTION_UP) {
			doTouchUp(event.getX(), event.getY());
		}
		return true;
	}

	/**
	 * Builds the end-of-race result. s1 is the headline, s2 the detail line and s3 the unlock
	 * note. It also stores best scores and unlocks, then hands control back to the menu through a
	 * dialog.
	 */
	void doWinLose() {
		boolean success = false;
		int level;
		String curBest = "best";
		String s1 = "";
		String s2 = "";
		String s3 = "";
		int posOrTime=0;
		// Mode 0 is the level sequence, whose target comes from lvlScore. Other modes play a free
		// track with fixed targets: place 3, 30, or a score above 0.
		if (Tracks.mode == 0) {
			level = Tracks.lvlTrack[Tracks.currentLvl];
			posOrTime = Tracks.lvlScore[Tracks.currentLvl];
			menu.setState(10);
			// A level is unlocked only from the highest unlocked level, never past the last one,
			// and only when the race met its target. Ship and track unlocks rise to at least the
			// new level's values.
			if (Tracks.currentLvl == Tracks.nbUnlocked - 1
					&& Tracks.currentLvl != Tracks.nbLvls - 1
					&& ((Tracks.currentMode == 0 && InGame.pos <= posOrTime) ||
							(Tracks.currentMode == 1 && InGame.state == 3) ||
					(Tracks.currentMode == 2 && InGame.scoreInfini > posOrTime))) {
				s3 = Messages.getString(R.string.GLSurfaceViewS8);
				Tracks.nbUnlocked = Math.min(Tracks.nbUnlocked + 1,
						Tracks.nbLvls);
				Tracks.nbShipUnlocked = Math.max(
						Tracks.lvlBaseship[Tracks.nbUnlocked - 1] + 1,
						Tracks.nbShipUnlocked);
				Tracks.nbTrackUnlocked = Math.max(
						Tracks.lvlTrack[Tracks.nbUnlocked - 1] + 1,
						Tracks.nbTrackUnlocked);
				BrironixTools.setValue("unlockedtracks", Tracks.nbUnlocked);
				BrironixTools.setValue("unlockedships", Tracks.nbShipUnlocked);
				BrironixTools.setValue("unlockedsolotracks",
						Tracks.nbTrackUnlocked);
			}
		} else {
			level = Tracks.currentTrack;
			if (Tracks.currentMode == 0) {
				posOrTime = 3;
			} else if (Tracks.currentMode == 1) {
				posOrTime = 30;
			} else if (Tracks.currentMode == 2) {
				posOrTime = 0;
			}
			menu.setState(2);
		}
		// Key for the stored best, for example level 4 in mode 1 gives "best4m1". -1 means nothing
		// has been stored yet.
		curBest += level;
		curBest += "m";
		curBest += Tracks.currentMode;
		s1 = Messages.getString(R.string.GLSurfaceViewS13);
		int storedScore = BrironixTools.getIntValue(curBest, -1);
		// Mode 2 keeps the highest score. The other modes keep the shortest time in seconds, and
		// only when the target was reached.
		if (Tracks.currentMode == 2) {
			if (storedScore == -1 || storedScore < InGame.scoreInfini) {
				s1 = Messages.getString(R.string.GLSurfaceViewS15);
				BrironixTools.setValue(curBest, InGame.scoreInfini);
			}
		} else if ((Tracks.currentMode == 0 && InGame.pos <= posOrTime) ||
				(Tracks.currentMode == 1 && InGame.state == 3)) {
			if (storedScore == -1 || storedScore > Brironix2D3D.minute
					* 60 + Brironix2D3D.second) {
				s1 = Messages.getString(R.string.GLSurfaceViewS15);
				BrironixTools.setValue(curBest, Brironix2D3D.minute * 60
						+ Brironix2D3D.second);
			}
		}
		int score = InGame.pos;
		// Times are zero-padded to mm:ss, for example 3 min 7 s gives "03:07".
		if (Tracks.currentMode == 0 && InGame.pos == 1) {
			success = true;
			score = Brironix2D3D.minute * 60
					+ Brironix2D3D.second;
			s2 = Messages.getString(R.string.GLSurfaceViewS17);
			if (Brironix2D3D.minute < 10)
				s2 += "0";
			s2 += Brironix2D3D.minute;
			s2 += ":";
			if (Brironix2D3D.second < 10)
				s2 += "0";
			s2 += Brironix2D3D.second;
		} else if (Tracks.currentMode == 0 && InGame.pos <= posOrTime) {
			s2 = Messages.getString(R.string.GLSurfaceViewS21);
			s2 += InGame.pos;
		} else if (Tracks.currentMode == 1 && InGame.state == 3) {
			success = true;
			score = Brironix2D3D.minute * 60
					+ Brironix2D3D.second;
			s2 = Messages.getString(R.string.GLSurfaceViewS22);
			if (Brironix2D3D.minute < 10)
				s2 += "0";
			s2 += Brironix2D3D.minute;
			s2 += ":";
			if (Brironix2D3D.second < 10)
				s2 += "0";
			s2 += Brironix2D3D.second;
		} else if (Tracks.currentMode == 1 || Tracks.currentMode == 0) {
			s1 = Messages.getString(R.string.GLSurfaceViewS28);
			s2 = Messages.getString(R.string.GLSurfaceViewS22);
			if (Brironix2D3D.minute < 10)
				s2 += "0";
			s2 += Brironix2D3D.minute;
			s2 += ":";
			if (Brironix2D3D.second < 10)
				s2 += "0";
			s2 += Brironix2D3D.second;
		} else if (Tracks.currentMode == 2 && InGame.scoreInfini > posOrTime) {
			success = true;
			score = InGame.scoreInfini;
			s2 = Messages.getString(R.string.GLSurfaceViewS26);
			s2 += InGame.scoreInfini;
		}
		else
		{
			s1 = Messages.getString(R.string.GLSurfaceViewS28);
			s2 = Messages.getString(R.string.GLSurfaceViewS29);
			s2 += InGame.scoreInfini;
		}
		if (Tracks.mode == 0) {
			menu.loadLevelInfo(Tracks.currentLvl);
		} else {
			menu.loadLevelInfo(Tracks.currentTrack);
		}
		// encode the score before sending it
		score += 1759;
		score = score * 29;
		score += 10000000 * ((score % 10000000) / 17 % 10);

		final int s = score;
		final String sl1 = s1;
		final String sl2 = s2;
		final String sl3 = s3;
		final String sl4 = Messages.getString(R.string.GLSurfaceViewS37);
		// A random id is drawn only when none is stored, and it is written back so later runs send
		// the same id.
		final int uid = BrironixTools.getIntValue("userid", (int) (Math
				.random() * 10000000));
		BrironixTools.setValue("userid", uid);
		// A success offers two choices: go back to the menu, or open the score page in the
		// browser. The browser choice sets the state to MENU without calling menu.load().
		if (success)
			new AlertDialog.Builder(context)
					.setMessage(sl1 + "\n" + sl2 + "\n" + sl3 + "\n" + sl4)
					.setNegativeButton(
							Messages.getString(R.string.GLSurfaceViewS38),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									state = MENU;
									menu.load();
									return;
								}
							}).setPositiveButton(
							Messages.getString(R.string.GLSurfaceViewS39),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri
													.parse("http://www.highscores.example/scores.php5?code=" + s + "&p=TurboFly&userid="+uid+"&mode="
															+ Tracks.currentMode
															+ "&level="
															+ Tracks.currentTrack + "&ship=" + Tracks.currentBaseship));
									context.startActivity(intent);
									state = MENU;
								}
							}).show();
		else {
			// Other results skip the score upload and show the menu's own dialog, whose button
			// uses the menu state set above.
			state = MENU;
			menu.load();
			menu.show((Dialog) (new Dialog()).setMessage(sl1 + "\n" + sl2
					+ "\n" + s3).setNegativeButton(
					Messages.getString(R.string.GLSurfaceViewS49), Menu.state));
		}
		final Activity activity = context;
		// When essai is set, another dialog follows the result. Its positive button opens fullURL
		// and then exits the app.
		if (JumpyBall.essai) {
			final String positive = Messages.getString(R.string.GLSurfaceViewS53);
			           new AlertDialog.Builder(activity)    
			             .setMessage(Messages.getString(R.string.GLSurfaceViewS50)+Messages.getString(R.string.GLSurfaceViewS51))    
			            .setNegativeButton(Messages.getString(R.string.GLSurfaceViewS52), null)    
			             .setPositiveButton(positive,    
			                   new DialogInterface.OnClickListener() {    
			                     public void onClick(DialogInterface dialog, int whichButton) {  
			             			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(JumpyBall.fullURL));
			             			activity.startActivity(intent);
			                    	 BrironixTools.exit();
			                     }    
			                  } ).show(); 	
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
