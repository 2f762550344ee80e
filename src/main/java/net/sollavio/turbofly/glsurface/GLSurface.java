/*
 * Routes touch, key and accelerometer input for an OpenGL game view into shared static game state,
 * and at the end of a race records results and shows dialogs. The static `state` decides whether
 * touches and keys go to the shared `menu` or `inGame` object. Tilt readings become
 * `InGame.lastZ`, and keys in control mode 2 set `InGame.lastZT` or fire the weapon. doWinLose
 * unlocks career levels, saves best results through BrironixTools, and then either offers to open
 * the score page in a browser or returns to the menu with a message.
 */
package net.sollavio.turbofly.glsurface;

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

import net.sollavio.tools.Dialog;
import net.sollavio.tools.Brironix2D3D;
import net.sollavio.tools.BrironixTools;
import net.sollavio.turbofly.InGame;
import net.sollavio.turbofly.JumpyBall;
import net.sollavio.turbofly.Menu;
import net.sollavio.turbofly.Messages;
import net.sollavio.turbofly.SplashScreen;
import net.sollavio.turbofly.levels.Tracks;
import net.sollavio.turboflydemo.R;

/**
 * 
 * Vue OpenGL du jeu : capteurs, touches et écran tactile.
 * 
 */

public class GLSurface extends GLSurfaceView implements SurfaceHolder.Callback,
		SensorEventListener {

	/**
	 * Values for the static `state`. In SPLASH_SCREEN, neither the MENU nor the GAME branches
	 * match, so touches are ignored and onKeyDown returns false.
	 */
	public static final int SPLASH_SCREEN = 1;
	public static final int GAME = 2;
	public static final int MENU = 3;

	public static int state = SPLASH_SCREEN;

	/**
	 * Shared instances, null until assigned elsewhere. The GAME and MENU branches dereference them
	 * without checks, so each must be set before `state` takes that value.
	 */
	public static InGame inGame = null;

	public static Menu menu = null;

	public Activity context;

	/**
	 * The two most recent tilt angles in degrees, newest first, used to smooth sensor jitter.
	 */
	private float lastZ_raw1;
	private float lastZ_raw2;

	/**
	 * When this is 1, the accelerometer axes are used as they are. Any other value swaps x and y
	 * and negates the new y.
	 */
	public static int defOrientation;
	/*
	 * 1 : landscape normal
	 */

	public void initSplash() {
		// GLSurfaceView accepts setRenderer only once per view, so this must run once, before the
		// surface is used.
		setRenderer(new SplashScreen(false, this));
	}

	public GLSurface(Activity context, int width, int height) {
		super(context);
		// Requests 8 bits per RGBA channel, a 16-bit depth buffer and no stencil; the surface
		// format on the next step matches it.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		getHolder().setFormat(PixelFormat.RGBA_8888);

		this.context = context;

		// Touch handlers divide by these sizes to map input onto an 800x480 space, so they must be
		// non-zero.
		Brironix2D3D.width = width;
		Brironix2D3D.height = height;

		setKeepScreenOn(true);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Locking the view keeps the two-entry history consistent if callbacks overlap.
		synchronized (this) {
			int sensorType = event.sensor.getType();

			float zRaw1;
			switch (sensorType) {
			case Sensor.TYPE_ACCELEROMETER:
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];

				if (defOrientation != 1) {
					x = event.values[1];
					y = -event.values[0];
				}
				// Pitch is asin(-y / |g|). Example: x=0, y=-4.9, z=8.49 gives |g|≈9.8 and
				// asin(0.5)=30°. An all-zero reading divides by zero and yields NaN.
				zRaw1 = (float) Math.toDegrees(Math.asin(-y
						/ (float) Math.sqrt(x * x + y * y + z * z)));

				if (zRaw1 > 90.0f)
					zRaw1 = 180.0f - zRaw1;

				if (zRaw1 < -90.0f)
					zRaw1 = -180.0f - zRaw1;

				// Shifts the history. When the new angle is within 1.5° of the previous one, the
				// two are averaged: 10° then 11° gives 10.5°.
				lastZ_raw2 = lastZ_raw1;
				lastZ_raw1 = zRaw1;

				// lissage des petites variations
				if (Math.abs(zRaw1 - lastZ_raw2) < 1.5)
					zRaw1 = (lastZ_raw2 + lastZ_raw1) * 0.5f;
				// Applies a gain of 1.5 with a sign chosen by mode: 10.5° becomes -15.75 in mode 0
				// and 15.75 in mode -1. Other modes leave InGame.lastZ untouched.
				if (InGame.controlMode == 0)
					InGame.lastZ = -zRaw1 * 1.5f;
				if (InGame.controlMode == -1)
					InGame.lastZ = (zRaw1) * 1.5f;
				break;
			}

		}
	}

	/**
	 * The checks run in a fixed order. The menu takes every key; otherwise a finished race is
	 * confirmed, a pause is resumed, keyboard steering is applied, and last the back-style keys
	 * toggle pausing. An earlier match returns before later ones can see the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean retour;
		if (state == MENU) {
			retour = menu.doKeyDown(keyCode, msg, context);
		} else {
			// partie gagnée ou perdue
			if (state == GAME
					&& (inGame.getState() == InGame.LOSE || inGame.getState() == InGame.WIN)
					&& (keyCode == KeyEvent.KEYCODE_1
							|| (!JumpyBall.KEYONLY && keyCode == KeyEvent.KEYCODE_ENTER) || (!JumpyBall.KEYONLY && keyCode == KeyEvent.KEYCODE_DPAD_CENTER

					))) {
				doWinLose();
				return false;
			}

			// A pause counts either when InGame reports PAUSE or when the static paused flag is
			// set, and both are cleared to resume.
			if (state == GAME && (inGame.getState() == InGame.PAUSE || InGame.paused)
					&& (keyCode == KeyEvent.KEYCODE_1
							|| (!JumpyBall.KEYONLY && keyCode == KeyEvent.KEYCODE_ENTER) || (!JumpyBall.KEYONLY && keyCode == KeyEvent.KEYCODE_DPAD_CENTER

					))) {
				InGame.state = InGame.PLAY;
				InGame.paused = false;
				return true;
			}

			// Keyboard steering only applies while playing in control mode 2. Left keys set a
			// target of -35 and right keys +35, and onKeyUp clears the target on release.
			if (state == GAME  && InGame.state == InGame.PLAY) {
				// contrôle au clavier
				if (InGame.controlMode == 2) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
							|| keyCode == KeyEvent.KEYCODE_A
							|| keyCode == KeyEvent.KEYCODE_Q) {
						InGame.lastZT = -35.0f;
						return true;
					}
					if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
							|| keyCode == KeyEvent.KEYCODE_P
							|| keyCode == KeyEvent.KEYCODE_D
							|| keyCode == KeyEvent.KEYCODE_Z
							|| keyCode == KeyEvent.KEYCODE_W) {
						InGame.lastZT = 35.0f;
						return true;
					}

					if ((!JumpyBall.KEYONLY && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
							|| keyCode == KeyEvent.KEYCODE_ENTER
							|| keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_SPACE))
							|| keyCode == KeyEvent.KEYCODE_1) {
						// Key 1 fires even when KEYONLY is set, while Enter, D-pad center, 3 and
						// space only fire when it is not.
						InGame.player.launchWeapon();
						return true;
					}

				}
			}

			retour = false;
			// HOME is never handled. Back, and Menu during a game, count only without KEYONLY,
			// while 2 and Enter always count.
			if (keyCode != KeyEvent.KEYCODE_HOME
					&& ((!JumpyBall.KEYONLY && (keyCode == KeyEvent.KEYCODE_BACK || (keyCode == KeyEvent.KEYCODE_MENU && state == GAME))) || keyCode == KeyEvent.KEYCODE_2
							|| (keyCode == KeyEvent.KEYCODE_ENTER)

					)) {
				// After a win or loss, these keys open the result instead of pausing.
				if (state == GAME && (inGame.getState() == InGame.LOSE || inGame.getState() == InGame.WIN)) {
					doWinLose();
					return false;
				}
			
					// The first press sets paused and, unless KEYONLY, shows a resume/quit dialog,
					// returning false. A second press while paused clears the flag, switches to
					// the menu if one exists, and returns true.
					if (state == GAME) {
						if (InGame.paused) {
							InGame.paused = false;
							if (menu != null) {
								state = MENU;
								menu.load();
							}
							return true;
						} else {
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
														// Resume restores PLAY only if the game is in PAUSE,
														// but it always clears the paused flag.
														if (state == GAME
																&& inGame.getState() == InGame.PAUSE) {
															InGame.state = InGame.PLAY;
														}
														InGame.paused = false;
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
													}
												}).show();
							}
							return false;
						}
					}
				

			}

		}
		return retour;
	}

	/**
	 * Handle the key released in the view.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// Releasing a key only clears lastZT if the target still holds the value that key set.
		// Pressing right and then releasing left keeps the right target of 35.
		boolean retour = false;

		if (state == GAME && InGame.state == InGame.PLAY) {
			if (InGame.controlMode == 2) {
				if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT
						|| keyCode == KeyEvent.KEYCODE_A || keyCode == KeyEvent.KEYCODE_Q)
						&& (InGame.lastZT == -35.0f)) {
					InGame.lastZT = 0.0f;
					retour = true;

				}
				if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
						|| keyCode == KeyEvent.KEYCODE_P
						|| keyCode == KeyEvent.KEYCODE_D
						|| keyCode == KeyEvent.KEYCODE_Z || keyCode == KeyEvent.KEYCODE_W)
						&& (InGame.lastZT == 35.0f)) {
					InGame.lastZT = 0.0f;
					retour = true;

				}
			}
		}

		return retour;
	}

	/**
	 * ACTION_MOVE also arrives here, so a drag delivers repeated touch-downs. Example: on a
	 * 1280x720 screen, a touch at (640,360) maps to (400,240).
	 */
	private void doTouchDown(float x, float y) {
		// ramène les coordonnées à un écran de 800x480
		x = 800.0f * x / Brironix2D3D.width;
		y = 480.0f * y / Brironix2D3D.height;

		if (state == MENU) {
			menu.doTouchDown(x, y, context);
		} else if (state == GAME) {
			inGame.doTouchDown(x, y, context);
		}

	}

	void doTouchUp(float x, float y) {
		x = 800.0f * x / Brironix2D3D.width;
		y = 480.0f * y / Brironix2D3D.height;
		if (state == MENU) {
			menu.doTouchUp(x, y, context);
		} else if (state == GAME) {
			// On blackberry, the top-right 96x96 corner of the 800x480 space acts as the back key.
			// Passing a null event works because the GAME branches of onKeyDown never read it.
			if (x > 704 && y < 96 && JumpyBall.blackberry) {
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
			} else if (inGame.getState() == InGame.LOSE
					|| inGame.getState() == InGame.WIN) {
				doWinLose();
			} else {
				inGame.doTouchUp(x, y, context);
			}
		}
	}

	/**
	 * Handle touch screen motion event. The method is called by Android.
	 */
	public boolean onTouchEvent(final MotionEvent event) {

		// The raw action is compared without masking, so pointer-specific multi-touch actions
		// match none of the three cases and are ignored.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			doTouchDown(event.getX(), event.getY());
		} else if (action == MotionEvent.ACTION_MOVE) {
			doTouchDown(event.getX(), event.getY());
		} else if (action == MotionEvent.ACTION_UP) {
			doTouchUp(event.getX(), event.getY());
		}

		// Every touch is reported as consumed.
		return true;
	}

	/**
	 * Builds up to three message lines (heading, result, unlock notice), updates the saved best
	 * for the track and mode, then picks the dialog. The results come from static InGame, Tracks
	 * and Brironix2D3D values.
	 */
	void doWinLose() {

		String l1 = "";
		String l2 = "";
		String l3 = "";
		int visedScore = 0;
		int track = 0, score = 0;
		boolean canSubmit=false;
		String bs = "best";
		// In career mode, the next level unlocks only when playing the highest unlocked level, it
		// is not the last level, and the goal is met. The goal is a finish position at or under
		// the level target in NORMAL, a win in PURSUIT, or a score above the target in INFINITE.
		if (Tracks.mode == 0) {
			track = Tracks.lvlTrack[Tracks.currentLvl];
			visedScore = Tracks.lvlScore[Tracks.currentLvl];
			menu.setState(Menu.CAREER);
			if (Tracks.currentLvl == (Tracks.nbUnlocked - 1)) {
				if (Tracks.currentLvl != Tracks.nbLvls - 1) {
					if (((Tracks.currentMode == InGame.NORMAL && InGame.pos <= visedScore)
							|| (Tracks.currentMode == InGame.PURSUIT && InGame.state == InGame.WIN) || (Tracks.currentMode == InGame.INFINITE && InGame.scoreInfini > visedScore))) {

						l3 = Messages.getString(R.string.GLSurfaceViewS8);
						Tracks.nbUnlocked = Math.min(Tracks.nbUnlocked + 1,
								Tracks.nbLvls);
						// The ship and track unlock counts only ever grow, up to the newly
						// unlocked level's base ship and track index plus one, and all three
						// counts are saved.
						Tracks.nbShipUnlocked = Math.max(
								Tracks.lvlBaseship[Tracks.nbUnlocked - 1] + 1,
								Tracks.nbShipUnlocked);
						Tracks.nbTrackUnlocked = Math.max(
								Tracks.lvlTrack[Tracks.nbUnlocked - 1] + 1,
								Tracks.nbTrackUnlocked);
						BrironixTools.setValue("unlockedtracks",
								Tracks.nbUnlocked);
						BrironixTools.setValue("unlockedships",
								Tracks.nbShipUnlocked);
						BrironixTools.setValue("unlockedsolotracks",
								Tracks.nbTrackUnlocked);
					}
				}
			}
		} else {
			// Outside career mode, the target is a top-3 finish in NORMAL and any positive score
			// in INFINITE.
			track = Tracks.currentTrack;
			if (Tracks.currentMode == InGame.NORMAL) {
				visedScore = 3;
			} else if (Tracks.currentMode == InGame.PURSUIT) {
				visedScore = 30;
			} else if (Tracks.currentMode == InGame.INFINITE) {
				visedScore = 0;
			}

			menu.setState(Menu.LEVELS);

		}
		// The storage key joins track and mode: track 4 in mode 1 gives "best4m1".
		bs += track + "m" + Tracks.currentMode;

		l1 = Messages.getString(R.string.GLSurfaceViewS13);
		// A value of -1 means no record has been saved yet.
		int currentScore = BrironixTools.getIntValue(bs, -1);
		// In INFINITE a higher score is better. In the other modes a lower time in seconds is
		// better, saved only when the goal was met: 1:05 is stored as 65.
		if (Tracks.currentMode == InGame.INFINITE) {

			if (currentScore == -1 || currentScore < InGame.scoreInfini) {
				l1 = Messages.getString(R.string.GLSurfaceViewS15);
				BrironixTools.setValue(bs, InGame.scoreInfini);
			}

		} else {
			if ((Tracks.currentMode == InGame.NORMAL && InGame.pos <= visedScore)
					|| (Tracks.currentMode == InGame.PURSUIT && InGame.state == InGame.WIN)) {

				if (currentScore == -1
						|| currentScore > (Brironix2D3D.minute * 60 + Brironix2D3D.second)) {
					l1 = Messages.getString(R.string.GLSurfaceViewS15);
					BrironixTools.setValue(bs, (Brironix2D3D.minute * 60 + Brironix2D3D.second));
				}

			}
		}
		// Winning times are written as mm:ss with zero padding, so 1 min 5 s reads "01:05". Only
		// these results and INFINITE scores above the target set canSubmit.
		if (Tracks.currentMode == InGame.NORMAL && InGame.pos == 1) {
			l2 = Messages.getString(R.string.GLSurfaceViewS17);
			if (Brironix2D3D.minute < 10)
				l2 += "0";
			l2 += Brironix2D3D.minute;
			l2 += ":";
			if (Brironix2D3D.second < 10)
				l2 += "0";
			l2 += Brironix2D3D.second;
			canSubmit=true;
			score= Brironix2D3D.minute * 60 + Brironix2D3D.second;
		} else if (Tracks.currentMode == InGame.NORMAL && InGame.pos <= visedScore) {
			l2 = Messages.getString(R.string.GLSurfaceViewS21);
			l2 += InGame.pos;
		} else if (Tracks.currentMode == InGame.PURSUIT && InGame.state == InGame.WIN) {
			l2 = Messages.getString(R.string.GLSurfaceViewS22);
			if (Brironix2D3D.minute < 10)
				l2 += "0";
			l2 += Brironix2D3D.minute;
			l2 += ":";
			if (Brironix2D3D.second < 10)
				l2 += "0";
			l2 += Brironix2D3D.second;
			canSubmit=true;
			score= Brironix2D3D.minute * 60 + Brironix2D3D.second;
		} else if (Tracks.currentMode == InGame.PURSUIT
				|| Tracks.currentMode == InGame.NORMAL) {
			// A missed goal in NORMAL or PURSUIT gets the failure heading and still shows the
			// time.
			l1 = Messages.getString(R.string.GLSurfaceViewS28);
			l2 = Messages.getString(R.string.GLSurfaceViewS22);
			if (Brironix2D3D.minute < 10)
				l2 += "0";
			l2 += Brironix2D3D.minute;
			l2 += ":";
			if (Brironix2D3D.second < 10)
				l2 += "0";
			l2 += Brironix2D3D.second;
		} else if (Tracks.currentMode == InGame.INFINITE && InGame.scoreInfini>visedScore) {
			l2 = Messages.getString(R.string.GLSurfaceViewS26);
			l2 += InGame.scoreInfini;
			canSubmit=true;
			score= InGame.scoreInfini;
		} else {
			// An INFINITE score that is not above the target shows the failure lines with that
			// score.
			l1 = Messages.getString(R.string.GLSurfaceViewS28);
			l2 = Messages.getString(R.string.GLSurfaceViewS29);
			l2 += InGame.scoreInfini;

		}

		// Career mode indexes by level, other modes by track.
		if (Tracks.mode == 0) {
			menu.loadLevelInfo(Tracks.currentLvl);
		} else {
			menu.loadLevelInfo(Tracks.currentTrack);
		}
		
		// code de score envoyé au site
		int score3 = ((score + 1759) * 29);
		// Example for score 65: score3 = (65+1759)*29 = 52896, and 52896/17 = 3111, whose last
		// digit is 1, so score2 = 10052896.
		final int score2 = score3 + 10000000 * ((score3 % (10000000) / 17) % 10);
		// When no id is stored, a random id below 10,000,000 is the fallback, and writing it back
		// keeps it for later results.
		int userId = BrironixTools.getIntValue("userid",
				(int) (Math.random() * 10000000));
		BrironixTools.setValue("userid", userId);
		
		if (canSubmit) {
			// The negative button returns to the menu. The positive button opens a browser page
			// whose query carries score2, the user id, mode, track and ship, then sets state to
			// MENU.
			new AlertDialog.Builder(context)
			.setMessage(
					l1
							+ "\n"
							+ l2
							+ "\n"
							+ l3
							+ "\n"
							+ Messages.getString(R.string.GLSurfaceViewS37))
			.setNegativeButton(Messages.getString(R.string.GLSurfaceViewS38),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							state = MENU;
							menu.load();
						}
					})
			.setPositiveButton(Messages.getString(R.string.GLSurfaceViewS39),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://www.scores.example/scores.php5?code="+
											score2+"&p=TurboFly&userid="
											+ userId + "&mode="
											+ Tracks.currentMode + "&level="
											+ Tracks.currentTrack + "&ship="
											+ Tracks.currentBaseship)

									);


							context.startActivity(i);
							state = MENU;
						}
					}).show();
		}else {
			

			// Results that cannot be submitted go straight to the menu, shown there in the menu's
			// own dialog whose button returns to Menu.state.
			state=MENU;
			menu.load();
			menu.show(new Dialog().setMessage(l1+"\n"+l2+"\n"+l3).setNegativeButton(Messages.getString(R.string.GLSurfaceViewS49), Menu.state));
		}

		// When JumpyBall.essai is set, a second dialog follows every result. Its positive button
		// opens JumpyBall.fullURL and then calls BrironixTools.exit.
		if (JumpyBall.essai) {

			final Activity context1 = context;
			new AlertDialog.Builder(context)
			.setMessage(
					Messages
							.getString(R.string.GLSurfaceViewS50)
							+ Messages
									.getString(R.string.GLSurfaceViewS51))
			.setNegativeButton(Messages.getString(R.string.GLSurfaceViewS52), null)
			.setPositiveButton(Messages.getString(R.string.GLSurfaceViewS53),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(JumpyBall.fullURL));


							context1.startActivity(i);
							BrironixTools.exit();
						}
					}).show();

		}
	}

}
