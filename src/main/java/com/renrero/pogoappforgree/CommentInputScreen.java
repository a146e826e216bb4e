/*
 * Builds a framed preview of the photo held by the application object, redraws the typed comment
 * onto it on every edit, and saves or posts the result. onCreate pastes the photo into a 540x640
 * frame through Main.addFrame and keeps two copies: mPhotoImage, the framed photo without text,
 * and mCompositeImage, the current preview with text. Each text change clears mSavePath and
 * redraws from mPhotoImage, so savePicture writes a new JPEG at most once for each text state.
 * Send opens a post-type picker; its result leads to a Gree mood dialog or to a comment screen for
 * Twitter or Facebook. For inspection, onResume posts placeholder text to get mTextID, postGree
 * puts the comment under that id, and a successful put triggers a get whose status is only logged.
 */
package com.renrero.pogoappforgree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import jp.talveren.android.sdk.Gree;
import jp.talveren.android.sdk.view.AppActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welbevel.VEffects.Main;

public class CommentInputScreen extends AppActivity implements View.OnClickListener, TextView.OnEditorActionListener{
	private static final String TAG = "CommentInputScreen";

	/**
	 * Request codes that let onActivityResult tell the picker's result apart from the
	 * comment-input screen's result.
	 */
	private static final int REQUEST_POST_TYPE_SELECT 	= 1;
	private static final int REQUEST_POST_COMMENT_INPUT = 2;
	
	/**
	 * The frame drawable scaled to 540x640 with the photo pixels written into it; both working
	 * copies are made from it, and onDestroy recycles it.
	 */
	private Bitmap resizedFrameBitmap;
	
	private Button 	mSendButton;
	private Button 	mSaveButton;
	private View 	mClientView;
	private int 	mRetryCount = 0;

	Handler mHandler = new Handler();
	
	/**
	 * The current preview: the framed photo plus the comment. It is replaced on every edit, and it
	 * is what savePicture encodes and postGree hands to the dialog.
	 */
	private Bitmap mCompositeImage;
	/**
	 * The last text reported by the watcher; it stays null until the first edit, and postGree
	 * uploads it as is.
	 */
	private String mTextComment;

	/**
	 * Text-free base image; each redraw starts from a copy of it so earlier text never builds up
	 * on the preview.
	 */
	private Bitmap 	mPhotoImage;
	/**
	 * Set from the "textId" of the create request's response, and used as the last path segment by
	 * both the put and the get requests.
	 */
	private String 	mTextID;
	private EditText mEditText;
	/**
	 * Stays null unless the font preference is "1"; a null typeface on the Paint gives the default
	 * font.
	 */
	private Typeface mTypeface;
	
	private static final Bitmap.Config BCONFIG = Bitmap.Config.ARGB_8888;
	private static final int SQUARE_SIZE = 480;
	private static final int FRAME_WIDTH = 30;
	private static final int TITLE_HEIGHT = 100;
	private static final String FONT_TEGAKI = "cf-natural-girl-kai.ttf";
	
	/**
	 * Path of the JPEG saved for the current text, or null when nothing has been saved since the
	 * last edit.
	 */
	private String mSavePath = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    Log.d(TAG, "onCreate");
	    try {
	        // Inflated before super.onCreate so that mClientView, which getClientView returns, is
	        // already set when the superclass setup runs.
	        mClientView = getLayoutInflater().inflate(R.layout.comment_input_screen, null);
	        super.onCreate(savedInstanceState);
	    } catch (Exception ex) {
	        ex.printStackTrace();
	        this.popActivityStack();
	    }
	    
	    // font
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	    // The preference is read with the default "font_type", so only a stored "1" loads the
	    // asset font; "2" and every other value leave mTypeface null.
	    if(sp.getString(getResources().getString(R.string.font_value), "font_type").equals("1")) {
	        mTypeface = Typeface.createFromAsset(getAssets(), FONT_TEGAKI);
	        Log.d(TAG, "Font = tegaki");
	    } else if(sp.getString(getResources().getString(R.string.font_value), "font_type").equals("2")) {
	    }

	    
	    ShareImageData sim = (ShareImageData)getApplication();
	    Bitmap effect_image = sim.getPhotoData();
	    
	    try {
    	    
    		int width = effect_image.getWidth();
    		int height = effect_image.getHeight();
    		
    		// One ARGB int for each photo pixel; a 480x480 photo, for example, needs 230400 ints.
    		int[] pixels = new int[width * height];
    		Log.d(TAG, "imageWidth = " + width);
    		Log.d(TAG, "imageHeight = " + height);
    		effect_image.getPixels(pixels, 0, width, 0, 0, width, height);

    		//合成用画像を取得
    		int frameWidth = 540;
    		int frameHeight = 640;
    		Log.d(TAG, "frameWidth = " + frameWidth);
    		Log.d(TAG, "frameWidth = " + frameHeight);
    		
    		int resId = getFrameImageId();

    		resizedFrameBitmap = BitmapFactory.decodeResource(getResources(), resId);
    		resizedFrameBitmap = ImageUtil.resizeBitmap(resizedFrameBitmap, frameWidth, frameHeight);
    		
    		// 加工できるように変換
    		resizedFrameBitmap = resizedFrameBitmap.copy(Bitmap.Config.ARGB_8888, true);
			int[] pixelsBack = new int[frameWidth * frameHeight];
			resizedFrameBitmap.getPixels(pixelsBack, 0, frameWidth, 0, 0, frameWidth, frameHeight);
			
    		// FRAME_WIDTH is passed for both of the last two arguments, and ret is only logged.
    		// Any change addFrame makes to pixelsBack appears in the frame because of the
    		// setPixels call that follows.
    		boolean ret = Main.addFrame(pixels, pixelsBack, frameWidth, frameHeight, width, height, FRAME_WIDTH, FRAME_WIDTH);
    		Log.d(TAG, "Add Frame Done" + frameWidth + " " + resizedFrameBitmap.getHeight() +" ret:" + ret);

    		resizedFrameBitmap.setPixels(pixelsBack, 0, frameWidth, 0, 0, frameWidth, frameHeight);
    		
    		preview_image = (ImageView)findViewById(R.id.preview_image);
    		preview_image.setImageBitmap(resizedFrameBitmap);

    		mSendButton = (Button)findViewById(R.id.send_button);
    		mSendButton.setOnClickListener(this);
    		mSaveButton = (Button)findViewById(R.id.saveButton);
    		mSaveButton.setOnClickListener(this);
    		
    		mEditText = (EditText)findViewById(R.id.editText_comment);
    		mEditText.setOnEditorActionListener(this);
    		mEditText.addTextChangedListener(new UITextWatcher());
    		
    		// Two separate mutable copies, so syntheticCharacters can recycle and replace
    		// mCompositeImage while mPhotoImage stays unchanged.
    		mPhotoImage = resizedFrameBitmap.copy(BCONFIG, true);

    		mCompositeImage = resizedFrameBitmap.copy(BCONFIG, true);
	    	
	    	// Recycles the bitmap obtained from getPhotoData once its pixels have been copied into
	    	// the frame.
	    	effect_image.recycle();
	    	pixels = null;
	    	pixelsBack = null;
	    	
	    } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
            this.popActivityStack();
	    }
	    
	}

	private int getFrameImageId() {
		return R.drawable.frame_image;
	}
	
	/**
	 * Shows resizedFrameBitmap at first, and afterwards each new mCompositeImage.
	 */
	private ImageView preview_image;
	
	/**
	 * Save writes a file only when mSavePath is null. When a path is already held, a different
	 * toast is shown, and a failed save (null path) shows no toast.
	 */
	public void onClick(View v) {
		if (v == mSendButton) {
			startPostSelect();
		} else if (v == mSaveButton){
			Log.d(TAG,  "onClick Save");
			if(mSavePath==null){
				if (savePicture() != null) {
					Toast.makeText(this, "保存しました", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "保存済みです", Toast.LENGTH_LONG).show();
			}
		}
	}


    /**
     * Started from the send button, and started again when the comment-input screen returns
     * RESULT_CANCELED.
     */
    private void startPostSelect() {
        Intent intent = new Intent(this,PostSelectScreen.class);
        startActivityForResult(intent, REQUEST_POST_TYPE_SELECT);
    }


    /**
     * For Twitter and Facebook, the picture is saved first and its path is passed on; a failed
     * save opens no post screen. The post type travels in the intent flags. OK from comment input
     * closes this screen with OK, and cancel reopens the post-type picker.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POST_TYPE_SELECT) {
            if (resultCode == RESULT_OK) {
                // The picker's OK result must carry extras with POST_TYPE; otherwise getExtras
                // returns null and this line throws.
                int post_type = data.getExtras().getInt(Const.POST_TYPE);
                if(post_type == Const.POST_TYPE_GREE) {
                    postGree(data);              
                } else if (post_type == Const.POST_TYPE_TWITTER) {
                    Intent intent = new Intent(this,PostCommentInputScreen.class);
                    // If the current text has already been saved, savePicture returns the cached
                    // path and writes nothing new.
                    String pic_path = savePicture();
                    intent.putExtra(Const.PIC_PATH, pic_path);
                    intent.setFlags(Const.POST_TYPE_TWITTER);
                    if (pic_path != null) {
                        startActivityForResult(intent, REQUEST_POST_COMMENT_INPUT);
                    }
                } else if (post_type == Const.POST_TYPE_FACEBOOK) {
                    Intent intent = new Intent(this,PostCommentInputScreen.class);
                    String pic_path = savePicture();
                    intent.putExtra(Const.PIC_PATH, pic_path);
                    intent.setFlags(Const.POST_TYPE_FACEBOOK);
                    if (pic_path != null) {
                        startActivityForResult(intent, REQUEST_POST_COMMENT_INPUT);
                    }
                }
            } else {
                //No action.
            }
        } else if (requestCode == REQUEST_POST_COMMENT_INPUT) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                this.popActivityStack();
            } else if (resultCode == RESULT_CANCELED) {
                startPostSelect();
            } else {
                //No action.
            }
        }
    }
    
    

    /**
     * Saves the image, uploads the comment for inspection, then shows the mood dialog. The dialog
     * handler closes this screen with RESULT_OK when it receives message 4. The flavor text is an
     * HTML anchor whose href is the app URL and whose link text is the app's full name.
     */
    private void postGree(Intent data) {

        Log.d(TAG,  "onClick Send");
        // The return value is ignored; on failure savePicture itself pops the activity stack.
        savePicture();
        // Sends null as the data if the user never edited the text.
        updateInspectionTextData(mTextComment);

        try {
            setDialogHandler(new Handler() {
                public void handleMessage(Message message) {
                    switch(message.what) {
                    case 4:
                        // dialog finished: close this screen
                        Intent i = new Intent();
                        setResult(RESULT_OK, i);
                        popActivityStack();
                        break;
                    default:
                        break;
                    }
                }
            });
            Gree iGree = Gree.getInstance();
            String flavorText = "<a href=" + iGree.getApplicationURL() + ">" + iGree.getApplicationFullName() + "</a>";
            // The dialog gets its own immutable copy, so recycling mCompositeImage on a later edit
            // or in onDestroy does not touch it.
            showMoodDialog(flavorText, false, mCompositeImage.copy(BCONFIG, false));
        } catch (Exception e) {
            e.printStackTrace();
            this.popActivityStack();
        }
    }
    
    // Draws the comment centered near the bottom of the framed photo
    private void syntheticCharacters(String text) {
    	
    	int TEXT_PADDING = 20;
    	
    	try {
			// Each redraw starts from the text-free base, so only the latest text appears on the
			// preview.
			Bitmap add_text_image = mPhotoImage.copy(BCONFIG, true);
			Canvas canvas = new Canvas(add_text_image);
			
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
			int textsize = 35;
			textPaint.setTextSize(textsize);
			textPaint.setColor(Color.BLACK);
			textPaint.setTypeface(mTypeface);
			
			float textWidth = textPaint.measureText(text);
			
			float prevWidth = mPhotoImage.getWidth();
		    float textAreaSize = prevWidth - TEXT_PADDING * 2;
		    
		    // shrink the text so that it fits into the frame
		    if(textWidth > textAreaSize){
		    	// The size is scaled by the overflow ratio. With the 540-wide frame the text area
		    	// is 540 - 40 = 500, so a measured width of 1000 gives (int)(35 / 2) = 17. The int
		    	// cast rounds down, so the new width stays at or just under 500.
		    	textPaint.setTextSize((int)(textsize / (textWidth/textAreaSize)));
		    	textWidth = textPaint.measureText(text);
		   	}
		    
		    // Centers the text horizontally; when it fits, baseX is at least 20, the padding.
		    float baseX = (prevWidth / 2) - (textWidth / 2);
		    // Fixed baseline 50 px above the bottom of the 640-high frame.
		    float baseY = 590;
		    
			canvas.drawText(text, baseX, baseY, textPaint);
			
			// The old composite is recycled before its replacement is assigned; the preview is
			// rebound to the new bitmap just after.
			if( mCompositeImage != null ) {
				mCompositeImage.recycle();
				mCompositeImage = null;
			}
	    
	    	// The composite becomes a copy, and the temporary canvas bitmap is recycled right
	    	// after the copy is made.
	    	mCompositeImage = add_text_image.copy(BCONFIG, true);
	    	
	    	preview_image.setImageBitmap(mCompositeImage);
	    	add_text_image.recycle();
	    	System.gc();
    	} catch (Exception e) {
    		// Failures are only logged; the method simply returns.
    		e.printStackTrace();
    	}
    }
    
    
	/**
	 * Returns the cached path when one is set. Otherwise it encodes mCompositeImage as a JPEG at
	 * quality 80, stores it, and asks the media scanner to index the file so it shows up in the
	 * gallery. On any exception it pops the activity stack and returns null, leaving mSavePath as
	 * it was.
	 */
	private String savePicture() {

		String savePath;
		
		if(mSavePath == null) {
			
			try {
				mSavePath = ImageUtil.saveDataToStorage(ImageUtil.chngBmpToData(mCompositeImage, Bitmap.CompressFormat.JPEG, 80), this);
				File save_file = new File(mSavePath);
				Uri uri = Uri.fromFile(save_file);
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				sendBroadcast(intent);
				
				savePath = mSavePath;
				
			} catch (Exception e) {
				e.printStackTrace();
				this.popActivityStack();
				savePath = null;
			}
			
		} else {
			savePath = mSavePath;
		}
		return savePath;
	}
    
    @Override
    protected View getClientView() {
        return mClientView;
    }

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Log.d(TAG, "EditorAction = " + actionId);
		// Returning false leaves the editor action unconsumed, so the default IME handling still
		// runs.
		return false;
	}
	
	/**
	 * Sends the comment with "put" to the path built from mTextID. The handler gets 0 when the
	 * request starts, 1 with an Exception on error, and 2 with a String[] when it completes. On
	 * success it resets the retry count and calls getInspectionData.
	 */
	private void updateInspectionTextData(String textString) {
		
        String actionName = "/inspection/@app/" + mTextID;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data", textString);

		 Handler handler = new Handler() {
		        public void handleMessage(Message message) {
		            switch (message.what) {
		            case 0: // started
                        Log.d(TAG, "UrequestAction STARTED");
		                break;
		                
		            case 1: // error
                        Log.d(TAG, "UrequestAction ERROR");
		                Exception e = (Exception)message.obj;
                        Log.d(TAG, "U" + e.toString());
		                break;
		            case 2: // completed
		                Log.d(TAG + "U", "requestAction Succeeded");
		                String[] response = (String[])message.obj;
                        Log.d(TAG, "Uresponse: [" + response[0] + "] " + response[1]);
		                mRetryCount =0;
		                getInspectionData();
		                break;
		            }
		        }
		    };
		    
        Gree iGree = Gree.getInstance();

		iGree.requestActionAsync(actionName, "put", params, handler);
	}
	
	/**
	 * Fetches the inspection entry at the same path with "get". It reads "data" and "status" from
	 * the first element of "entry"; the status values are only logged, and JSON errors are printed
	 * and ignored.
	 */
	private void getInspectionData() {
		
        String actionName = "/inspection/@app/" + mTextID;
			 
		 Handler handler = new Handler() {
		        public void handleMessage(Message message) {
		            switch (message.what) {
		            case 0: // started
                        Log.d(TAG, "GrequestAction STARTED");
		                break;
		                
		            case 1: // error
                        Log.d(TAG, "GrequestAction ERROR");
		                Exception e = (Exception)message.obj;
                        Log.d(TAG, "G" +e.toString());
		                break;
		            case 2: // completed
		                Log.d(TAG, "GrequestAction Succeeded");
		                String[] response = (String[])message.obj;
                        Log.d(TAG, "Gresponse: [" + response[0] + "] " + response[1]);
		                
		                JSONArray itemArray;
		                try {
		                    JSONObject json = new JSONObject(response[1]);
			                itemArray = json.getJSONArray("entry");
			                String data = itemArray.getJSONObject(0).getString("data");
			                String status = itemArray.getJSONObject(0).getString("status");
			                
                            Log.d(TAG, "data:" + data);
                            Log.d(TAG, "status:" + status);
			                
			                if (status.equals("1") || status.equals("0") ) {
			                	//Gree OK
			                } else if(status.equals("2")) {
                                Log.w(TAG, "Data Delete!!");
			                } else if(status.equals("3")) {
                                Log.w(TAG, "Data NG!!");
			                }
			                
		                } catch (JSONException e1) {
		                    e1.printStackTrace();
		                }
		                break;
		            }
		        }
		    };
		    
        Gree iGree = Gree.getInstance();
        
		iGree.requestActionAsync(actionName, "get", null, handler);
	}
	
	/**
	 * Posts text to the collection path. On success it stores the first entry's "textId" in
	 * mTextID, which the later put and get use.
	 */
	private void createInspectionTextData(String textString) {
		
        String actionName = "/inspection/@app";
        
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data", textString);

		Handler handler = new Handler() {
		        public void handleMessage(Message message) {
		            switch (message.what) {
		            case 0: // started
                        Log.d(TAG, "requestAction STARTED");
		                break;
		                
		            case 1: // error
                        Log.d(TAG, "requestAction ERROR");
		                Exception e = (Exception)message.obj;
                        Log.d(TAG, e.toString());
		                break;
		            case 2: // completed
		                Log.d(TAG, "requestAction Succeeded");
		                String[] response = (String[])message.obj;
		                JSONArray itemArray;
		                try {
		                    JSONObject json = new JSONObject(response[1]);
			                itemArray = json.getJSONArray("entry");
			                mTextID = itemArray.getJSONObject(0).getString("textId");
                            Log.d(TAG, "textId:" + mTextID);
			            
		                } catch (JSONException e1) {
		                    e1.printStackTrace();
		                }
		                break;
		            }
		        }
		    };
		    
        Gree iGree = Gree.getInstance();
        
		iGree.requestActionAsync(actionName, "post", params, handler);
	}
	
	// EditTextに変化があった時のリスナ
	public class UITextWatcher implements TextWatcher {
		
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// 変更後に呼ばれる
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Clearing the path first makes the next save or post write a new file for the edited
			// text before the preview is redrawn.
			mSavePath = null;
	    	syntheticCharacters(s.toString());
			
			mTextComment = s.toString();
	    	Log.d(TAG, "InputString=" + mTextComment);
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.d(TAG, "onKeyDown");
		
		// Back calls the superclass handler and then pops the activity stack. Every key, back or
		// not, is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			this.popActivityStack();
		}
		return true; // 戻るボタンを通常の処理にしたい場合は、falseを返す
	}  
	
	
	@Override
	protected void onPause() {

		Log.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {

		Log.d(TAG, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		Log.d(TAG, "onDestroy");
    	// The superclass runs first; the three bitmaps are recycled after it, and then the
    	// preview's drawable is detached.
    	super.onDestroy();
    	
        if( mPhotoImage != null ) {
        	mPhotoImage.recycle();
        	mPhotoImage = null;
        }

        if( mCompositeImage != null ) {
        	mCompositeImage.recycle();
        	mCompositeImage = null;
        }

        if( resizedFrameBitmap != null ) {
        	resizedFrameBitmap.recycle();
        	resizedFrameBitmap = null;
        }
        
    	cleanupView(findViewById(R.id.preview_image));
        System.gc();
	}
	
    /**
     * ImageButton is checked before ImageView, its superclass, though both branches clear the
     * drawable the same way. A null view, or any other kind of view, is left untouched.
     */
    public static final void cleanupView(View view) 
    {
        if(view instanceof ImageButton)
        {
            ImageButton ib = (ImageButton) view;
            ib.setImageDrawable(null);
        }
        else if(view instanceof ImageView)
        {
            ImageView iv = (ImageView) view;
            iv.setImageDrawable(null);
        }
    }
	
	
	@Override
	protected void onResume() {

		Log.d(TAG, "onResume");
		super.onResume();
		// Runs on every resume, posting a single space so that mTextID is replaced each time that
		// request completes.
		createInspectionTextData(" ");
	}

	@Override
	public void onLowMemory() {
		Log.d(TAG, "onLowMemory");
		super.onLowMemory();
	}

	@Override
	protected void onRestart() {
		Log.d(TAG, "onRestart");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "onStart");
		super.onStart();
	}
	
}
