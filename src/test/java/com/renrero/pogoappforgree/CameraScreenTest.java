/*
 * Robolectric tests of CameraScreen that take the shot through a real-looking flow: setup opens
 * the activity, runs the fake surface holder's callbacks so the preview starts, then pulls the
 * private camera out by reflection. Tests click the on-screen buttons, fire the shadow camera's
 * autofocus callback by hand, and check that an intent to EffectScreen carries the path of a file
 * that was actually written. The file tests share no state: each starts from a freshly opened
 * screen with its preview running.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    private CameraScreen screen;
    private Camera camera;

    /** Opens the screen and lets its preview surface come up, as the window does. */
    @Before
    public void openWithPreview() throws Exception {
        screen = Robolectric.setupActivity(CameraScreen.class);
        SurfaceView surface = screen.findViewById(R.id.surfaceView1);
        SurfaceHolder holder = surface.getHolder();
        // Each registered callback gets surfaceCreated before surfaceChanged, the order a window
        // uses; the preview only starts once both have run with a 640x480 size.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        // Reads the private field by its exact name, so renaming mCamera in CameraScreen breaks
        // every test here at setup.
        Field field = CameraScreen.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        camera = (Camera) field.get(screen);
        assertTrue(shadowOf(camera).isPreviewing());
    }

    private File assertShotHandedToEffectScreen() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // activity, or null when there is none.
        Intent effects = shadowOf(screen).getNextStartedActivity();
        assertEquals(EffectScreen.class.getName(), effects.getComponent().getClassName());
        // The shot's path comes from the intent's data URI; isFile proves the bytes reached
        // storage before EffectScreen was asked to open.
        File shot = new File(effects.getData().getPath());
        assertTrue(shot.isFile());
        return shot;
    }

    @Test
    public void shutterFocusesSavesTheShotAndOpensEffectScreen() {
        screen.findViewById(R.id.shutterButton).performClick();
        // A shutter click alone starts nothing: the shot is only taken once the autofocus callback
        // reports success on the next line.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        File shot = assertShotHandedToEffectScreen();
        // The shot lands in external storage under the app_dir string with "_camera" appended, and
        // is named by digits only, such as "123.jpg".
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                screen.getString(R.string.app_dir) + "_camera"), shot.getParentFile());
        assertTrue(shot.getName().matches("\\d+\\.jpg"));

        // Back finishes the screen rather than only closing the preview.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterTheFocusButtonTheShutterShootsAtOnceAndFlashToggles() {
        // After the focus button has focused, the shutter shoots straight away without waiting for
        // a second autofocus callback.
        screen.findViewById(R.id.focusButton).performClick();
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        screen.findViewById(R.id.shutterButton).performClick();
        assertShotHandedToEffectScreen();

        View flash = screen.findViewById(R.id.flashModeButton);
        // The flash button is shown for the shadow camera, and each click flips the flash mode: ON
        // after the first, OFF after the second.
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    /**
     * Storage that is full: the shot's file is the device that refuses every write. CameraScreen
     * is instrumented so that its clock, and so the file's name, is Robolectric's.
     */
    @Test
    @Config(instrumentedPackages = "com.renrero.pogoappforgree.CameraScreen")
    public void shotThatCannotBeWrittenIsNotHandedOn() throws Exception {
        // mkdirs returning true also proves the folder did not exist yet, so nothing else can
        // occupy the shot's name.
        File folder = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_dir) + "_camera");
        assertTrue(folder.mkdirs());
        // The link must carry exactly the name CameraScreen will choose, which is why the name
        // comes from the same shadowed clock; writing through it then fails.
        Files.createSymbolicLink(new File(folder, ShadowSystem.currentTimeMillis() + ".jpg").toPath(), Paths.get("/dev/full"));
        // Calls the private picture listener directly, bypassing takePicture, with a two-byte
        // payload standing for the taken picture.
        Field listener = CameraScreen.class.getDeclaredField("mPictureListener");
        listener.setAccessible(true);
        ((Camera.PictureCallback) listener.get(screen)).onPictureTaken(new byte[] {(byte) 0xff, (byte) 0xd8}, camera);

        // A failed write starts no activity, yet the screen still finishes instead of staying on a
        // broken preview.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraWithoutAutofocusOrVgaPreviewKeepsItsOwnSettings() {
        // The test relies on these edits being seen by the camera without a setParameters call, so
        // it keeps the flattened original and restores it in finally for later tests.
        Camera.Parameters params = camera.getParameters();
        String offered = params.flatten();
        try {
            // Offering only the fixed focus mode and only a 320x240 preview makes the camera lack
            // both autofocus and a 640x480 preview size.
            params.set("focus-mode-values", Camera.Parameters.FOCUS_MODE_FIXED);
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            params.set("preview-size-values", "320x240");
            params.setPreviewSize(320, 240);
            SurfaceView surface = screen.findViewById(R.id.surfaceView1);
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                // Re-running surfaceChanged makes the screen read the camera's parameters again
                // and pick its settings.
                callback.surfaceChanged(surface.getHolder(), 0, 640, 480);
            }
            // With nothing better offered, the screen leaves the fixed focus mode and the 320-wide
            // preview as they were.
            assertEquals(Camera.Parameters.FOCUS_MODE_FIXED, camera.getParameters().getFocusMode());
            assertEquals(320, camera.getParameters().getPreviewSize().width);
        } finally {
            params.unflatten(offered);
        }
    }
}
