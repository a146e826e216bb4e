/*
 * Takes the photo whose URI arrives as intent data, checks MediaStore or Exif for a 90-degree
 * orientation, and builds a source bitmap with ImageUtil at 480 by 480. Each unlocked thumbnail
 * shares one focus listener, which copies that source, runs the matching effect from Main on its
 * pixel array and shows the result in the preview. The invitation count from InvitationManager,
 * read once in onCreate, decides which five of the ten thumbnails get that listener. Failures
 * while loading or wiring views usually end the screen through popActivityStack, and both bitmaps
 * are recycled in onDestroy.
 */
package com.renrero.pogoappforgree;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import jp.talveren.android.sdk.view.AppActivity;

import welbevel.VEffects.Main;

/**
 * Shows the chosen photo as a square preview and applies one effect for whichever thumbnail has
 * focus. Some thumbnails unlock only once the invitation count is high enough. Next hands a copy
 * of the edited bitmap, or of the original before any effect, on to CommentInputScreen.
 */
public class EffectScreen extends AppActivity implements View.OnClickListener{

    /**
     * Side of the square working image: decoding, resizing, every effect call and the setPixels
     * write-back all use WIDTH and HEIGHT, so the source bitmap has to really be 480 by 480 for
     * the pixel array and the effects to agree.
     */
    private static final int HEIGHT = 480;
    private static final int WIDTH = HEIGHT;
    private static final String TAG = "EffectScreen";
    
    /*変数定義*/
    private View mClientView;
    private ImageButton mSepiaButton;
    private ImageButton mPolaButton;
    private ImageButton mBwButton;
    private ImageButton mClassicButton;
    private ImageButton mPopButton;
    private ImageButton mRockButton;
    private ImageButton mGreenButton;
    private ImageButton mBlueButton;
    private ImageButton mRedButton;
    private ImageButton mPstButton;
    private ImageButton mNextButton;
    private Button mSaveButton;
    private Button mNextEffectButton;
    private Button mPreviousEffectButton;
    private LinearLayout mFirstEffectList;
    private LinearLayout mSecondEffectList;
    private ImageView mPreviewImage;
    
    private Uri mUri;
    /**
     * Number of invited users, read once in onCreate. It gates five thumbnails: red needs at least
     * 1, blue 2, green 3, PST 6 and rock 9. A count raised elsewhere only shows when this screen
     * is created again.
     */
    private int mInvitNum;
    
    /**
     * Unedited photo after crop, resize and optional turn. It is the source of every effect and is
     * never written by them, so each focus change starts from the same pixels.
     */
    private Bitmap mOrgImage = null;
    /**
     * Edited bitmap now in the preview; it stays null until a thumbnail first gains focus, which
     * is how onClick chooses between it and mOrgImage.
     */
    private Bitmap mEditImage = null;
    
    /**
     * Finds the caption under a thumbnail by comparing view references. Any other view yields
     * null, so the focus listener that uses this result must be attached only to the ten thumbnail
     * buttons.
     */
    private TextView getEffectNameTextView(View view){
        int effectTextId;
        
        if(view == mPolaButton){
            effectTextId = R.id.polaText;
        } else if(view == mBwButton){
            effectTextId = R.id.bwText;
        } else if(view == mSepiaButton){
            effectTextId = R.id.sepiaText;
        } else if(view == mPopButton){
            effectTextId = R.id.popText;
        } else if(view == mClassicButton){
            effectTextId = R.id.classicText;
        } else if(view == mPstButton){
            effectTextId = R.id.pstText;
        } else if(view == mRockButton){
            effectTextId = R.id.rockText;
        } else if(view == mBlueButton){
            effectTextId = R.id.blueText;
        } else if(view == mRedButton){
            effectTextId = R.id.redText;
        } else if(view == mGreenButton){
            effectTextId = R.id.greenText;
        } else {
            return null;
        }
        
        return (TextView)findViewById(effectTextId);
    }
    
    /**
     * Runs the effect for the given thumbnail in place on pixelData; nothing is returned, so the
     * caller reads the result back from the same array. Sepia, blue, red and green all call
     * effectSepia and differ only in its last argument (0, 3, 1, 2). An unknown view leaves the
     * pixels unchanged.
     */
    private void execEffect(View view, int[] pixelData){
        if(view == mPolaButton){
            Main.effectPola(pixelData, WIDTH, HEIGHT);
        } else if(view == mBwButton){
            Main.effectHiConBW(pixelData, WIDTH, HEIGHT);
        } else if(view == mSepiaButton){
            Main.effectSepia(pixelData, WIDTH, HEIGHT, 0);
        } else if(view == mPopButton){
            Main.effectPOP(pixelData, WIDTH, HEIGHT);
        } else if(view ==mClassicButton){
            Main.effectToy(pixelData, WIDTH, HEIGHT);
        } else if(view == mPstButton){
            Main.effectPST(pixelData, WIDTH, HEIGHT);
        } else if(view == mRockButton){
            Main.effectBin(pixelData, WIDTH, HEIGHT, 128, 0xffff69b4, 0xff000000);
        } else if(view == mBlueButton){
            Main.effectSepia(pixelData, WIDTH, HEIGHT, 3);
        } else if(view == mRedButton){
            Main.effectSepia(pixelData, WIDTH, HEIGHT, 1);
        } else if(view == mGreenButton){
            Main.effectSepia(pixelData, WIDTH, HEIGHT, 2);
        }
    }

	/**
	 * Losing focus greys the caption and gaining focus rebuilds the preview. Locked thumbnails are
	 * made non-focusable and never get this listener, so they never run an effect.
	 */
	private View.OnFocusChangeListener mEffectButtonFocusChangeListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View view, boolean hasFocus) {
		    TextView effectName = getEffectNameTextView(view);
		    
		    if(!hasFocus){
		        effectName.setTextColor(Color.GRAY);
			} else {
			    // The previous edit is recycled before the new copy replaces it, so at most one
			    // edited bitmap exists at a time.
			    if(mEditImage != null){
			        mEditImage.recycle();
			        mEditImage = null;
			    }
			    // A fresh mutable copy of the original is made on every focus gain, so effects
			    // never stack: moving from sepia to pop shows pop on the original, not on the
			    // sepia result.
			    mEditImage = mOrgImage.copy(Bitmap.Config.ARGB_8888, true);
			    
			    int imageWidth = mOrgImage.getWidth();
			    int imageHeight = mOrgImage.getHeight();
			    // For the 480 by 480 source this is 230400 ints, one ARGB value per pixel as
			    // getPixels writes them.
			    int[] pixelData = new int[imageWidth * imageHeight];
                
	        	mEditImage.getPixels(pixelData, 0, imageWidth, 0, 0, imageWidth, imageHeight);
	        	execEffect(view, pixelData);        	

		    	// Written back with WIDTH and HEIGHT rather than the size read above; the two
		    	// match only because the source is 480 square.
		    	mEditImage.setPixels(pixelData, 0, WIDTH, 0, 0, WIDTH, HEIGHT);

		    	mPreviewImage.setImageBitmap(mEditImage);
		    	effectName.setTextColor(Color.WHITE);
			}
		}
	};
			
	/**
	 * getClientView returns mClientView, so the layout must be inflated before super.onCreate
	 * runs.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		//Partnerクライアント へのレイアウトの受け渡し
		try
		{
			// Any exception in this block pops the screen, but execution then goes on with the
			// invitation lookup and the wiring below.
			mClientView = getLayoutInflater().inflate(R.layout.effect_screen, null);
			//Partnerクライアントによる拡張メソッドの実行
			super.onCreate(savedInstanceState);
		} catch(Exception e) {
			e.printStackTrace();
			popActivityStack();
		
		}
		
		InvitationManager invitManage = new InvitationManager(this);
		// Read before the thumbnails are wired, because every unlock threshold below compares
		// against it.
		mInvitNum = invitManage.getInvitedNum();

		try {
			Intent intent = getIntent();
			mUri = intent.getData();
			
			// Asks the media scanner to index the file behind this URI, so that a freshly captured
			// photo becomes known to MediaStore.
			Intent bintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mUri);
			sendBroadcast(bintent);
			
			// Sets mOrgImage and mPreviewImage, both of which the focus listener needs before any
			// thumbnail can take focus.
			setUriImage(mUri);
			
			// The thumbnails are split over two rows, and the next and previous effect buttons
			// switch which row is visible.
			mFirstEffectList = (LinearLayout)findViewById(R.id.first_effect_list);
			mSecondEffectList = (LinearLayout)findViewById(R.id.second_effect_list);
			
			mNextButton = (ImageButton)findViewById(R.id.nextButton);
			mNextButton.setOnClickListener(this);
				
			mSaveButton = (Button)findViewById(R.id.saveButtonTEST);
			mSaveButton.setOnClickListener(this);
			
			mNextEffectButton = (Button)findViewById(R.id.next_effect_button);
			mNextEffectButton.setOnClickListener(this);
			
			mPreviousEffectButton = (Button)findViewById(R.id.previous_effect_butoon);
			mPreviousEffectButton.setOnClickListener(this);
			
	    	mPolaButton = (ImageButton)findViewById(R.id.polaThumbButton);
			mPolaButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	
	    	mBwButton = (ImageButton)findViewById(R.id.bwThumbButton);
	    	mBwButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	
	    	mSepiaButton = (ImageButton)findViewById(R.id.sepiaThumbButton);
	    	mSepiaButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	
	    	mPopButton = (ImageButton)findViewById(R.id.popThumbButton);
	    	mPopButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	
	    	mClassicButton = (ImageButton)findViewById(R.id.classicThumbButton);
	    	mClassicButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	    	
	    	mRedButton = (ImageButton)findViewById(R.id.redThumbButton);
	    	// A locked thumbnail loses focusability and its background, shows a numbered plus
	    	// image and a "?" caption. The same pattern repeats below with thresholds 2, 3, 6 and
	    	// 9. Example: with mInvitNum = 2, red and blue unlock while green, PST and rock stay
	    	// locked.
	    	if(0 < mInvitNum){
	    		mRedButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	    	} else {
	    		mRedButton.setFocusable(false);
	    		mRedButton.setBackgroundDrawable(null);
	    		mRedButton.setImageResource(R.drawable.plus_one_button);
	    	
	    		TextView effectName = (TextView)findViewById(R.id.redText);
	    		effectName.setText("?");
	    	}
	    	
	    	mBlueButton = (ImageButton)findViewById(R.id.blueThumbButton);
	    	if(1 < mInvitNum){
	    		mBlueButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	    	} else {
	    		mBlueButton.setFocusable(false);
	    		mBlueButton.setBackgroundDrawable(null);
	    		mBlueButton.setImageResource(R.drawable.plus_two_button);
	    	
	    		TextView effectName = (TextView)findViewById(R.id.blueText);
	    		effectName.setText("?");
	    	}
	
	    	mGreenButton = (ImageButton)findViewById(R.id.greenThumbButton);
	    	if(2 < mInvitNum){
	    		mGreenButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	    	} else {
	    		mGreenButton.setFocusable(false);
	    		mGreenButton.setBackgroundDrawable(null);
	    		mGreenButton.setImageResource(R.drawable.plus_three_button);
	    	
	    		TextView effectName = (TextView)findViewById(R.id.greenText);
	    		effectName.setText("?");
	    	}
	    	
	    	mPstButton = (ImageButton)findViewById(R.id.pstThumbButton);
	    	// More than 5 means at least 6 invitations.
	    	if(5 < mInvitNum){
	    		mPstButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	    	} else {
	    		mPstButton.setFocusable(false);
	    		mPstButton.setBackgroundDrawable(null);
	    		mPstButton.setImageResource(R.drawable.plus_six_button);
	    	
	    		TextView effectName = (TextView)findViewById(R.id.pstText);
	    		effectName.setText("?");
	    	}
	    	
	    	mRockButton = (ImageButton)findViewById(R.id.rockThumbButton);
	    	// Rock has the highest threshold, at least 9 invitations.
	    	if(8 < mInvitNum){
	    		mRockButton.setOnFocusChangeListener(mEffectButtonFocusChangeListener);
	    	} else {
	    		mRockButton.setFocusable(false);
	    		mRockButton.setBackgroundDrawable(null);
	    		mRockButton.setImageResource(R.drawable.plus_nine_button);
	    	
	    		TextView effectName = (TextView)findViewById(R.id.rockText);
	    		effectName.setText("?");
	    	}
	        
		} catch (Exception e) {
			// A failure while wiring views, such as a null result from findViewById, lands here
			// and pops the screen.
			e.printStackTrace();
			popActivityStack();
		}
	}
	
	protected void onResume(){
		Log.d(TAG, "onResume");
		super.onResume();
	}

    /**
     * Reads the orientation first, then decodes through ImageUtil.uri2bmp with the target size,
     * passes the result through cropToSquare and resizeBitmap, and turns it by 90 degrees when
     * needed. A null URI leaves both mOrgImage and mPreviewImage unset.
     */
    private void setUriImage(Uri uri){
        if (uri != null) {
        	try {	
                boolean needRotate;
                
                needRotate = getNeedRotate(uri);
                mOrgImage = ImageUtil.uri2bmp(getApplicationContext(),uri,WIDTH,HEIGHT);
                if(mOrgImage == null){
                	popActivityStack();
                }
                mOrgImage = ImageUtil.cropToSquare(mOrgImage);
                mOrgImage = ImageUtil.resizeBitmap(mOrgImage,WIDTH,HEIGHT);
                // The turn is applied after the resize, to the already square image.
                if(needRotate){
                    mOrgImage = ImageUtil.rotateBitmap90(mOrgImage);
                }
        	} catch (OutOfMemoryError ome) {
        		// Running out of memory while decoding or scaling pops the screen instead of
        		// crashing. The preview lookup below still runs.
        		ome.printStackTrace();
        		popActivityStack();
        		
        	}
            
        	mPreviewImage = (ImageView)findViewById(R.id.effect_preview_image);
            
        }
    }
    
    /**
     * Returns true only for a 90-degree turn, so 0, 180, 270 and unreadable values all give false.
     * MediaStore is asked first. Exif is read from uri.getPath() only when the query gives no
     * cursor, and for a file URI such as HomeScreen's camera capture that path is the file itself.
     * Any exception pops the screen and false is returned.
     */
    private boolean getNeedRotate(Uri uri){
        boolean result=false;
        ContentResolver cr = getContentResolver();
        
        try {
        	/*
        	 * 面の向きの取得１
        	 */
            Cursor _cursor = MediaStore.Images.Media.query(cr, uri,
                    new String[] { MediaStore.Images.Media.ORIENTATION },
                    null, null);
     
            if(_cursor != null) {
                // Reads column 0 of the first row, which is the only column in the projection. A
                // cursor without rows means no turn, and the cursor is closed on every path.
                try {
                    if (_cursor.moveToFirst()) {
                        int _rotate = _cursor.getInt(0);
                        
                        Log.d(TAG, "Orientation = " + _rotate);
                        
                        if (_rotate == 90) result = true;
                    }
                } finally {
                    _cursor.close();
                }
                
            } else {
                Log.d(TAG, "query == null");
                
                /*
                 * 面の向きの取得２
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                    int _rotate;
                    try {
                        ExifInterface exif;
                        
                        exif = new ExifInterface(uri.getPath());
                        _rotate = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                        
                        Log.d(TAG, "Exif Rotate = " + _rotate);
                        
                        // Exif stores orientation as a code, so it is compared with
                        // ORIENTATION_ROTATE_90 rather than with the degree value MediaStore gives
                        // above.
                        if(_rotate == ExifInterface.ORIENTATION_ROTATE_90){
                            result = true;
                        } 
                    } catch (IOException e) {
                        e.printStackTrace();
                        popActivityStack();
                    } 
                } 
            }
        } catch (Exception e) {
        	e.printStackTrace();
			popActivityStack();
        }
            
        return result;
    }
    
	/**
	 * Next stores a separate mutable copy of the edited photo, or of the original one before any
	 * effect, in the shared Application, so the recycle calls in this screen do not touch the
	 * bitmap handed on. The request code is 1.
	 */
	public void onClick(View v) {
		if (v == mNextButton) {
			Log.d(TAG, "onClick Next");
			
			Intent intent = new Intent(this,CommentInputScreen.class);
			ShareImageData sid = (ShareImageData)getApplication();
			sid.setPhotoData((mEditImage != null ? mEditImage : mOrgImage).copy(Bitmap.Config.ARGB_8888, true));
			startActivityForResult(intent,1);

		} else if (v == mNextEffectButton){
		    // The two rows swap visibility, and INVISIBLE keeps each hidden row's space in the
		    // layout.
		    mFirstEffectList.setVisibility(View.INVISIBLE);
		    mSecondEffectList.setVisibility(View.VISIBLE);
		} else if (v == mPreviousEffectButton){
		    mFirstEffectList.setVisibility(View.VISIBLE);
		    mSecondEffectList.setVisibility(View.INVISIBLE);
		}
	
	}
	
    protected View getClientView(){
		return mClientView; 
		}
    	
    protected void onStop(){
		Log.d(TAG, "Call onStop!!");
		super.onStop();
	}

	/**
	 * The request code is not checked: any RESULT_OK also removes this screen, and in this file
	 * only CommentInputScreen is started for a result. Other results leave the screen open so
	 * another effect can be tried.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			popActivityStack();
		}
	}
	
	protected void onDestroy(){
		Log.d(TAG, "Call onDestroy!!");
		super.onDestroy();
		
		if (mOrgImage != null) {
			mOrgImage.recycle();
			mOrgImage = null;
		}
		
		if(mEditImage != null) {
		    mEditImage.recycle();
		    mEditImage = null;
		}
		
		// Clearing the preview's drawable leaves the view with no reference to the bitmaps
		// recycled just above.
		cleanupView(findViewById(R.id.effect_preview_image));
		System.gc();
	}
    
	/**
	 * Clears the drawable of any ImageView, ImageButton included, since both branches do the same.
	 * Any other view, or null, fails both instanceof tests and is left untouched.
	 */
	public static final void cleanupView(View view) {
		if(view instanceof ImageButton) {
			ImageButton ib = (ImageButton)view;
			ib.setImageDrawable(null);
		} else if(view instanceof ImageView) {
			ImageView iv = (ImageView)view;
			iv.setImageDrawable(null);
		}
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            
    		// Back runs the base handling and then pops this screen; true is returned for every
    		// key, so each key event counts as consumed here.
    		popActivityStack();
        }
        return true;
    }
    
}
