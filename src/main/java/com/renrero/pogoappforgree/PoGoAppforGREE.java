/*
 * Startup screen that moves on to HomeScreen one second after creation or when the startup image
 * is tapped. A daemon Timer fires on its own thread and posts to a Handler created with the
 * activity, so the launch runs on the main thread. Both launch paths cancel mTimer and null it,
 * and onStop cancels a pending one too.
 */
package com.renrero.pogoappforgree;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import jp.talveren.android.sdk.view.AppActivity;

public class PoGoAppforGREE extends AppActivity implements View.OnClickListener {
	private String TAG = "PoGoAppforGREE";

	private ImageView startup_image;
	private Timer mTimer = null;
	private TimerTask mTask = null;
	final Handler handler = new Handler();
	private View mClientView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			mClientView = getLayoutInflater().inflate(R.layout.startup_screen, null);
			super.onCreate( savedInstanceState );
		} catch (Exception e) {
			e.printStackTrace();
		}

		startup_image = (ImageView)findViewById(R.id.startup_image);
		startup_image.setOnClickListener(this);

		// Passing true makes the timer thread a daemon, so it does not keep the process alive.
		mTimer = new Timer(true);
		// handle API version 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			// API Version 5 later
			mTask = new TimerTask() {
				// runs on another thread
				@Override
				public void run() {
					// display thread post
					handler.post( new Runnable() {
						public void run() {
							Log.d(TAG, "Time out1");
							try {
								// Cancelling ends the timer thread after its single run. Nulling
								// tells onClick and onStop there is nothing left to cancel.
								mTimer.cancel();
								mTimer = null;								
								/* start HomeScreen Activity */
								Intent intent = new Intent(PoGoAppforGREE.this, HomeScreen.class);
								startActivity(intent);
								// overridePendingTransition exists from API 5, which is why only
								// this branch sets the fade animation.
								overridePendingTransition(R.anim.fade, R.anim.hold);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			};
		} else {
			// API Version 4 older
			mTask = new TimerTask() {
				// runs on another thread
				@Override
				public void run() {
					// display thread post
					handler.post( new Runnable() {
						public void run() {
							Log.d(TAG, "Time out2");
							try{
								mTimer.cancel();
								mTimer = null;								
								/* start HomeScreen Activity */
								Intent intent = new Intent(PoGoAppforGREE.this, HomeScreen.class);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			};
		}
		// Issues a Timer 1 second later
		mTimer.schedule(mTask, 1000);
	}

	/****************************************************************
	 * Click
	 ***************************************************************/
	@Override
	public void onClick(View v) {
		if(v == startup_image) {
			Log.d(TAG, "Touch next");
			try{
				// A tap before the second elapses cancels the pending timer task.
				if(mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}
				/* start HomeScreen Activity */
				Intent intent = new Intent(PoGoAppforGREE.this, HomeScreen.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();	
			}
		}
	}

	@Override
	protected View getClientView() {
		return mClientView;
	}
	
	/****************************************************************
	 * onStop
	 ***************************************************************/
	protected void onStop() {
		super.onStop();
		// Leaving the screen before the timer fires cancels the scheduled task.
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

	}

	/* BACK KEY pushed processing */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity. Every key, back or not, returns true and is consumed here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			super.onKeyDown( keyCode, event );
			finish();
		}
		return true;
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}
}
