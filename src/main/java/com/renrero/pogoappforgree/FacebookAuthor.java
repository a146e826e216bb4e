/*
 * Starts Facebook authorization as soon as the activity is created, asking for three permissions,
 * and finishes with a result code for its caller. On success the access token goes into the
 * private "pogoapp" preferences under "fb_token" before finish. Activity results are forwarded to
 * the Facebook object so that an authorization run through another activity can complete.
 */
package com.renrero.pogoappforgree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FacebookAuthor extends Activity{
	
	private static final String[] PERMISSIONS =   
	    new String[] {"user_photos", "publish_stream", "offline_access"}; 
	private static final String TAG = "FacebookAuthor";
	
	private Context mContext;

	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		mContext = getApplicationContext();
		facebook.authorize(this, PERMISSIONS, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				Log.d(TAG,"onComplete");
				setResult(RESULT_OK);
				String fb_token = facebook.getAccessToken();
				// commit writes the token synchronously, so it is stored before finish returns
				// control to the caller.
				SharedPreferences pref =mContext.getSharedPreferences("pogoapp", MODE_PRIVATE);
				SharedPreferences.Editor id_editor = pref.edit();
				id_editor.putString("fb_token", fb_token);
				id_editor.commit();
				finish();
            }
            public void onFacebookError(FacebookError e) {
                Log.d(TAG,"onFacebookError");
                setResult(RESULT_OK);
               	finish();
            }
            public void onError(DialogError e) {
            	Log.d(TAG,"onError");
            	setResult(RESULT_OK);
            	finish();
            }
            public void onCancel() {
            	Log.d(TAG,"onCancel");
                // Cancel is the only outcome that reports RESULT_CANCELED; both error callbacks
                // above also end with RESULT_OK.
                setResult(RESULT_CANCELED);
            	finish();
            }
      });
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult");
        facebook.authorizeCallback(requestCode, resultCode, data);
	}

}
