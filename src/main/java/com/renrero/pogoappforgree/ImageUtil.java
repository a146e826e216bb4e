/*
 * Static helpers that decode, crop, rotate, scale, grey and encode bitmaps, and write bytes to
 * files. The crop, rotate and resize helpers draw onto a new ARGB_8888 bitmap and recycle their
 * input, so callers must keep only the returned bitmap. Decoding, then reshaping, then encoding
 * with chngBmpToData, then saving is the order these methods chain in.
 */
package com.renrero.pogoappforgree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

public class ImageUtil {

	/****************************************************************
	 * uri2bmp
	 ***************************************************************/
	public static Bitmap uri2bmp(Context context, Uri uri, int w, int h) {
		Bitmap result = null;
		try {
	    	BitmapFactory.Options options = new BitmapFactory.Options();
	    	// The first pass only reads the dimensions into options. Any exception in either pass
	    	// leaves result null.
	    	options.inJustDecodeBounds = true;
	    	InputStream input = context.getContentResolver().openInputStream(uri);
	    	BitmapFactory.decodeStream(input, null, options);
	    	input.close();
	    	
			// Integer division floors each ratio. A 3000x2000 source for an 800x600 target gives 3
			// and 3, so scale is 3. A source smaller than the target gives 0, which is raised to
			// 1. Because of the flooring, the result can exceed w by h.
			int scaleW = options.outWidth / w;
			int scaleH = options.outHeight / h;
			int scale = Math.max(scaleW, scaleH);
			scale = (scale == 0)?1:scale;
	        
	    	options.inJustDecodeBounds = false;
	    	options.inSampleSize = scale;
	    	// The stream is reopened because the bounds pass consumed the first one.
	    	input = context.getContentResolver().openInputStream(uri);
	    	Bitmap capture = BitmapFactory.decodeStream(input, null, options);
	    	input.close();
	    	result = capture;
	    } catch (Exception e) {
	    }
	    
	    return result;
	}
	
	/****************************************************************
	 * cropToSquare
	 ***************************************************************/
	public static Bitmap cropToSquare(Bitmap bmp) {
		// For 400x300, side is 300 and the image is drawn 50 pixels to the left, (400-300)/2, so
		// its central columns fill the square. A tall image is shifted up in the same way.
		int side = Math.min(bmp.getWidth(), bmp.getHeight());
		Bitmap croppedBmp = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(croppedBmp);

		if(bmp.getWidth() > bmp.getHeight()) {	
			canvas.drawBitmap(bmp,  -(bmp.getWidth() - side) / 2, 0, null);
		} else {
			canvas.drawBitmap(bmp, 0,  -(bmp.getHeight() - side) / 2, null);
		}

		bmp.recycle();
		return croppedBmp;
	}	
	
	/****************************************************************
	 * rotateBitmap90
	 ***************************************************************/
	public static Bitmap rotateBitmap90(Bitmap in_bmp) {
		int w = in_bmp.getWidth();
		int h = in_bmp.getHeight();
		// Width and height swap. After the canvas turns 90 degrees clockwise about the origin,
		// drawing at (0, -h) covers y from -h to 0, which maps onto x 0..h and y 0..w of the
		// output.
		Bitmap rotateBmp = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rotateBmp);
		canvas.rotate(90, 0, 0);
		canvas.drawBitmap(in_bmp, 0, -h, null);
		in_bmp.recycle();
		return rotateBmp;
	}

	/****************************************************************
	 * resizeBitmap
	 ***************************************************************/
	public static Bitmap resizeBitmap(Bitmap in_bmp, int resize_w, int resize_h) {
		// The input is stretched to exactly resize_w by resize_h, ignoring its aspect ratio.
		Bitmap resizedBmp = Bitmap.createBitmap(resize_w, resize_h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resizedBmp);
		BitmapDrawable drawer = new BitmapDrawable(in_bmp);
		drawer.setBounds(0, 0, resize_w, resize_h);
		drawer.draw(canvas);
		in_bmp.recycle();
		return resizedBmp;
	}
	
	/****************************************************************
	 * rotateAndresizeBitmap
	 ***************************************************************/
	public static Bitmap rotateAndresizeBitmap(Bitmap in_bmp, int resize_w, int resize_h, boolean rotate_flg) {
		Bitmap resizedBmp = Bitmap.createBitmap(resize_w, resize_h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resizedBmp);
		BitmapDrawable drawer = new BitmapDrawable(in_bmp);
		drawer.setBounds(0, 0, resize_w, resize_h);
		if(rotate_flg == true) {
			// Turned clockwise about the origin, the picture's width runs down the output and its
			// height across, so it is drawn resize_h wide and resize_w high, above the origin.
			canvas.rotate(90, 0, 0);
			drawer.setBounds(0, -resize_w, resize_h, 0);
		}
		drawer.draw(canvas);
		in_bmp.recycle();
		return resizedBmp;
	}
	
	/****************************************************************
	 * chngBmpToData
	 ***************************************************************/
	public static byte[] chngBmpToData(Bitmap in_bmp, Bitmap.CompressFormat compressFormat, int quality) throws Exception{
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	in_bmp.compress(compressFormat, quality, baos);
		return baos.toByteArray();
	}	

	/****************************************************************
	 * saveDataToStorage
	 ***************************************************************/
	public static void saveDataToStorage(byte[] in_data, String in_fname) throws Exception {
        FileOutputStream out = null;
        try {
            // Creates or overwrites the file, and the finally block closes it if write throws.
            out = new FileOutputStream(in_fname);
            out.write(in_data);
            out.close();
        } finally {
        	if (out != null) out.close();
        }
	}

	/****************************************************************
	 * saveDataToStorage
	 ***************************************************************/
	public static String saveDataToStorage(byte[] in_data, Context mContext) throws Exception {
		String app_dir_full_path = Environment.getExternalStorageDirectory().toString()+"/"+
								mContext.getResources().getString(R.string.app_dir)+"_forGREE";

        File file = new File(app_dir_full_path);
        if(file.exists() == false) {
        	file.mkdir();
        }
        // The name is the current time in milliseconds plus .jpg, so two saves within one
        // millisecond share a path and the second overwrites the first. The mkdir above creates
        // only the last directory level.
        String picture_out_fpath = app_dir_full_path+"/"+String.valueOf(System.currentTimeMillis())+".jpg";
    	ImageUtil.saveDataToStorage(in_data, picture_out_fpath );
		return picture_out_fpath;
	}	
	/****************************************************************
	 * effectMonoImage
	 ***************************************************************/
	public static Bitmap effectMonoImage(Bitmap image_data) {
		final int width = image_data.getWidth();
		final int height = image_data.getHeight();
		final int size = width * height;
		int pix[] = new int[size];
		int R, G, B, Y;
		int index = 0;

		image_data.getPixels(pix, 0, width, 0, 0, width, height);
		Bitmap out_image = null;
		// setPixels needs a mutable bitmap, which a decoded one is not.
		if (!image_data.isMutable()) image_data = image_data.copy(Bitmap.Config.ARGB_8888, true);
		for( index = 0; index < size; index++) {
			R = Color.red(pix[index]);
			G = Color.green(pix[index]);
			B = Color.blue(pix[index]);
			// Luma weights with integer division per term: R=200, G=100, B=50 gives 59 + 58 + 5 =
			// 122. Color.rgb makes every pixel opaque, dropping the original alpha.
			Y = R * 299 / 1000 + G * 587 / 1000 + B * 114 / 1000;
			pix[index] = Color.rgb(Y, Y, Y);
		}
		try {			
			// A mutable input is altered in place and returned itself. If setPixels throws, null
			// is returned.
			image_data.setPixels(pix, 0, width, 0, 0, width, height);
			out_image = image_data;
		} catch (Exception e) { 
		}
		return out_image;
	}
	
	/**
	 * Gives 0 to max_num - 1 from a fresh Random. nextInt throws IllegalArgumentException unless
	 * max_num is positive.
	 */
	public static int getIntRandom(int max_num) {  
		return new Random().nextInt( max_num );
	}

}
