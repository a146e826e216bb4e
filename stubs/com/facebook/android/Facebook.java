/*
 * Stand-in for the Facebook SDK's Facebook class (its served build signs in only through
 * Facebook's app or web pages, none of which run here). authorize starts the stand-in consent
 * screen for a result; authorizeCallback turns Allow into a new access token and onComplete, and
 * Cancel into onCancel.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Facebook {

    public static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 32665;

    /** The access tokens that authorize has handed out. */
    static final Set<String> issuedTokens = new HashSet<String>();

    private final String mAppId;
    private String mAccessToken;
    private DialogListener mAuthDialogListener;

    public Facebook(String appId) {
        mAppId = appId;
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        mAuthDialogListener = listener;
        // This always opens ConsentActivity; the SDK tries single sign-on through the Facebook
        // app, else shows a web dialog.
        Intent consent = new Intent(activity, ConsentActivity.class);
        consent.putExtra(ConsentActivity.EXTRA_APP_ID, mAppId);
        consent.putExtra(ConsentActivity.EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(consent, AUTHORIZE_ACTIVITY_RESULT_CODE);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (requestCode != AUTHORIZE_ACTIVITY_RESULT_CODE || mAuthDialogListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // The token is a random UUID with no expiry; the SDK reads access_token and expires_in
            // from the result's extras.
            String token = UUID.randomUUID().toString();
            synchronized (issuedTokens) {
                issuedTokens.add(token);
            }
            setAccessToken(token);
            Bundle values = new Bundle();
            values.putString("access_token", token);
            mAuthDialogListener.onComplete(values);
        } else {
            mAuthDialogListener.onCancel();
        }
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String token) {
        mAccessToken = token;
    }

    public static interface DialogListener {
        public void onComplete(Bundle values);

        public void onFacebookError(FacebookError e);

        public void onError(DialogError e);

        public void onCancel();
    }
}
