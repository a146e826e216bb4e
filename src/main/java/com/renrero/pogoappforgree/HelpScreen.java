/*
 * Shows the help layout through the base activity and leaves the screen when OK is pressed.
 */
package com.renrero.pogoappforgree;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jp.talveren.android.sdk.view.AppActivity;

public class HelpScreen extends AppActivity implements View.OnClickListener
{
    private static final String TAG = "HelpScreen";
    
    private Button mOkButton;
    private View mClientView;
    
    protected void onCreate(Bundle savedInstanceState)
    {
		try
		{
            //Partnerクライアント へのレイアウトの受け渡し
			mClientView = getLayoutInflater().inflate(R.layout.help_screen, null);
			//Partnerクライアントによる拡張メソッドの実行
			super.onCreate(savedInstanceState);
		} catch(Exception e) {
			// If inflation or the base onCreate throws, the method returns before the OK button is
			// wired, so the screen has no way out through it.
			return;
		}

        mOkButton = (Button)findViewById(R.id.okButton);
        mOkButton.setOnClickListener(this);
    }
    
    public void onClick(View arg0){
        popActivityStack();
    }
	
    //View返却用メソッド
    protected View getClientView()
    {
      return mClientView;
    }
    
}
