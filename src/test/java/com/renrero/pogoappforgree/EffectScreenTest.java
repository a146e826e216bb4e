/*
 * Tests of EffectScreen, which loads the picture named by its intent's data, turns it by its EXIF
 * orientation, squares it to 480 pixels and shows it with the effect of whichever thumbnail has
 * focus. Next stores the result in the ShareImageData application and opens CommentInputScreen,
 * and an OK result from there closes this screen. The thumbnails of the second list stay locked
 * until InvitationManager has counted enough invited friends. Each test builds its own
 * red-over-blue JPEG, so pixel colours show how the picture was turned and filtered.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The effects screen, its thumbnails and their locks. */
@RunWith(RobolectricTestRunner.class)
public class EffectScreenTest {

    /**
     * A fresh folder per test, deleted afterwards, so the JPEG files never outlive their test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 640x480 JPEG, red above and blue below, with the given EXIF orientation. */
    private Uri jpeg(int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Blue everywhere, then red clipped to rows 0 to 239: red fills the top half and blue the
        // bottom half.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 640, 240);
        canvas.drawColor(Color.RED);
        // The orientation is part of the name so one test can build two pictures in the same
        // folder without overwriting.
        File file = folder.newFile("picked" + orientation + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 95 keeps the colours near pure, within what assertRedBlue's thresholds allow.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // The orientation tag is written after compress, because compress itself writes no EXIF
        // data.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    private EffectScreen open(Uri uri) {
        // setup runs the activity up to visible, so its window exists and a thumbnail can take
        // focus.
        return Robolectric.buildActivity(EffectScreen.class, new Intent().setData(uri)).setup().get();
    }

    private static Bitmap preview(Activity screen) {
        ImageView image = screen.findViewById(R.id.effect_preview_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Loose bounds, above 200 and below 60, absorb JPEG and scaling error.
     */
    private static void assertRedBlue(int red, int blue) {
        assertTrue(Color.red(red) > 200 && Color.blue(red) < 60);
        assertTrue(Color.blue(blue) > 200 && Color.red(blue) < 60);
    }

    @Test
    public void pickedPictureGetsTheEffectOfTheFocusedThumbnailAndNextHandsItOn() throws Exception {
        EffectScreen screen = open(jpeg(ExifInterface.ORIENTATION_NORMAL));
        View bw = screen.findViewById(R.id.bwThumbButton);
        // Taking focus is what applies the effect; no click is needed.
        assertTrue(bw.requestFocus());

        Bitmap shown = preview(screen);
        // The 640x480 picture is shown as a 480x480 square.
        assertEquals(480, shown.getWidth());
        assertEquals(480, shown.getHeight());
        int top = shown.getPixel(240, 100);
        int bottom = shown.getPixel(240, 380);
        // Black and white makes each pixel grey, so channels match; red and blue give different
        // greys, so top and bottom differ.
        assertEquals(Color.red(top), Color.blue(top));
        assertEquals(Color.green(bottom), Color.blue(bottom));
        assertNotEquals(top, bottom);
        // The focused thumbnail's label turns white.
        assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.bwText)).getCurrentTextColor());

        screen.findViewById(R.id.nextButton).performClick();
        Intent comment = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentInputScreen.class.getName(), comment.getComponent().getClassName());
        Bitmap handed = ((ShareImageData) screen.getApplication()).getPhotoData();
        // A distinct bitmap is handed on, yet it carries the same filtered pixels as the preview.
        assertNotEquals(shown, handed);
        assertEquals(top, handed.getPixel(240, 100));

        // An OK result from the comment screen closes the effects screen too.
        shadowOf(screen).receiveResult(comment, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exifNinetyTurnsThePicture() throws Exception {
        EffectScreen screen = open(jpeg(ExifInterface.ORIENTATION_ROTATE_90));
        Bitmap shown = preview(screen);
        // A 90-degree tag turns the picture clockwise, so the red top half ends up on the right at
        // column 380 and blue on the left at column 100.
        assertRedBlue(shown.getPixel(380, 240), shown.getPixel(100, 240));

        Bitmap upright = preview(open(jpeg(ExifInterface.ORIENTATION_NORMAL)));
        assertRedBlue(upright.getPixel(240, 100), upright.getPixel(240, 380));
    }

    @Test
    public void secondListIsLockedUntilEnoughInvitations() throws Exception {
        Uri picture = jpeg(ExifInterface.ORIENTATION_NORMAL);
        EffectScreen locked = open(picture);
        // With no invitations the red thumbnail cannot take focus and its label shows "?".
        assertFalse(locked.findViewById(R.id.redThumbButton).isFocusable());
        assertEquals("?", ((TextView) locked.findViewById(R.id.redText)).getText().toString());

        // Two invited ids unlock the blue effect of the second list, while green stays locked.
        new InvitationManager(RuntimeEnvironment.getApplication()).addNewIds("a,b");
        EffectScreen screen = open(picture);
        // The second list starts hidden; the next button swaps which list is visible.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.second_effect_list).getVisibility());
        screen.findViewById(R.id.next_effect_button).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.first_effect_list).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.second_effect_list).getVisibility());

        View blue = screen.findViewById(R.id.blueThumbButton);
        assertTrue(blue.requestFocus());
        int pixel = preview(screen).getPixel(240, 100);
        // The blue effect makes the red top half read bluer than it is red.
        assertTrue(Color.blue(pixel) > Color.red(pixel));
        assertFalse(screen.findViewById(R.id.greenThumbButton).isFocusable());
        assertEquals("?", ((TextView) screen.findViewById(R.id.greenText)).getText().toString());

        // The id is spelled as it stands in the layout.
        screen.findViewById(R.id.previous_effect_butoon).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.first_effect_list).getVisibility());
    }

    /** Next before the window has given any thumbnail focus. */
    @Test
    public void nextBeforeAnyEffectHandsOnThePhotoAsItIs() throws Exception {
        Intent intent = new Intent().setData(jpeg(ExifInterface.ORIENTATION_NORMAL));
        // Stops at resume without making the activity visible, so no thumbnail ever has focus when
        // Next is clicked.
        EffectScreen screen = Robolectric.buildActivity(EffectScreen.class, intent).create().start().resume().get();
        screen.findViewById(R.id.nextButton).performClick();
        Bitmap handed = ((ShareImageData) screen.getApplication()).getPhotoData();
        assertRedBlue(handed.getPixel(240, 100), handed.getPixel(240, 380));
    }

    /** A picked picture that the media store has no row for: no turn, and the screen stays. */
    @Test
    public void pictureWithoutMediaRowShowsUnturned() throws Exception {
        // The file carries a 90-degree tag, but it is reached only through a content URI that the
        // media store has no row for.
        final File file = new File(jpeg(ExifInterface.ORIENTATION_ROTATE_90).getPath());
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a missing file is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });

        EffectScreen screen = open(picked);
        assertFalse(screen.isFinishing());
        Bitmap shown = preview(screen);
        // Red stays on top and blue below: the picture is shown unturned, and the screen does not
        // close.
        assertRedBlue(shown.getPixel(240, 100), shown.getPixel(240, 380));
    }
}
