/*
 * Drives the splash activity PoGoAppforGREE under Robolectric. A real sleep lets the timed switch
 * come due, and idling the main looper then runs whatever was posted to it. Each test reads the
 * next started Intent from the shadow. That read consumes the Intent, so a later read gives null
 * unless another start has happened since.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the splash, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PoGoAppforGREETest {

    @Test
    public void splashOpensHomeScreenAfterOneSecond() throws Exception {
        PoGoAppforGREE splash = Robolectric.setupActivity(PoGoAppforGREE.class);
        assertTrue(splash.findViewById(R.id.startup_image).isShown());
        // Idling right after setup runs only what is already due, so no switch may have started
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The 1.3 s real sleep outlasts the one-second wait, and the idle that follows runs what
        // was posted meanwhile.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());

        // The captured Intent opens HomeScreen just as the splash would have opened it.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        for (int id : new int[] {R.id.cameraButton, R.id.filereadButton, R.id.helpButton,
                R.id.fontsetButton, R.id.invitationButton, R.id.newsLink}) {
            // isShown is true only when the view and every parent up to an attached window are
            // visible.
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void tapOpensHomeScreenAtOnceAndOnlyOnce() throws Exception {
        PoGoAppforGREE splash = Robolectric.setupActivity(PoGoAppforGREE.class);
        splash.findViewById(R.id.startup_image).performClick();
        assertEquals(HomeScreen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // After the tap has acted, waiting past the delay must start nothing more, so the timed
        // switch must not fire a second time.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void stoppingBeforeTheSecondCancelsTheSwitchAndBackFinishes() throws Exception {
        ActivityController<PoGoAppforGREE> controller = Robolectric.buildActivity(PoGoAppforGREE.class).setup();
        // Pausing and stopping before the second is up must cancel the pending switch.
        controller.pause().stop();
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.restart().start().resume();
        // Back goes straight to onKeyDown and is not dispatched, so the activity's own key
        // handling must finish it.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
    }
}
