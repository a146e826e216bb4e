/*
 * Exercises the PreferenceActivity PogoSettingPreference by clicking rows of its list view as a
 * user would. The test then reads the intents started for a result, a preference's summary, and
 * the default SharedPreferences where the choices land. tap finds a row by comparing adapter items
 * with the Preference object for a key. choose taps a list preference and picks an item in the
 * dialog it opens.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen from res/xml/app_setting.xml. */
@RunWith(RobolectricTestRunner.class)
public class PogoSettingPreferenceTest {

    /**
     * JUnit builds a new test instance per test, so each test gets a freshly set-up activity.
     */
    private final PogoSettingPreference settings = Robolectric.setupActivity(PogoSettingPreference.class);

    private void tap(int keyId) {
        // Idles first so that anything posted during setup has run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        Preference wanted = settings.findPreference(settings.getString(keyId));
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compared by identity: the row must hold the very Preference object that
            // findPreference returns for the key.
            if (adapter.getItem(i) == wanted) {
                // No convertView is passed, so getView builds a row view just to serve as the
                // clicked view.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        // Reaching here means no row holds that key, and the failure names the missing key.
        throw new AssertionError("no preference " + settings.getString(keyId));
    }

    private void choose(int keyId, int item) {
        tap(keyId);
        // The latest dialog is the one the tapped list preference has just opened.
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(list).clickOnItem(item);
        // The list posts its dismissal to a window that Robolectric never attaches.
        list.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountEntriesStartTheirSignIns() {
        tap(R.string.twitter_account_preference);
        IntentForResult twitter = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(TwitterAuthor.class.getName(), twitter.intent.getComponent().getClassName());
        // 400 and 500 are the request codes that tell the Twitter and Facebook sign-in results
        // apart when they return.
        assertEquals(400, twitter.requestCode);

        tap(R.string.facebook_account_preference);
        IntentForResult facebook = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(FacebookAuthor.class.getName(), facebook.intent.getComponent().getClassName());
        assertEquals(500, facebook.requestCode);
    }

    @Test
    public void listsSaveTheChoiceAndPictureServiceShowsIt() {
        Preference service = settings.findPreference(settings.getString(R.string.twitter_pic_service_value));
        // With nothing saved, the picture service summary shows TwitPic. After item 1 is picked it
        // shows yfrog, so the summary follows the choice.
        assertEquals("TwitPic", service.getSummary());

        choose(R.string.twitter_pic_service_value, 1);
        assertEquals("yfrog", service.getSummary());
        choose(R.string.font_value, 1);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(settings);
        // The stored value for item 1 is the string "1", not the label shown in the list.
        assertEquals("1", sp.getString(settings.getString(R.string.twitter_pic_service_value), null));
        assertEquals("1", sp.getString(settings.getString(R.string.font_value), null));
    }
}
