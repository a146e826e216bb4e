/*
 * Runs TwitterAuthor and PostCommentInputScreen against a TwitterServer in the same JVM, to which
 * twitter4j is pointed. It covers OAuth sign-in, refused callbacks, the comment length limit and
 * posting a status. authorise plays the browser: it fetches the authorisation URL the activity
 * opened, takes the redirect's Location, and hands it back as a new VIEW intent. Tokens land in
 * the "pogoapp" preferences, which start empty in each test. The server and the statuses it
 * records live for the whole class.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import twitterserver.TwitterServer;

/** Twitter sign-in and posting, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences saved = app.getSharedPreferences("pogoapp", Context.MODE_PRIVATE);
    /** One server for the class: twitter4j keeps the authorisation URL of its first settings. */
    private static TwitterServer server;

    @Before
    public void startServer() throws Exception {
        // The null check keeps later tests on the first server. Port 0 lets the system pick a free
        // port.
        if (server == null) {
            server = new TwitterServer(0);
            server.pointTwitter4jHere();
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the sign-in, and answers its authorisation page as the browser would. */
    private ActivityController<TwitterAuthor> authorise() throws Exception {
        ActivityController<TwitterAuthor> author = Robolectric.buildActivity(TwitterAuthor.class).setup();
        Intent browser = shadowOf(author.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        // Redirects are not followed, because the callback uses the pogoapp scheme, which
        // HttpURLConnection cannot open. The 302's Location header is read instead.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String callback = page.getHeaderField("Location");
        assertTrue(callback.startsWith("pogoapp://twauthcallback?"));
        // newIntent delivers the callback the way a browser's VIEW intent would reach the running
        // TwitterAuthor.
        return author.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
    }

    @Test
    public void signInStoresBothTokens() throws Exception {
        ActivityController<TwitterAuthor> author = authorise();
        assertTrue(author.get().isFinishing());
        // Only the shape is checked: a token starting with "1-" and a 32-character secret, as this
        // server issues them.
        assertTrue(saved.getString("tw_token", "").startsWith("1-"));
        assertEquals(32, saved.getString("tw_token_Secret", "").length());
    }

    @Test
    public void deniedCallbackOrRefusedSwapStoresNoTokens() throws Exception {
        ActivityController<TwitterAuthor> denied = Robolectric.buildActivity(TwitterAuthor.class).setup();
        // A denied sign-in must simply finish the screen.
        denied.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pogoapp://twauthcallback?denied=1")));
        assertTrue(denied.get().isFinishing());

        ActivityController<TwitterAuthor> forged = Robolectric.buildActivity(TwitterAuthor.class).setup();
        // The server never issued this verifier, so the token swap is refused; the screen must
        // still finish and store nothing.
        forged.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pogoapp://twauthcallback?oauth_verifier=forged")));
        assertTrue(forged.get().isFinishing());
        // The default "" makes an absent key and an empty one both pass.
        assertEquals("", saved.getString("tw_token", ""));
        assertEquals("", saved.getString("tw_token_Secret", ""));
    }

    private PostCommentInputScreen openPostScreen() {
        // The post type travels in the Intent's flags, not in an extra. The picture path names a
        // file that is never created.
        Intent intent = new Intent(app, PostCommentInputScreen.class).setFlags(Const.POST_TYPE_TWITTER)
                .putExtra(Const.PIC_PATH, app.getCacheDir() + "/none.jpg");
        return Robolectric.buildActivity(PostCommentInputScreen.class, intent).setup().get();
    }

    @Test
    public void commentIsLimitedByThePictureServiceWithTheCountShown() {
        PostCommentInputScreen twitpic = openPostScreen();
        EditText comment = twitpic.findViewById(R.id.postCommentText);
        TextView left = twitpic.findViewById(R.id.restCharNum);
        // With no picture service saved the limit is 114 characters, so ten characters leave 104.
        assertEquals("114", left.getText().toString());
        comment.setText("0123456789");
        assertEquals("104", left.getText().toString());
        // 200 'x' characters are cut to 114, and the count stops at 0 and does not go negative.
        comment.setText(new String(new char[200]).replace('\0', 'x'));
        assertEquals(114, comment.length());
        assertEquals("0", left.getText().toString());

        // Saving "1" (yfrog) raises the limit to 115 for a screen opened after the change.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.twitter_pic_service_value), "1").commit();
        PostCommentInputScreen yfrog = openPostScreen();
        assertEquals("115", ((TextView) yfrog.findViewById(R.id.restCharNum)).getText().toString());
    }

    @Test
    public void postFromTheCommentScreenSendsTheStatusAndCancelReturnsToPostSelect() throws Exception {
        authorise();
        // authorise runs first so that valid tokens are stored before posting.
        CommentInputScreen comment = CommentInputScreenTest.openWithPhoto();
        comment.findViewById(R.id.send_button).performClick();
        // The post select result is fed back by hand, choosing Twitter. The comment screen must
        // then start the post screen with that type as its flags.
        Intent select = shadowOf(comment).getNextStartedActivityForResult().intent;
        shadowOf(comment).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra(Const.POST_TYPE, Const.POST_TYPE_TWITTER));
        Intent post = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(Const.POST_TYPE_TWITTER, post.getFlags());

        // Cancelling the post screen must send the user back to PostSelectScreen.
        shadowOf(comment).receiveResult(post, Activity.RESULT_CANCELED, null);
        assertEquals(PostSelectScreen.class.getName(),
                shadowOf(comment).getNextStartedActivity().getComponent().getClassName());

        // The post screen is built from the captured Intent, as the comment screen launched it.
        final PostCommentInputScreen screen = Robolectric.buildActivity(PostCommentInputScreen.class, post).setup().get();
        ((EditText) screen.findViewById(R.id.postCommentText)).setText("sunset");
        screen.findViewById(R.id.postExecButton).performClick();
        // Posting happens asynchronously, so the test waits until the screen has finished itself.
        CommentInputScreenTest.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(server.statuses.contains("sunset "));

        // RESULT_OK from the post screen must finish the comment screen as well.
        shadowOf(comment).receiveResult(post, Activity.RESULT_OK, null);
        assertTrue(comment.isFinishing());
    }

    @Test
    public void refusedStatusLeavesThePostScreenOpen() throws Exception {
        // The server never issued these tokens, so it must refuse the status update.
        saved.edit().putString("tw_token", "1-revoked").putString("tw_token_Secret", "revoked").commit();
        PostCommentInputScreen screen = openPostScreen();
        ((EditText) screen.findViewById(R.id.postCommentText)).setText("lost");
        screen.findViewById(R.id.postExecButton).performClick();
        // Captured before waiting, because the progress dialog closing is the only sign that the
        // refused post has ended.
        Dialog sending = ShadowDialog.getLatestDialog();
        CommentInputScreenTest.await(() -> !sending.isShowing());
        assertFalse(screen.isFinishing());
        assertFalse(server.statuses.contains("lost "));
    }
}
