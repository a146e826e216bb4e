/*
 * Stand-in for the Facebook sign-in screen: a plain consent page that names the app and the
 * permissions asked for, and answers RESULT_OK on Allow or RESULT_CANCELED on Cancel.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsentActivity extends Activity implements View.OnClickListener {

    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_PERMISSIONS = "permissions";

    private Button mAllowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView request = new TextView(this);
        request.setText("App " + getIntent().getStringExtra(EXTRA_APP_ID) + " asks for: "
                + TextUtils.join(", ", getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)));
        mAllowButton = new Button(this);
        mAllowButton.setText("Allow");
        mAllowButton.setOnClickListener(this);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(request);
        page.addView(mAllowButton);
        page.addView(cancel);
        setContentView(page);
    }

    public void onClick(View v) {
        setResult(v == mAllowButton ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
