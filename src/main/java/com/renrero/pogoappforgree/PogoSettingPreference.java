/*
 * Settings screen built from the app_setting preference XML, whose entries are found by keys held
 * in string resources. The two account entries each open their own authorization activity through
 * startActivityForResult with a request code from Const. The picture-service list keeps its
 * summary showing the chosen service's name. Results from those activities are only passed on to
 * the superclass.
 */
package com.renrero.pogoappforgree;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class PogoSettingPreference extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	private PreferenceScreen mTwPreference;
	private PreferenceScreen mFbPreference;
	private ListPreference mTwPicServicePref;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.app_setting);

		// Twitter認証
		mTwPreference = (PreferenceScreen)findPreference(getText(R.string.twitter_account_preference));
		mTwPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			public boolean onPreferenceClick(Preference preference) {
				return twpref_onPreferenceClick(preference);
			}
		});
		// TwitPic or yfrog
		mTwPicServicePref = (ListPreference)this.getPreferenceScreen().findPreference(getResources().getString(R.string.twitter_pic_service_value));
		// The summary starts as the label of the stored value. getEntry gives null when no value
		// matches an entry.
		mTwPicServicePref.setSummary(mTwPicServicePref.getEntry());
		// The activity itself listens, so onPreferenceChange below handles each change to this
		// list.
		mTwPicServicePref.setOnPreferenceChangeListener(this);

		// Facebookログイン
		mFbPreference = (PreferenceScreen)findPreference(getText(R.string.facebook_account_preference));
		mFbPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			public boolean onPreferenceClick(Preference preference) {
				return fbpref_onPreferenceClick(preference);
			}
		});
	}

	/*****************************************************************
	 * Preferenceボタンクリック
	 ****************************************************************/
	private boolean twpref_onPreferenceClick(Preference preference) {
		Intent intent = new Intent(PogoSettingPreference.this, TwitterAuthor.class);
		startActivityForResult(intent,Const.TW_AUTH);
		return true;
	}

	private boolean fbpref_onPreferenceClick(Preference preference) {
		Intent intent = new Intent(PogoSettingPreference.this, FacebookAuthor.class);
		startActivityForResult(intent,Const.FB_AUTH);
		return true;
	}

	private boolean about_onPreferenceClick(Preference preference) {
		new AlertDialog.Builder(PogoSettingPreference.this).setTitle("About").setMessage(
				   "■Powered by Twitter4J" 
				+ "\n"
				+ "Twitter4J Copyright (c) 2007-2010, Jane Sample All rights reserved."
				).setPositiveButton("OK", null).setCancelable(false).show();
		return true;
	}

	/*****************************************************************
	 * Activity結果受信
	 ****************************************************************/
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/*****************************************************************
	 * 画像投稿サービス変更
	 ****************************************************************/
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String summary = null;
		if (preference == mTwPicServicePref) {
			// The new value arrives as the list's entry value string. "0" shows the first service
			// name and any other number the second. A non-numeric value makes parseInt throw
			// NumberFormatException.
			int picService = Integer.parseInt(newValue.toString());
			if (picService == 0) summary = "TwitPic";
			else summary = "yfrog";
			mTwPicServicePref.setSummary(summary);
           }
		// Returning true lets the preference store the new value, whichever preference changed and
		// whether or not a summary was set.
		return true;
	}
}
