/*
 * Stand-in for the Facebook SDK's Util: parses a platform reply and raises FacebookError for an
 * error reply.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        JSONObject json = new JSONObject(response);
        // Only error_code marks an error here; the SDK also checks other error keys.
        if (json.has("error_code")) {
            throw new FacebookError(json.optString("error_msg"));
        }
        return json;
    }
}
