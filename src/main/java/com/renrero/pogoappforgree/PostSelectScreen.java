/*
 * Lets the user pick GREE, Twitter or Facebook as the place to post, and returns the choice to the
 * caller with RESULT_OK. A service button only reacts when its saved tokens exist.
 */
package com.renrero.pogoappforgree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class PostSelectScreen extends Activity{
	
	private static final String TAG = "PostSelectScreen";
	private Button mPostGreeButton;
	private Button mPostTwitterButton;
	private Button mPostFacebookButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.post_select_screen);
        super.onCreate(savedInstanceState);
        
        mPostGreeButton = (Button)findViewById(R.id.post_gree_button);
        mPostGreeButton.setOnClickListener(mPostSelectOnClickListener);

        mPostTwitterButton = (Button)findViewById(R.id.post_twitter_button);
		// Twitter and Facebook buttons get the click listener only when their saved tokens are
		// present; otherwise they only get another background, and tapping them does nothing.
		SharedPreferences pref = getSharedPreferences("pogoapp", MODE_PRIVATE);
		String token = pref.getString("tw_token", "");
		String tokenSecret = pref.getString("tw_token_Secret", "");

        // Twitter needs both the token and the secret; if either one is empty, the button is
        // disabled.
        if(token.equals("") || tokenSecret.equals("")){
        	mPostTwitterButton.setBackgroundResource(R.drawable.post_twitter_button_touch);
        } else {
        	mPostTwitterButton.setOnClickListener(mPostSelectOnClickListener);
        }

		String fb_token = pref.getString("fb_token", "");
        mPostFacebookButton = (Button)findViewById(R.id.post_facebook_button);
        if(fb_token.equals("")){
        	mPostFacebookButton.setBackgroundResource(R.drawable.post_facebook_button_touch);
        } else {
        	mPostFacebookButton.setOnClickListener(mPostSelectOnClickListener);
        }
    }
    
    private View.OnClickListener mPostSelectOnClickListener = new View.OnClickListener(){
    	public void onClick(View v) {

	        // The choice goes in the "post_type" extra, whereas PostCommentInputScreen reads its
	        // type from the intent's flags.
	        Intent intent = new Intent();
            
            if(v==mPostGreeButton){
    	    	intent.putExtra("post_type", Const.POST_TYPE_GREE);
    	    } else if(v==mPostTwitterButton){
				intent.putExtra("post_type", Const.POST_TYPE_TWITTER);
			} else if(v==mPostFacebookButton){
				intent.putExtra("post_type", Const.POST_TYPE_FACEBOOK);
			}

    		setResult(RESULT_OK, intent);
        	finish();
	    }
    };
    
}
