// Stand-in for com.facebook.GraphRequest (Facebook Android SDK, not on Maven Central). The Graph
// API can't be reached here: a /me request is answered from the access token itself.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph /me request. The answer has the fields asked for in the "fields" parameter that the
 * token knows (only "id", the token's user id); its callback runs on the main thread.
 */
public class GraphRequest {

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            String fields = mParameters.getString("fields", "id");
            try {
                if (mAccessToken != null && mAccessToken.getUserId() != null
                        && fields.matches("(.*,)?\\s*id\\s*(,.*)?")) {
                    me.put("id", mAccessToken.getUserId());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (mCallback != null) {
                mCallback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    /**
     * Told the JSON object a Graph request returned.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
