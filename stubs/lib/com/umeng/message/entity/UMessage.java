// Stand-in for Umeng push (com.umeng.message), not the real library: no push service is reached.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message: {"msg_id":..., "body":{"after_open","custom","title","text","url","activity"},
 * "extra":{key:value}}.
 */
public class UMessage {
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String after_open;
    public String custom;
    public String url;
    public String activity;
    public Map<String, String> extra = new HashMap<>();

    /**
     * Only after_open, custom, url, activity and extra are read here; the real Umeng UMessage also
     * has fields such as msg_id, title and text, which this stub lacks.
     */
    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
        url = body.optString("url");
        activity = body.optString("activity");
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
