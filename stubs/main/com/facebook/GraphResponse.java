// Stand-in for com.facebook.GraphResponse (Facebook Android SDK, not on Maven Central).
package com.facebook;

import org.json.JSONObject;

/**
 * The answer to a Graph request.
 */
public class GraphResponse {

    private final JSONObject mJsonObject;

    GraphResponse(JSONObject jsonObject) {
        mJsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return mJsonObject;
    }
}
