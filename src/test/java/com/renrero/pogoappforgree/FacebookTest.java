/*
 * Tests of Facebook sign-in and photo upload. FacebookAuthor starts ConsentActivity for a result;
 * signIn builds that activity from the started intent, clicks one of its buttons by child index
 * and hands the result back, after which the token sits in the "pogoapp" preferences under
 * "fb_token". post opens PostCommentInputScreen with a picture path and caption and presses its
 * post button, and uploads are read back from AsyncFacebookRunner's list of uploaded photos.
 * Uploading works only after a sign-in has stored a token.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.ConsentActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Facebook sign-in and posting, against the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * Child indexes of the consent page's buttons: index 1 allows and index 2 cancels.
     */
    private static final int ALLOW = 1;
    private static final int CANCEL = 2;

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences saved = app.getSharedPreferences("pogoapp", Context.MODE_PRIVATE);

    /** Signs in, answering the consent screen with the button at the given place. */
    private FacebookAuthor signIn(int button) {
        FacebookAuthor author = Robolectric.setupActivity(FacebookAuthor.class);
        IntentForResult asked = shadowOf(author).getNextStartedActivityForResult();
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class, asked.intent).setup().get();
        // The first child of the content frame is the consent page whose children are its buttons.
        ViewGroup page = (ViewGroup) ((ViewGroup) consent.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(button).performClick();
        assertTrue(consent.isFinishing());
        // The consent screen's own result code and data go back to the author, as the system would
        // deliver them.
        shadowOf(author).receiveResult(asked.intent, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        assertTrue(author.isFinishing());
        return author;
    }

    @Test
    public void allowStoresTheTokenAndCancelStoresNone() {
        FacebookAuthor cancelled = signIn(CANCEL);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // Cancelling stores no token, so the empty default comes back.
        assertEquals("", saved.getString("fb_token", ""));

        FacebookAuthor allowed = signIn(ALLOW);
        assertEquals(Activity.RESULT_OK, shadowOf(allowed).getResultCode());
        // Allowing stores a 36-character token.
        assertEquals(36, saved.getString("fb_token", "").length());
    }

    private PostCommentInputScreen post(File picture, String caption) throws Exception {
        // The post type travels in the intent's flags, not in an extra; the picture goes by its
        // file path.
        Intent intent = new Intent(app, PostCommentInputScreen.class).setFlags(Const.POST_TYPE_FACEBOOK)
                .putExtra(Const.PIC_PATH, picture.getPath());
        PostCommentInputScreen screen = Robolectric.buildActivity(PostCommentInputScreen.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.postCommentText)).setText(caption);
        screen.findViewById(R.id.postExecButton).performClick();
        return screen;
    }

    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "saved.jpg");
        // A few bytes stand for the JPEG; the upload must carry exactly these bytes.
        Files.write(file.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        return file;
    }

    @Test
    public void uploadSendsThePictureWithItsCaption() throws Exception {
        signIn(ALLOW);
        File picture = picture();
        PostCommentInputScreen screen = post(picture, "our picnic");
        // A progress dialog shows while the upload runs in the background; the screen closes once
        // it succeeds.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        CommentInputScreenTest.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // After a successful post the remaining-characters counter and its two labels are hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.restCharNum).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nokori_text).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.moji_text).getVisibility());

        Bundle uploaded = AsyncFacebookRunner.uploadedPhotos.get(AsyncFacebookRunner.uploadedPhotos.size() - 1);
        assertEquals("our picnic", uploaded.getString("caption"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), uploaded.getByteArray("picture"));
    }

    @Test
    public void refusedOrUnreadableUploadLeavesTheScreenOpen() throws Exception {
        // No sign-in here, so no token is stored: the upload is refused, nothing is added to the
        // list and the error is logged.
        int before = AsyncFacebookRunner.uploadedPhotos.size();
        PostCommentInputScreen refused = post(picture(), "no account");
        Dialog sending = ShadowDialog.getLatestDialog();
        // The sending dialog closes on failure, but the screen stays open.
        CommentInputScreenTest.await(() -> !sending.isShowing());
        assertFalse(refused.isFinishing());
        assertEquals(before, AsyncFacebookRunner.uploadedPhotos.size());
        assertTrue(ShadowLog.getLogsForTag("PostCommentInputScreen").stream()
                .anyMatch(log -> log.msg.startsWith("Facebook Error: ")));

        // The file was never created, so the post stops before any sending dialog is shown.
        PostCommentInputScreen missing = post(new File(app.getCacheDir(), "deleted.jpg"), "gone");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(missing.isFinishing());
    }
}
