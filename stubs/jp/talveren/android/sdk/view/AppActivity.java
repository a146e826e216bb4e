/*
 * Stand-in for the social platform SDK's AppActivity (not served anywhere): a plain Activity that
 * shows the subclass's client view, pops itself, and shows plain invite and mood dialogs that
 * report to the dialog handler as the SDK does (6: invited ids, 4: mood posted).
 */
package jp.talveren.android.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AppActivity extends Activity {

    /** The moods posted through the mood dialog, newest last. */
    public static final List<String> postedMoods = new ArrayList<String>();

    private Handler mDialogHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View clientView = getClientView();
        if (clientView != null) {
            setContentView(clientView);
        }
    }

    protected abstract View getClientView();

    public void popActivityStack() {
        finish();
    }

    public void setDialogHandler(Handler handler) {
        mDialogHandler = handler;
    }

    public void showInviteDialog() {
        final EditText ids = new EditText(this);
        ids.setHint("user ids, comma-separated");
        new AlertDialog.Builder(this).setTitle("Invite friends").setView(ids)
                .setPositiveButton("Invite", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        report(6, ids.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    public void showMoodDialog(final String text, boolean flag, Bitmap bitmap) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(bitmap);
        // Scaled to the dialog's width and at most half the screen's height, so the link shows too.
        picture.setAdjustViewBounds(true);
        picture.setMaxHeight(getResources().getDisplayMetrics().heightPixels / 2);
        TextView link = new TextView(this);
        link.setText(Html.fromHtml(text));
        content.addView(picture);
        content.addView(link);
        new AlertDialog.Builder(this).setTitle("Mood").setView(content)
                .setPositiveButton("Post", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        postedMoods.add(text);
                        report(4, null);
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    private void report(int what, Object obj) {
        if (mDialogHandler != null) {
            mDialogHandler.sendMessage(mDialogHandler.obtainMessage(what, obj));
        }
    }
}
