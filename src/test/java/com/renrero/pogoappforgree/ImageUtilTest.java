/*
 * Tests of ImageUtil's static picture helpers on pictures whose left half is red and right half
 * blue, so the colour at a pixel shows where each part went after cropping, scaling or turning,
 * plus one test that saving fails when its folder cannot be made.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    /** A picture whose left half is red and right half blue. */
    private static Bitmap halves(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // Red covers columns 0 to w/2 - 1; the rest stays blue.
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(Color.RED);
        return bitmap;
    }

    @Test
    public void cropKeepsTheCentredSquare() {
        // A 400x300 picture keeps columns 50 to 349; its red and blue boundary at column 200 lands
        // at 150, so 149 is red and 150 blue.
        Bitmap wide = ImageUtil.cropToSquare(halves(400, 300));
        assertEquals(300, wide.getWidth());
        assertEquals(300, wide.getHeight());
        assertEquals(Color.RED, wide.getPixel(149, 150));
        assertEquals(Color.BLUE, wide.getPixel(150, 150));

        // A tall 100x160 picture keeps its full width, so red stays left and blue right.
        Bitmap tall = ImageUtil.cropToSquare(halves(100, 160));
        assertEquals(100, tall.getWidth());
        assertEquals(100, tall.getHeight());
        assertEquals(Color.RED, tall.getPixel(10, 0));
        assertEquals(Color.BLUE, tall.getPixel(90, 99));
    }

    @Test
    public void resizeScalesToTheGivenSize() {
        // Scaling 100 to 480 moves the boundary to column 240.
        Bitmap resized = ImageUtil.resizeBitmap(halves(100, 100), 480, 480);
        assertEquals(480, resized.getWidth());
        assertEquals(480, resized.getHeight());
        assertEquals(Color.RED, resized.getPixel(100, 240));
        assertEquals(Color.BLUE, resized.getPixel(380, 240));
    }

    @Test
    public void rotateTurnsClockwise() {
        // Turning clockwise makes 40x20 into 20x40, and the red left half becomes the top.
        Bitmap turned = ImageUtil.rotateBitmap90(halves(40, 20));
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(10, 5));
        assertEquals(Color.BLUE, turned.getPixel(10, 35));
    }

    @Test
    public void rotateAndResizeTurnsTheWholePictureIntoTheGivenSize() {
        // The picture is turned and then stretched to 30x60, so red fills the top and blue the
        // bottom, whatever the column.
        Bitmap turned = ImageUtil.rotateAndresizeBitmap(halves(40, 20), 30, 60, true);
        assertEquals(30, turned.getWidth());
        assertEquals(60, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(25, 10));
        assertEquals(Color.BLUE, turned.getPixel(5, 50));
    }

    @Test
    public void saveIntoAFolderThatCannotBeMadeFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A plain file takes the folder's path, so the folder cannot be made and the save must
        // throw IOException.
        File blocker = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_dir) + "_forGREE");
        assertTrue(blocker.createNewFile());
        try {
            ImageUtil.saveDataToStorage(new byte[] {1, 2, 3}, app);
            fail("saved into " + blocker);
        } catch (IOException expected) {
        }
    }
}
