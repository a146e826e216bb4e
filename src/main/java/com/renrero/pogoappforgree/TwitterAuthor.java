/*
 * Signs the user in to Twitter with OAuth through twitter4j and stores the resulting access token.
 * onCreate builds an OAuthAuthorization, gets a request token tied to CALLBACK_URI and opens the
 * authorization page in a browser. The redirect back to CALLBACK_URI comes in through onNewIntent,
 * which uses the same mOauth to exchange the verifier for an access token. The token and its
 * secret go into the "pogoapp" shared preferences before the activity finishes.
 */
package com.renrero.pogoappforgree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterAuthor extends Activity {
    private static final String TAG = "TwitterAuthor";


    /**
     * The same value is sent with the request token and checked as a prefix in onNewIntent, so
     * both must stay equal.
     */
    private static final	String CALLBACK_URI = "pogoapp://twauthcallback";
    private static final	String VERIFIER			= "oauth_verifier";

    /**
     * Carries the request token from onCreate to onNewIntent; the access-token exchange only works
     * on this same instance.
     */
    private OAuthAuthorization mOauth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*--------------
          OAuth part1
        --------------*/
        //OAuthオブジェクト生成
        ConfigurationBuilder config_builder = new ConfigurationBuilder();
        config_builder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
        config_builder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
        Configuration conf = config_builder.build();
        mOauth = new OAuthAuthorization(conf);
        mOauth.setOAuthAccessToken(null);

        //RequestToken取得
        String authUrl;
        try {
            // Network call: sends the callback and keeps the returned request token inside mOauth.
            authUrl = mOauth.getOAuthRequestToken(CALLBACK_URI).getAuthorizationURL();
        } catch (Exception e) {
            e.printStackTrace();
            // Without a request token there is nothing to authorise: end as the other failures do.
            setResult(RESULT_OK);
            finish();
            return ;
        }

        //認証ページに移動
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
        // The browser's redirect to the callback URI is what later reaches onNewIntent.
        startActivity(intent);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent()");
        /*--------------
          OAuth part3
        --------------*/
        Uri uri = intent.getData();

        // Missing data or a foreign URI falls to the else branch and just ends the activity.
        if (uri != null && uri.toString().startsWith(CALLBACK_URI)) {

            //verifierが無い場合(拒否時など)はそのまま終了
            String verifier = uri.getQueryParameter(VERIFIER);
            // A denied authorization returns no verifier, so no token can be fetched.
            if (verifier == null || verifier.length() == 0) {
                setResult(RESULT_OK);
                finish();
                return;
            }

            //Access Token取得
            AccessToken aToken;
            try {
                aToken = mOauth.getOAuthAccessToken(verifier);
            } catch (TwitterException e) {

                Log.e(TAG, "oauth_error"+e.getMessage());
                setResult(RESULT_OK);
                finish();

                return;
            }
            Log.i(TAG, "success");

            //トークンを保存
            SharedPreferences pref = getApplicationContext().getSharedPreferences("pogoapp", MODE_PRIVATE);
            SharedPreferences.Editor id_editor = pref.edit();
            id_editor.putString("tw_token", aToken.getToken());
            id_editor.putString("tw_token_Secret", aToken.getTokenSecret());
            // commit writes synchronously, so the token is stored before finish hands control
            // back.
            id_editor.commit();

            setResult(RESULT_OK);
            finish();

        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        Log.i(TAG, "onRestart()");
        // Reached when the user returns without the callback redirect, which ends the sign-in.
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
    }
}
