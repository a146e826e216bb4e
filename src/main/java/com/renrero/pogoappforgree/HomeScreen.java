/*
 * Home menu that starts the photo flow and the side screens. A photo comes either from the gallery
 * picker or from the camera, which on API 5 and later is CameraScreen and before that the system
 * capture intent writing to mTmpFile. Picker and capture results arrive in onActivityResult and
 * open EffectScreen with the photo URI as intent data. The invitation button registers a handler
 * that records newly invited user ids through InvitationManager, whose count EffectScreen uses to
 * unlock effects.
 */
package com.renrero.pogoappforgree;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;

import jp.talveren.android.sdk.view.AppActivity;

public class HomeScreen extends AppActivity implements View.OnClickListener{

	/**
	 * Request codes.
	 */
	private static final int SELECT_PHOTO = 0;
	private static final int CAMERA = 1;
	private static final int VIEW_PHOTO = 2;
	/**
	 * Bundle key under which mTmpFile is saved and restored.
	 */
	private static final String TMP_FILE = "tmp_file";
	
    /*変数定義*/
    private View mClientView;
    private ImageButton camera_button;
    private ImageButton fileread_button;
    private ImageButton help_button;
    private ImageButton fontset_button;
    private ImageButton invitation_button;
    private TextView news_link_text;
    /**
     * File for the last standard camera capture; it is null until startStandardCamera runs or
     * saved state restores it.
     */
    private File mTmpFile;

	protected void onCreate(Bundle savedInstanceState) {
		//Partnerクライアント へのレイアウトの受け渡し
		try
		{
			mClientView = getLayoutInflater().inflate(R.layout.home_screen, null);
			//Partnerクライアントによる拡張メソッドの実行
			super.onCreate(savedInstanceState);
		} catch(Exception e) {
			// A failure here returns before any button is wired, so the screen then reacts to no
			// clicks.
			return;
		}
		if (savedInstanceState != null) {
			// Restores the capture file so that a CAMERA result arriving after this activity was
			// recreated still finds the photo.
			mTmpFile = (File) savedInstanceState.getSerializable(TMP_FILE);
		}
		
		camera_button = (ImageButton)findViewById(R.id.cameraButton);
		camera_button.setOnClickListener(this);
		fileread_button = (ImageButton)findViewById(R.id.filereadButton);
		fileread_button.setOnClickListener(this);
		help_button = (ImageButton)findViewById(R.id.helpButton);
		help_button.setOnClickListener(this);
		fontset_button = (ImageButton)findViewById(R.id.fontsetButton);
		fontset_button.setOnClickListener(this);
		invitation_button = (ImageButton)findViewById(R.id.invitationButton);
		invitation_button.setOnClickListener(this);
		
		news_link_text = (TextView)findViewById(R.id.newsLink);
		news_link_text.setOnClickListener(this);
		
	}
	
	public void onClick(View v) {
		if (v == camera_button) {

		    //2.0以降
		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR){
	            // CameraScreen is started without a result, so this path never reaches
	            // onActivityResult here.
	            Intent i = new Intent(this, CameraScreen.class);
	            startActivity(i);
		    } else {
		    	startStandardCamera();
		    }

		} else if (v == fileread_button) {
		
			Intent intent = new Intent();
	        intent.setType("image/*");
	        // The picker returns the chosen photo's URI as the result data, which is handed
	        // unchanged to EffectScreen.
	        intent.setAction(Intent.ACTION_PICK);
	        startActivityForResult(intent, SELECT_PHOTO);
	        
		} else if (v == help_button) {
			//ヘルプ画面への遷移
			Intent intent = new Intent(this,HelpScreen.class);
 
 			startActivity(intent);
 			
		} else if (v == news_link_text) {
			Intent intent = new Intent(this,NewsScreen.class);
			startActivity(intent);
		} else if (v == fontset_button) {

			//フォント設定プリファレンス画面の表示
			Intent intent = new Intent(this,PogoSettingPreference.class);
 
 			startActivity(intent);
 			
		} else if (v == invitation_button) {

			Handler mHandler = new Handler(){
				public void handleMessage(Message message){
					switch (message.what) {
                    // 招待済みユーザ一覧の通知
                    case 6:
                        String anInvitedList = (String) message.obj;
                        Log.d("INVITED_LIST", "USERID: "+anInvitedList);
                        // Ids are stored only when a list arrives. EffectScreen sees the updated
                        // count the next time it is created.
                        if(anInvitedList != null){
                            InvitationManager invitManage = new InvitationManager(HomeScreen.this);
                            invitManage.addNewIds(anInvitedList);
                         }
                        
                        break;
                    default:
                        break;	
                    }
				}
			};
 			// The handler is registered before the invitation dialog is shown.
 			setDialogHandler(mHandler);
 			showInviteDialog();
			
 			
			
		}
	
	}
	
	/**
	 * The capture is written to a file in the app folder on external storage, named tmp_<current
	 * millis>.jpg so each shot gets a new name. The file is kept in mTmpFile, and in the saved
	 * instance state in case this screen is recreated meanwhile, because the result is read from
	 * it, not from the returned intent.
	 */
	private void startStandardCamera(){
 
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
 
        //アプリ専用アルバムにテンポラリtmp_FILENAME.jpgを作る
        final String app_dir_full_path = Environment.getExternalStorageDirectory().toString()
                    + "/"
                    + this.getResources().getString(R.string.app_dir);
        File app_dir = new File(app_dir_full_path);
        // mkdir creates only the last folder, so the external storage root must already exist.
        if (!app_dir.exists())app_dir.mkdir();
        
        // Example: a clock reading of 12345 gives tmp_12345.jpg.
        mTmpFile = new File(app_dir, "tmp_"+String.valueOf(System.currentTimeMillis())+".jpg");
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
        startActivityForResult(intent, CAMERA);
        
    }
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SELECT_PHOTO) {
			if (resultCode == RESULT_OK) {

				Uri uri = data.getData(); 
			
				Intent intent = new Intent(this,EffectScreen.class);
	
				intent.setData(uri);
				
				startActivity(intent); 
	
			}
		} else if (requestCode == CAMERA) {
		    if (resultCode == RESULT_OK) {
	
		        // The capture intent was given EXTRA_OUTPUT, so the photo is taken from mTmpFile
		        // rather than from data. EffectScreen's Exif fallback then reads this file path.
		        Uri uri =  Uri.fromFile(mTmpFile);
				Intent intent = new Intent(this,EffectScreen.class);
				
				intent.setData(uri);
				startActivity(intent); 
			
			}
		}
	}	
	
    //View返却用メソッド
    protected View getClientView()
    {
      return mClientView;
    }

    protected void onDestroy(){
		super.onDestroy();
	}
    
	protected void onPause(){
		super.onPause();
	}

	protected void onRestart(){
		super.onRestart();
	}
	
	protected void onResume(){
		super.onResume();

	}
	
	protected void onStart(){
		super.onStart();
	}
	
	protected void onStop(){
		super.onStop();
	}
	
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// May store null when no capture was started, and the restore in onCreate then gives null
		// too.
		outState.putSerializable(TMP_FILE, mTmpFile);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      super.onKeyDown(keyCode, event);
	   
	      // Back pops this screen after the base handling; every key returns true and counts as
	      // consumed.
	      popActivityStack();
	    }
	    return true;
	  }
}
