/*
 * Tests of HomeScreen and the small screens it opens. Each button starts a known activity, the
 * file button picks a picture and hands its URI to EffectScreen, and the invitation dialog stores
 * ids that InvitationManager counts. The last test forces an old platform version so the camera
 * button goes through the system camera app, then recreates Home before the result arrives.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Home, Help, News and friend invitations. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * JUnit makes a new instance per test, so every test gets a freshly started Home.
     */
    private final HomeScreen home = Robolectric.setupActivity(HomeScreen.class);

    private String clickAndGetStarted(int id) {
        home.findViewById(id).performClick();
        // Reads and removes the next started intent, so clicks are checked one at a time in order.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensAndBackPops() {
        assertEquals(CameraScreen.class.getName(), clickAndGetStarted(R.id.cameraButton));
        assertEquals(HelpScreen.class.getName(), clickAndGetStarted(R.id.helpButton));
        assertEquals(NewsScreen.class.getName(), clickAndGetStarted(R.id.newsLink));
        assertEquals(PogoSettingPreference.class.getName(), clickAndGetStarted(R.id.fontsetButton));

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void pickedPictureOpensEffectScreen() {
        home.findViewById(R.id.filereadButton).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The file button asks for any image by ACTION_PICK for a result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is handed to EffectScreen unchanged as its data.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent effects = shadowOf(home).getNextStartedActivity();
        assertEquals(EffectScreen.class.getName(), effects.getComponent().getClassName());
        assertEquals(picked, effects.getData());
    }

    @Test
    public void helpAndNewsOkPopsThem() {
        HelpScreen help = Robolectric.setupActivity(HelpScreen.class);
        help.findViewById(R.id.okButton).performClick();
        assertTrue(help.isFinishing());

        NewsScreen news = Robolectric.setupActivity(NewsScreen.class);
        news.findViewById(R.id.okButton).performClick();
        assertTrue(news.isFinishing());
    }

    private void invite(String ids, int button) {
        home.findViewById(R.id.invitationButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's own view is the EditText the ids are typed into.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(ids);
        dialog.getButton(button).performClick();
        // Idling runs what the dialog button posted, so the ids are stored before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invitedIdsAreCountedAndCancelAddsNone() {
        // "u1, u2" then "u2,u3" count 3: the space after a comma is ignored and the repeated u2
        // counts once.
        invite("u1, u2", DialogInterface.BUTTON_POSITIVE);
        invite("u2,u3", DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, new InvitationManager(home).getInvitedNum());

        // Cancelling the dialog adds nothing.
        invite("u4", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, new InvitationManager(home).getInvitedNum());
    }

    /**
     * Before Android 2.0 the camera app takes the shot, and Home may be recreated meanwhile. The
     * platform is made that old for the click: SDK 4, and no rewriting of the output file's URI.
     */
    @Test
    public void cameraAppShotOpensEffectScreenAfterHomeIsRecreated() {
        // The controller is kept so the same Home can be recreated later.
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        ApplicationInfo info = controller.get().getApplicationInfo();
        int sdk = Build.VERSION.SDK_INT;
        int target = info.targetSdkVersion;
        // The platform version and target are restored in finally so later tests see the real
        // values.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 4);
        info.targetSdkVersion = Build.VERSION_CODES.R;
        try {
            controller.get().findViewById(R.id.cameraButton).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            info.targetSdkVersion = target;
        }
        IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The output URI given to the camera app is the one to expect later.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // The recreated Home gets a result with no data, yet it still opens EffectScreen with the
        // earlier output URI, so that URI must survive recreation.
        HomeScreen recreated = controller.recreate().get();
        recreated.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        assertEquals(output, shadowOf(recreated).getNextStartedActivity().getData());
    }
}
