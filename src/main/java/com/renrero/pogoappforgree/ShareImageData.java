/*
 * Application subclass holding one Bitmap that code can store and later read back through the
 * application instance.
 */
package com.renrero.pogoappforgree;

import android.graphics.Bitmap;

import jp.talveren.android.sdk.GreeApplication;

public class ShareImageData extends GreeApplication{

	 /**
	  * Stays null until setPhotoData runs, so getPhotoData returns null before then.
	  */
	 private Bitmap photoData = null;

	@Override
    public void onCreate() {
    }

    @Override
    public void onTerminate() {
    }

    public void setPhotoData(Bitmap bmp){
        photoData = bmp;
    }

    public Bitmap getPhotoData(){
        return photoData;
    }
}
