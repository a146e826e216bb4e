/*
 * Shared keys and codes: the preference file name and token keys, intent extra names, post-type
 * codes, and numeric request or result codes.
 */
package com.renrero.pogoappforgree;

public class Const {

    protected static final String PREFERENCE_NAME = "pogoapp";

    protected static final String KEY_TW_TOKEN = "tw_token";
    protected static final String KEY_TW_TOKEN_SECRET = "tw_token_Secret";

    protected static final int RESULT_NG = -1;

    /**
     * Extra names that CommentInputScreen reads from the picker's result and sets on the intent
     * for the comment screen.
     */
    protected static final String POST_TYPE = "post_type";
    protected static final String PIC_PATH = "pic_path";
  
    protected static final String POST_COMMENT = "post_comment";

    /**
     * Compared against the picker's POST_TYPE extra in CommentInputScreen.onActivityResult; the
     * Twitter and Facebook values are also set as intent flags on the comment-input intent.
     */
    protected static final int POST_TYPE_GREE = 100;
    protected static final int POST_TYPE_TWITTER = 200;
    protected static final int POST_TYPE_FACEBOOK = 300;

    protected static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    protected static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
    protected static final String TWITPIC_API_KEY = "YOUR_TWITPIC_API_KEY";
    
    protected static final int TW_AUTH = 400;
    
    protected static final String KEY_FB_TOKEN = "fb_token";
    protected static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    protected static final int FB_AUTH = 500;    

}
