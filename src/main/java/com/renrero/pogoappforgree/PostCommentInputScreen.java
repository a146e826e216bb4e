/*
 * Collects a comment for the picture named by the "pic_path" extra and posts both to Twitter or
 * Facebook. The service is chosen by the launching intent's flags. onCreate sets up the character
 * limit and the preview, and the shared button listener checks the flags again and hands off to
 * postTwitter or postFacebook. The progress dialog field is shared: the listener shows it, and
 * whichever path ends the send closes it. The screen finishes with RESULT_OK only after a
 * successful post, and with RESULT_CANCELED on cancel.
 */
package com.renrero.pogoappforgree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;
import twitter4j.media.MediaProvider;

public class PostCommentInputScreen extends Activity implements View.OnClickListener{
	
	/**
	 * Values of the picture-service preference; any value other than TW_PIC_SRV_TWITPIC is handled
	 * as TW_PIC_SRV_YFROG.
	 */
	private static final int TW_PIC_SRV_TWITPIC = 0;
	private static final int TW_PIC_SRV_YFROG   = 1;
	/**
	 * Characters kept free for the picture link added to the tweet, subtracted from TW_MAX_LEN to
	 * give the input limit.
	 */
	private static final int TWITPIC_LINK_LEN   = 26;
	private static final int YFROG_LINK_LEN     = 25;
	private static final int TW_MAX_LEN        = 140;

	private static final String TAG = "PostCommentInputScreen";
	
	private Handler mHandler = new Handler();
	private ImageView mPostImageView;
	private Intent    mIntent;
	private Button    mPostCancelButton;
	private Button    mPostExecButton;
	private EditText  mPostCommentText;
	private TextView  mRestCharNum;
	/**
	 * Picture service read in onCreate and used again by postTwitter; it is set only for Twitter
	 * posts.
	 */
	private int       mTwPicType;
	/**
	 * Comment limit shared by the length filter and UITextWatcher; it stays 0 for Facebook.
	 */
	private int       mMaxInputNum;
	/**
	 * Created for each send by the button listener, and closed by the Twitter completion runnable,
	 * PhotoUploadListener or the read-failure branches of postFacebook.
	 */
	private ProgressDialog mSendingProgressDialog;

	private String mPicPath;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.post_comment_input_screen);
        super.onCreate(savedInstanceState);

        mIntent = getIntent();
        // The post type comes from the intent's flags, not from an extra, and must equal a Const
        // POST_TYPE value; with any other value no limit is set and the OK button does nothing.
        int post_type = mIntent.getFlags();
        
        // Path of the picture that is previewed here and uploaded by both services.
        mPicPath = mIntent.getStringExtra("pic_path");

        mPostCancelButton = (Button)findViewById(R.id.postCancelButton);
        mPostCancelButton.setOnClickListener(mButtonOnClickListener);
        
        mPostExecButton = (Button)findViewById(R.id.postExecButton);
        mPostExecButton.setOnClickListener(mButtonOnClickListener);
        
        mPostCommentText=(EditText)findViewById(R.id.postCommentText);
        mRestCharNum=(TextView)findViewById(R.id.restCharNum);

        if(post_type == Const.POST_TYPE_FACEBOOK){
        	// Facebook: no character limit, hide the remaining-count views
        	mRestCharNum.setVisibility(View.INVISIBLE);
        	TextView nokoriText = (TextView)findViewById(R.id.nokori_text);
        	nokoriText.setVisibility(View.INVISIBLE);
        	TextView mojiText = (TextView)findViewById(R.id.moji_text);
        	mojiText.setVisibility(View.INVISIBLE);
        	
        } else if(post_type == Const.POST_TYPE_TWITTER){
    		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    		
    		// The preference holds the service as a numeric string and defaults to "0", which is
    		// TW_PIC_SRV_TWITPIC; a non-numeric value makes parseInt throw.
    		String pic_type_value = sp.getString(getResources().getString(R.string.twitter_pic_service_value), "0");
    		mTwPicType = Integer.parseInt(pic_type_value);

    		// leave room in the tweet for the picture link
    		if(mTwPicType == TW_PIC_SRV_TWITPIC){ // twitpic
    			// For example, 140 - 26 = 114 characters with twitpic, and 140 - 25 = 115
    			// otherwise.
    			mMaxInputNum = TW_MAX_LEN - TWITPIC_LINK_LEN;
    		} else { // yfrog         
    			mMaxInputNum = TW_MAX_LEN - YFROG_LINK_LEN;
    		}
                		
    		mPostCommentText.addTextChangedListener(new UITextWatcher());
    		InputFilter[] _inputFilter =
    		{
    			new InputFilter.LengthFilter(mMaxInputNum)
    		};
    		mPostCommentText.setFilters(_inputFilter);
    		// Set here because the watcher only runs after the first edit.
    		mRestCharNum.setText(Integer.toString(mMaxInputNum));
    		
    		((LinearLayout)findViewById(R.id.titleBar)).setBackgroundResource(R.drawable.post_comment_input_title_bar_tw);
    	}
        
     	mPostImageView = (ImageView)findViewById(R.id.postImage);
							    		
		// Posted to the handler so the image is loaded after onCreate returns, not inside it.
		mHandler.post(new Runnable() {
			public void run() {
				File file = new File(mPicPath);
				mPostImageView.setImageURI(Uri.fromFile(file));
			}
		});
    }
    
    private View.OnClickListener mButtonOnClickListener = new View.OnClickListener(){
    	public void onClick(View v) {

    		// cancel button
    		if(v == mPostCancelButton){
    			setResult(RESULT_CANCELED);
    			finish();
    		// OK button
    		} else if(v == mPostExecButton){
    			// The flags are checked again here: Twitter sends on a worker thread, while
    			// Facebook starts its own asynchronous request.
    			if(mIntent.getFlags() == Const.POST_TYPE_TWITTER){
    				// Twitter
            		mSendingProgressDialog = new ProgressDialog(PostCommentInputScreen.this);
            		mSendingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            		mSendingProgressDialog.setMessage("\u9001\u4fe1\u4e2d\u3067\u3059...");
            		// Not cancelable, so the user cannot close it while the send is running; only
            		// the send paths dismiss it.
            		mSendingProgressDialog.setCancelable(false);
            		mSendingProgressDialog.show();
    				
    	        	// The upload and status update block on the network, so they run off the UI
    	        	// thread. Dismissing the dialog and finishing are posted back to the handler's
    	        	// thread. A refused status leaves the screen open for another try.
    	        	new Thread(new Runnable(){
    					public void run() {
    				        final boolean posted = postTwitter(mPostCommentText.getText().toString());
    				        
    				        mHandler.post(new Runnable(){

    							public void run() {
    								if(mSendingProgressDialog.isShowing()){
    				            		mSendingProgressDialog.dismiss();
    				            	}
    								// posted is false when updateStatus threw; the dialog still
    								// closes, but no result is set.
    								if (posted) {
    									setResult(RESULT_OK);
    									finish();
    								}
    							}
    				        	
    				        });
    					}
    	    	    }).start();
    				
    			} else if(mIntent.getFlags() == Const.POST_TYPE_FACEBOOK){
    				// Facebook
            		mSendingProgressDialog = new ProgressDialog(PostCommentInputScreen.this);
            		mSendingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            		mSendingProgressDialog.setMessage("\u9001\u4fe1\u4e2d\u3067\u3059...");
            		mSendingProgressDialog.setCancelable(false);
            		mSendingProgressDialog.show();
    				// The dialog is dismissed by PhotoUploadListener when the request completes, or
    				// by postFacebook when the picture cannot be read.
    				postFacebook(mPostCommentText.getText().toString());
    			}
	    	}
    	}
    };

    // updates the remaining character count as the comment changes
    public class UITextWatcher implements TextWatcher {
    	public void beforeTextChanged(CharSequence s, int start, int count, int after){}

    	public void onTextChanged(CharSequence s, int start, int before, int count){}

    	/**
    	 * For example, with a limit of 114 and 10 characters typed, the counter shows 104; the
    	 * length filter keeps it from going below 0.
    	 */
    	public void afterTextChanged(Editable s){
    		mRestCharNum.setText(Integer.toString(mMaxInputNum - s.length()));
    	}
    }
	
    /**
     * The activity's own click method is empty; the buttons use mButtonOnClickListener instead.
     */
    public void onClick(View v) {
	}

	private boolean postTwitter(String comment) {				        
		// Reads the access token and secret saved in the "pogoapp" preferences; a missing value
		// becomes an empty string.
		SharedPreferences pref = getSharedPreferences("pogoapp", MODE_PRIVATE);
		String token = pref.getString("tw_token", "");
		String tokenSecret = pref.getString("tw_token_Secret", "");

		ConfigurationBuilder cbuilder=new ConfigurationBuilder();
		cbuilder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
		cbuilder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
		cbuilder.setOAuthAccessToken(token);
		cbuilder.setOAuthAccessTokenSecret(tokenSecret);
		Configuration conf = cbuilder.build();
		Twitter twitter = new TwitterFactory(conf).getInstance();

	    File file = new File(mPicPath);
	    
        // The upload reuses the status client's OAuth authorization, so both requests act for the
        // same account.
        OAuthAuthorization oauth = (OAuthAuthorization)twitter.getAuthorization();
        
		// A second configuration serves only the media upload and holds the picture-service key
		// when one is needed.
		ConfigurationBuilder cbuilder2=new ConfigurationBuilder();
        
        // twitpic needs its own API key
        if(mTwPicType == TW_PIC_SRV_TWITPIC){
        	cbuilder2.setMediaProviderAPIKey("YOUR_TWITPIC_API_KEY");
        }
        
        Configuration conf2 = cbuilder2.build();
		ImageUploadFactory iuf = new ImageUploadFactory(conf2);
        ImageUpload imageupload;
    
        if(mTwPicType == TW_PIC_SRV_TWITPIC){
        	imageupload = iuf.getInstance(MediaProvider.TWITPIC,oauth);
        } else {
        	imageupload = iuf.getInstance(MediaProvider.YFROG,oauth);
        }
        // If the upload throws, url stays empty and the status is still posted as the comment plus
        // a trailing space.
        String url = "";
        try {
            url=imageupload.upload(file, comment);
            Log.v("iBugtPic", "doUploadToTwitpic: uploaded");
        } catch (TwitterException e) {
            Log.v("iBugtPic", "doUploadToTwitpic: "+e.toString());
        }

		try {
			// Returns true when the status update succeeds, whether or not the picture upload did.
			twitter.updateStatus(comment+" "+url);
			return true;
		} catch (TwitterException e) {
			e.printStackTrace();
			return false;
		}
	        	   
	}
	
	/**
	 * Handles the reply to the photos.upload request that postFacebook sends.
	 */
	public class PhotoUploadListener extends BaseRequestListener {

		/**
		 * This runs on the runner's background thread. The screen closes with RESULT_OK only when
		 * the reply parses without a JSON or Facebook error; otherwise it stays open.
		 */
		public void onComplete(final String response, final Object state) {
			boolean posted = false;
			try {
				// process the response here: executed in background thread
				Log.d(TAG, "Response: " + response.toString());
				Util.parseJson(response);
				posted = true;
				
			} catch (JSONException e) {
				Log.w(TAG, "JSON Error in response");
			} catch (FacebookError e) {
				Log.w(TAG, "Facebook Error: " + e.getMessage());
			}
			
        	if(mSendingProgressDialog.isShowing()){
        		mSendingProgressDialog.dismiss();
        	}
        	if (posted) {
        		setResult(RESULT_OK);
        		finish();
        	}
		}

	}

	private void postFacebook(String comment) {
		// Token saved in the "pogoapp" preferences; if it is missing, the token is empty.
		final String ACCESS_TOKEN_KEY = "fb_token";

		Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		facebook.setAccessToken(getSharedPreferences("pogoapp", MODE_PRIVATE).getString(ACCESS_TOKEN_KEY, ""));
		AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(facebook);

		Bundle params = new Bundle();
		// The upload is chosen by this method parameter, so request is called with a null graph
		// path.
		params.putString("method", "photos.upload");
		params.putString("caption", comment);

		byte[] img_buffer;
		File file = new File(mPicPath);
	    FileInputStream is;
		try {
			is = new FileInputStream(file);
			// The whole file is read into one buffer sized from available(), then attached as the
			// picture parameter.
			img_buffer = new byte[is.available()];

			is.read(img_buffer);
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On a read failure nothing is sent, and the caller's progress dialog is closed.
			mSendingProgressDialog.dismiss();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			mSendingProgressDialog.dismiss();
			return;
		}
		
		params.putByteArray("picture", img_buffer);
		// Returns at once; PhotoUploadListener receives the reply on the runner's thread.
		asyncRunner.request(null, params, "POST", new PhotoUploadListener(), null);
	}
	
}
