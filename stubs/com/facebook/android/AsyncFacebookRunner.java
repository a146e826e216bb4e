/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner and the platform behind it. request answers
 * its listener off the main thread: photos.upload with a token that Facebook.authorize issued
 * keeps the photo's parameters here and answers the new photo's JSON; anything else answers an
 * error JSON.
 */
package com.facebook.android;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFacebookRunner {

    /** The parameters (picture bytes, caption) of every photo uploaded, oldest first. */
    public static final List<Bundle> uploadedPhotos = new ArrayList<Bundle>();

    private final Facebook mFacebook;

    public AsyncFacebookRunner(Facebook facebook) {
        mFacebook = facebook;
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        new Thread(new Runnable() {
            public void run() {
                // graphPath and httpMethod are ignored and the reply is built in memory; the SDK
                // sends an HTTP request and reports failures through other RequestListener
                // methods.
                listener.onComplete(answer(parameters), state);
            }
        }).start();
    }

    private String answer(Bundle parameters) {
        try {
            boolean issued;
            synchronized (Facebook.issuedTokens) {
                issued = Facebook.issuedTokens.contains(mFacebook.getAccessToken());
            }
            if (!issued) {
                return error(190, "Invalid OAuth 2.0 Access Token");
            }
            if (!"photos.upload".equals(parameters.getString("method"))) {
                return error(3, "Unknown method");
            }
            synchronized (uploadedPhotos) {
                uploadedPhotos.add(parameters);
                return new JSONObject().put("pid", String.valueOf(uploadedPhotos.size()))
                        .put("caption", parameters.getString("caption")).toString();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(int code, String message) throws JSONException {
        return new JSONObject().put("error_code", code).put("error_msg", message).toString();
    }

    public static interface RequestListener {
        public void onComplete(String response, Object state);
    }
}
