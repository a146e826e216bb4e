/*
 * Shows the news layout and leaves the screen through popActivityStack when its OK button is
 * pressed.
 */
package com.renrero.pogoappforgree;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jp.talveren.android.sdk.view.AppActivity;

public class NewsScreen extends AppActivity implements View.OnClickListener{
	private static final String TAG = "NewsScreen";
	private View mClientView;
	private Button mOkButton;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate. If either throws, the button is never
		// wired.
		try {
			mClientView = getLayoutInflater().inflate(R.layout.news_screen, null);
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			return;
		}
		
	    mOkButton = (Button)findViewById(R.id.okButton);
	    mOkButton.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View arg0) {
		popActivityStack();
	}
	
	@Override
	protected View getClientView() {
		return mClientView;
	}
	
}
