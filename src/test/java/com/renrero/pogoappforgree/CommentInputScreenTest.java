/*
 * Tests of CommentInputScreen, which takes the photo stored in the ShareImageData application,
 * puts it in a frame, draws the typed comment below it, saves the result as JPEG and posts it to
 * the platform. openWithPhoto must store the photo before the activity is created, because the
 * screen reads it while starting. The pixel helpers read back the framed preview bitmap to find
 * where the lettering landed, and await polls the main looper until background work has logged its
 * result; FacebookTest reuses it.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.Callable;

import jp.talveren.android.sdk.view.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The comment and frame screen: frame, comment, save, and the post to the platform. */
@RunWith(RobolectricTestRunner.class)
public class CommentInputScreenTest {

    /**
     * Rows 560 to 599 of the 640-high framed picture lie below the photo, which ends at row 509,
     * so only the comment's lettering draws there.
     */
    private static final int TEXT_TOP = 560;
    private static final int TEXT_BOTTOM = 600;

    /**
     * The test application is the app's ShareImageData, the holder through which screens hand the
     * photo on.
     */
    private final ShareImageData app = (ShareImageData) RuntimeEnvironment.getApplication();

    /** Opens the screen as the effects screen does, with a green photo handed on. */
    static CommentInputScreen openWithPhoto() {
        // A 480x480 all-green photo, so any green pixel in the preview is photo and any other
        // colour is frame or text.
        Bitmap photo = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ((ShareImageData) RuntimeEnvironment.getApplication()).setPhotoData(photo);
        return Robolectric.setupActivity(CommentInputScreen.class);
    }

    private static Bitmap preview(Activity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.preview_image)).getDrawable()).getBitmap();
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.editText_comment)).setText(text);
    }

    /** The leftmost and rightmost column with a dark pixel in the comment's rows, or -1. */
    private static int[] textColumns(Bitmap image) {
        // Both columns stay -1 when no dark pixel turns up, which is how an empty comment shows.
        int[] columns = {-1, -1};
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = TEXT_TOP; y < TEXT_BOTTOM; y++) {
                // Lettering counts as any pixel whose red channel is below 100; the frame in these
                // rows must be lighter, as the empty-comment check shows.
                if (Color.red(image.getPixel(x, y)) < 100) {
                    // The left column is set once at the first hit; since x only increases, the
                    // right column ends on the last hit.
                    columns[0] = columns[0] < 0 ? x : columns[0];
                    columns[1] = x;
                }
            }
        }
        return columns;
    }

    /**
     * Up to 1000 tries, 10 ms apart with the main looper idled each time so posted results run,
     * about ten seconds in all; the last assert fails the test if the condition never holds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void photoGoesIntoTheFrameAndTheCommentIsDrawnBelowIt() {
        CommentInputScreen screen = openWithPhoto();
        Bitmap framed = preview(screen);
        // The frame is 540x640 with the photo at 30 to 509 on both axes: 30 + 480 + 30 = 540
        // across, leaving 130 rows below for the comment.
        assertEquals(540, framed.getWidth());
        assertEquals(640, framed.getHeight());
        assertEquals(Color.GREEN, framed.getPixel(30, 30));
        assertEquals(Color.GREEN, framed.getPixel(509, 509));
        assertNotEquals(Color.GREEN, framed.getPixel(29, 29));
        assertNotEquals(Color.GREEN, framed.getPixel(510, 510));
        assertEquals(-1, textColumns(framed)[0]);

        type(screen, "Hello");
        int[] columns = textColumns(preview(screen));
        // "Hello" is centred: the frame's midpoint is 270, and the text stays within 200 to 340.
        assertTrue(columns[0] > 200 && columns[1] < 340);
    }

    @Test
    public void longCommentShrinksToFitTheFrame() {
        CommentInputScreen screen = openWithPhoto();
        // Sixty W letters would be far wider than 540 pixels at the normal size, so the text must
        // be scaled down to span from about column 19 to about 521.
        type(screen, "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
        int[] columns = textColumns(preview(screen));
        assertTrue(columns[0] >= 19 && columns[0] < 40);
        assertTrue(columns[1] <= 521 && columns[1] > 500);
    }

    private Bitmap commented(String text) {
        CommentInputScreen screen = openWithPhoto();
        type(screen, text);
        return preview(screen);
    }

    @Test
    public void handwrittenFontSettingChangesTheLettering() {
        Bitmap standard = commented("Handwritten");
        // The font preference set to "1" picks the handwritten lettering; commit writes it at
        // once, before the next screen is opened.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.font_value), "1").commit();
        // sameAs compares every pixel, so the same text in the other font must differ somewhere.
        assertFalse(commented("Handwritten").sameAs(standard));
    }

    @Test
    public void saveWritesOneJpegPerText() throws Exception {
        CommentInputScreen screen = openWithPhoto();
        // Saved pictures go to external storage under the app_dir string with "_forGREE" appended.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_dir) + "_forGREE");
        type(screen, "first");
        screen.findViewById(R.id.saveButton).performClick();
        // The first save shows "saved" and writes a file; the second, with unchanged text, shows
        // "already saved" and writes none.
        assertEquals("保存しました", ShadowToast.getTextOfLatestToast());
        Thread.sleep(5);
        screen.findViewById(R.id.saveButton).performClick();
        assertEquals("保存済みです", ShadowToast.getTextOfLatestToast());
        assertEquals(1, folder.list().length);

        // Changing the comment makes the picture new again, so the next save adds a second JPEG.
        type(screen, "second");
        screen.findViewById(R.id.saveButton).performClick();
        assertEquals(2, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".jpg"));
    }

    @Test
    public void postToThePlatformSendsTheCommentAndClosesOnTheMood() throws Exception {
        final CommentInputScreen screen = openWithPhoto();
        // The post is only tried after the screen has logged a textId, which its own startup work
        // produces in the background.
        await(() -> ShadowLog.getLogsForTag("CommentInputScreen").stream().anyMatch(l -> l.msg.startsWith("textId:")));
        type(screen, "at the beach");

        screen.findViewById(R.id.send_button).performClick();
        // Send opens PostSelectScreen for a result; answering it with the GREE post type starts
        // the upload.
        Intent select = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PostSelectScreen.class.getName(), select.getComponent().getClassName());
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra(Const.POST_TYPE, Const.POST_TYPE_GREE));

        // Waits for the logged reply with status 200 whose body carries the typed comment as its
        // "data" value.
        await(() -> ShadowLog.getLogsForTag("CommentInputScreen").stream()
                .anyMatch(l -> l.msg.startsWith("Gresponse: [200]") && l.msg.contains("\"data\":\"at the beach\"")));
        AlertDialog mood = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(mood.isShowing());
        // Confirming the mood dialog ends the flow; idling the looper runs what the button posted.
        mood.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen closes with RESULT_OK, and the last entry in AppActivity's list of posted
        // moods names the app by its full name.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String posted = AppActivity.postedMoods.get(AppActivity.postedMoods.size() - 1);
        assertTrue(posted.contains(app.getString(R.string.app_fullname)));
    }
}
