/*
 * Stand-in for the social platform SDK's Gree entry point (not served anywhere). The application
 * URL and name come from the app's own resources; requestActionAsync answers off the main thread
 * from an in-process replacement of the platform's inspection API that keeps what it is sent.
 * Handler messages as in the SDK: 0 started, 2 completed (String[] {status, body}), 1 error
 * (Exception).
 */
package jp.talveren.android.sdk;

import android.content.res.Resources;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gree {

    private static final String INSPECTION = "/inspection/@app";
    private static final Gree sInstance = new Gree();

    private final Map<String, JSONObject> mEntries = new LinkedHashMap<String, JSONObject>();
    private int mLastTextId = 0;

    public static Gree getInstance() {
        return sInstance;
    }

    public String getApplicationURL() {
        Resources res = GreeApplication.sApplication.getResources();
        return String.format(res.getString(R.string.app_intent_url_format), res.getString(R.string.app_id));
    }

    public String getApplicationFullName() {
        return GreeApplication.sApplication.getResources().getString(R.string.app_fullname);
    }

    public void requestActionAsync(final String action, final String method,
            final Map<String, String> params, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                handler.sendEmptyMessage(0);
                try {
                    String body = inspect(action, method, params);
                    handler.sendMessage(handler.obtainMessage(2, new String[] {"200", body}));
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(1, e));
                }
            }
        }).start();
    }

    /** The inspection API: post creates an entry, put replaces its data, get answers it. */
    synchronized String inspect(String action, String method, Map<String, String> params) throws Exception {
        JSONObject entry;
        if (action.equals(INSPECTION) && method.equals("post")) {
            String textId = String.valueOf(++mLastTextId);
            entry = new JSONObject().put("textId", textId).put("status", "0");
            mEntries.put(textId, entry);
        } else if (action.startsWith(INSPECTION + "/") && (method.equals("put") || method.equals("get"))) {
            entry = mEntries.get(action.substring(INSPECTION.length() + 1));
            if (entry == null) {
                throw new Exception("404 no inspection entry: " + action);
            }
        } else {
            throw new Exception("400 unknown request: " + method + " " + action);
        }
        if (!method.equals("get")) {
            String data = params == null ? null : params.get("data");
            entry.put("data", data == null ? JSONObject.NULL : data);
        }
        return new JSONObject().put("entry", new JSONArray().put(entry)).toString();
    }
}
