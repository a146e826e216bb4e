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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        Field field = CameraScreen.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        camera = (Camera) field.get(screen);
        assertTrue(shadowOf(camera).isPreviewing());
    }

    private File assertShotHandedToEffectScreen() {
        Intent effects = shadowOf(screen).getNextStartedActivity();
        assertEquals(EffectScreen.class.getName(), effects.getComponent().getClassName());
        File shot = new File(effects.getData().getPath());
        assertTrue(shot.isFile());
        return shot;
    }

    @Test
    public void shutterFocusesSavesTheShotAndOpensEffectScreen() {
        screen.findViewById(R.id.shutterButton).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        File shot = assertShotHandedToEffectScreen();
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                screen.getString(R.string.app_dir) + "_camera"), shot.getParentFile());
        assertTrue(shot.getName().matches("\\d+\\.jpg"));

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterTheFocusButtonTheShutterShootsAtOnceAndFlashToggles() {
        screen.findViewById(R.id.focusButton).performClick();
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        screen.findViewById(R.id.shutterButton).performClick();
        assertShotHandedToEffectScreen();

        View flash = screen.findViewById(R.id.flashModeButton);
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }
}
