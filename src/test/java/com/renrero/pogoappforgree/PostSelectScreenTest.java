/*
 * Checks which post buttons of PostSelectScreen act, depending on tokens stored in the "pogoapp"
 * preferences before the activity starts. A button that acts finishes the screen with RESULT_OK
 * and an Intent whose Const.POST_TYPE extra names the target. A button that does not act leaves
 * the screen open.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The post select screen: which buttons work with which saved tokens. */
@RunWith(RobolectricTestRunner.class)
public class PostSelectScreenTest {

    /**
     * Takes alternating keys and values. commit writes synchronously, so the activity built next
     * reads them.
     */
    private static void saveTokens(String... keysAndValues) {
        SharedPreferences.Editor editor =
                RuntimeEnvironment.getApplication().getSharedPreferences("pogoapp", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    /**
     * Builds a new screen on each call, so each button is tried on a fresh activity. A result of 0
     * means the POST_TYPE extra was missing.
     */
    private static int postTypeOf(int buttonId) {
        PostSelectScreen screen = Robolectric.setupActivity(PostSelectScreen.class);
        assertTrue(screen.findViewById(buttonId).performClick());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getIntExtra(Const.POST_TYPE, 0);
    }

    @Test
    public void withoutTokensOnlyThePlatformButtonWorks() {
        // A Twitter token without its secret must count as not signed in.
        saveTokens("tw_token", "t");
        PostSelectScreen screen = Robolectric.setupActivity(PostSelectScreen.class);
        // performClick returns false when no click listener ran, so both buttons must have none
        // here.
        assertFalse(screen.findViewById(R.id.post_twitter_button).performClick());
        assertFalse(screen.findViewById(R.id.post_facebook_button).performClick());
        assertEquals(R.drawable.post_twitter_button_touch,
                shadowOf(screen.findViewById(R.id.post_twitter_button).getBackground()).getCreatedFromResId());
        assertFalse(screen.isFinishing());

        // GREE posting needs no saved token and gives post type 100.
        assertEquals(100, postTypeOf(R.id.post_gree_button));
    }

    @Test
    public void savedTokensEnableTwitterAndFacebook() {
        saveTokens("tw_token", "t", "tw_token_Secret", "s", "fb_token", "f");
        // With all three tokens saved, Twitter gives 200 and Facebook gives 300.
        assertEquals(200, postTypeOf(R.id.post_twitter_button));
        assertEquals(300, postTypeOf(R.id.post_facebook_button));
    }
}
