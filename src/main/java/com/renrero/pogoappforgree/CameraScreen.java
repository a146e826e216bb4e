/*
 * Full-screen camera activity that shows a live preview, focuses on request, saves each shot as a
 * JPEG and then opens EffectScreen on that file. onCreate opens the camera only to check that it
 * exists and whether it lists flash modes, then releases it. The surface callbacks reopen the
 * camera when the preview surface appears, set preview size, rotation and focus mode when the
 * surface changes, and release the camera when the surface goes away. A shot runs from the shutter
 * button, through an optional autofocus callback, to the picture callback. mInProgress blocks a
 * second shot until the file is saved, and mFocused lets an earlier manual focus skip autofocus.
 */
package com.renrero.pogoappforgree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class CameraScreen extends Activity {

	private static final String TAG = "CameraScreen";

	private SurfaceView mPreviewSurface;
	private SurfaceHolder holder;

	private ImageButton mShutterButton;
	private ImageButton mFlashModeButton;
	private ImageButton mFocusButton;

	/**
	 * Set when takePicture is called and cleared once the JPEG is saved and EffectScreen is
	 * started. While it is set, the shutter button does nothing.
	 */
	private boolean mInProgress;
	/**
	 * Starts as off and flips between off and on with each press of the flash button.
	 */
	private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
	/**
	 * Set once a focus started from the focus button finishes. After that, the shutter shoots
	 * without focusing again.
	 */
	private boolean mFocused = false;
	/**
	 * Owned by the surface callbacks. It is null whenever no preview surface holds the camera.
	 */
	private Camera mCamera = null;
	private String mFilePath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The title feature must be removed before setContentView, which otherwise throws. Any
			// failure in this block ends the activity.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.camera_screen_fl);
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

		try {
			mPreviewSurface = (SurfaceView) findViewById(R.id.surfaceView1);
			holder = mPreviewSurface.getHolder();
			holder.addCallback(mSurfaceListener);
			// Camera preview needs the push-buffers type on older platform versions. Later
			// versions set the type themselves and ignore this call.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

		mShutterButton = (ImageButton) findViewById(R.id.shutterButton);
		mShutterButton.setOnClickListener(mButtonListener);

		// カメラの状態の取得
		// Opening gives null without a back-facing camera, and throws while another app holds
		// the camera; either way there is nothing to show.
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (mCamera == null) {
			finish();
			return;
		}
		Camera.Parameters params = mCamera.getParameters();

		mFocusButton = (ImageButton) findViewById(R.id.focusButton);
		mFocusButton.setOnClickListener(mFocusButtonListener);

		mFlashModeButton = (ImageButton) findViewById(R.id.flashModeButton);
		// Null when the camera has no flash. In that case the flash button is hidden and never
		// gets a listener.
		List<String> flashModes = params.getSupportedFlashModes();
		if (flashModes == null) {
			mFlashModeButton.setVisibility(View.GONE);
		} else {
			mFlashModeButton.setOnClickListener(mFlashButtonListener);
		}

		// Released here so that surfaceCreated can open the camera again, because Camera.open
		// fails while the camera is still held.
		mCamera.release();
	}

	private SurfaceHolder.Callback mSurfaceListener = new SurfaceHolder.Callback() {
		public void surfaceCreated(SurfaceHolder holder) {
			Log.d(TAG, "surfaceCreated()");
			try {
				mCamera = Camera.open();
				Log.i(TAG, "Camera opened");

				if (mCamera == null) {
					Log.e(TAG, "Camera open fail");
				}

				// Only binds the preview to this surface. The preview starts in surfaceChanged,
				// after the parameters are set.
				mCamera.setPreviewDisplay(holder);
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d(TAG, "surfaceDestroyed()");
			if (mCamera != null) {
				// Preview is stopped before release. Setting mCamera to null makes the shutter
				// listener and onStop skip the camera.
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
			Log.i(TAG, "Camera released");
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.d(TAG, "surfaceChanged()");

			Camera.Parameters parameters = mCamera.getParameters();

			// setParameters throws on a preview size or focus mode that the camera does not list,
			// so each is set only when listed; otherwise the camera keeps its own.
			if (parameters.getSupportedPreviewSizes().contains(mCamera.new Size(640, 480))) {
				if (Build.MANUFACTURER.equals("samsung")) {
					parameters.setPreviewSize(640, 480);
				} else {
					parameters.setPreviewSize(640, 480);
				}
			}

			// Applies to the captured picture, not to the preview, and turns it by 90 degrees.
			parameters.setRotation(90);

			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			mCamera.setParameters(parameters);

			mCamera.startPreview();

			Log.i(TAG, "Camera preview started");
			Log.i(TAG, "width  : " + width);
			Log.i(TAG, "height : " + height);

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	private AutoFocusCallback mAutoFocusListener = new AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			Log.i(TAG, "AutoFocus : " + success);
			camera.autoFocus(null);
			// Takes the picture whether or not focus succeeded; the result is only logged.
			camera.takePicture(mShutterListener, null, mPictureListener);
			mInProgress = true;
		}
	};

	private AutoFocusCallback mAutoFocusOnlyListener = new AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			Log.i(TAG, "AutoFocusOnly : " + success);
			mFocusButton
					.setBackgroundResource(R.drawable.focus_button_1_2_focused_yoko);
			// From now on the shutter button shoots straight away instead of calling autoFocus
			// first.
			mFocused = true;
		}
	};

	private ShutterCallback mShutterListener = new ShutterCallback() {

		@Override
		public void onShutter() {
			Log.i(TAG, "onShutter");

		}
	};

	private OnClickListener mButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mCamera != null && mInProgress == false) {
				// On the manufacturer named here, or after a manual focus, the picture is taken at
				// once. Otherwise autofocus runs first, and mAutoFocusListener takes the picture
				// when it completes.
				if (Build.MANUFACTURER.equals("samsung") || mFocused) {
					mCamera.takePicture(mShutterListener, null,
							mPictureListener);
					mInProgress = true;
				} else {
					mCamera.autoFocus(mAutoFocusListener);
				}
			}
		}
	};

	private OnClickListener mFlashButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Flips the stored mode before it is applied. setFlashMode only passes it to the
			// camera if the camera lists that mode.
			if(mFlashMode == Camera.Parameters.FLASH_MODE_OFF) {
				mFlashMode = Camera.Parameters.FLASH_MODE_ON;
			} else  {
				mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
			}
			setFlashMode(mFlashMode);
		}
	};
	
	private OnClickListener mFocusButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Shows the unfocused image until mAutoFocusOnlyListener swaps in the focused one.
			mCamera.autoFocus(mAutoFocusOnlyListener);
			mFocusButton.setBackgroundResource(R.drawable.focus_button_1_2_yoko);
		}
	};
	
	/**
	 * Searches the camera's listed flash modes for mode. On a match it applies the mode and shows
	 * the matching button image. If mode is not listed, the parameters and the image stay as they
	 * were, even though mFlashMode has already flipped.
	 */
	private void setFlashMode(String mode) {
		Camera.Parameters params = mCamera.getParameters();
		List<String> flashModes = params.getSupportedFlashModes();

		if (flashModes != null) {
			Iterator<String> it = flashModes.iterator();
			while (it.hasNext()) {
				String elem = it.next();
				if (elem.equals(mode)) {
					params.setFlashMode(mode);
					mCamera.setParameters(params);
					if(mode == Camera.Parameters.FLASH_MODE_ON){
						mFlashModeButton.setBackgroundResource(R.drawable.flush_button_3_1_yoko);
					} else {
						mFlashModeButton.setBackgroundResource(R.drawable.flush_button_3_2_yoko);
					}
					return;
				}
			}
		}
	}

	private PictureCallback mPictureListener = new PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Log.i(TAG, "Picture taken");
			// The preview stays stopped after the shot; nothing here restarts it.
			mCamera.stopPreview();

			if (data != null) {
				Log.i(TAG, "JPEG Picture Taken");

				// Photos go in a folder at the top of external storage, named from the app_dir
				// string plus "_camera". The folder is made if it is missing. Each file is named
				// after the current time in milliseconds, for example 123456789.jpg.
				String sdcardStr = Environment.getExternalStorageDirectory()
						.toString();
				String appDirName = sdcardStr
						+ "/"
						+ getResources().getString(R.string.app_dir)
						+ "_camera";

				File appDir = new File(appDirName);
				if (!appDir.exists()) {
					appDir.mkdir();
				}

				mFilePath = appDirName + "/"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg";

				FileOutputStream outFile = null;
				boolean written = false;
				try {
					Log.i(TAG, "JPEG Picture Save Start");
					outFile = new FileOutputStream(mFilePath);

					outFile.write(data);
					written = true;
				} catch (IOException e) {
					e.printStackTrace();
					// A write failure ends the activity, and the finally block still closes the
					// stream. Because written stays false, EffectScreen is not started.
					finish();
				} finally {

					// EffectScreen starts only after the whole JPEG is written and the file closes
					// without error. mInProgress is cleared only on this path.
					if (outFile != null) {
						try {
							outFile.close();
							Log.i(TAG, "JPEG Picture Save End");

							if (written) {
								File f = new File(mFilePath);
								Uri uri = Uri.fromFile(f);

								Log.i(TAG, "Start EffectScreen from Camera");
								Intent intent = new Intent(CameraScreen.this,
										EffectScreen.class);
								intent.setData(uri);
								startActivity(intent);
								Log.i(TAG, "Start EffectScreen from Camera end");
								mInProgress = false;
							}

						} catch (IOException e) {
							e.printStackTrace();
							finish();
						}
					}
				}
			}
		}
	};
	
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		Log.i(TAG,"onConfigurationChanged=" + newConfig);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity. Every key, back included, is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			finish();
		}
		return true;
	}

	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		super.onStop();
		// Starting EffectScreen stops this activity, so it finishes at that point and is not left
		// on the back stack.
		finish();

		// Releases the camera in case surfaceDestroyed has not already done so.
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}

	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
	}

}
