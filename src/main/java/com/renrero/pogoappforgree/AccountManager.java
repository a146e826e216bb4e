/*
 * Keeps an account ID and password for Twitter in the app's private "pogoapp" preferences file.
 * Each save method writes one key and commits it. Each read method returns the stored string, or
 * an empty string when nothing was saved. All four methods open the same file by name, so a value
 * saved by one method is what its matching read returns.
 */
package com.renrero.pogoappforgree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AccountManager {
	private static final String TAG = "AccountManager";
	private static final String KEY_TWITTER_ID = "twitter_id";
	private static final String KEY_TWITTER_PW = "twitter_pw";

	public static void saveTwitterID(Context context, String id) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("pogoapp", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_TWITTER_ID, id);        
		// commit() writes to disk before it returns, so a read straight after sees the new value.
		// Its boolean result is not checked.
		editor.commit();
	}
	
	public static void saveTwitterPW(Context context, String pw) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("pogoapp", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_TWITTER_PW, pw);        
		editor.commit();
	}
	
	public static String readTwitterID(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("pogoapp", Activity.MODE_PRIVATE);
		// Returns an empty string when the key was never saved, so a caller cannot tell an unset
		// ID from a saved empty one.
		return sharedPreferences.getString(KEY_TWITTER_ID, "");
	}

	public static String readTwitterPW(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("pogoapp", Activity.MODE_PRIVATE);
		return sharedPreferences.getString(KEY_TWITTER_PW, "");
	}
	
}
