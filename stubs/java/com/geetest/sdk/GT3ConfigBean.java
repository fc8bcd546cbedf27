// Stand-in for the Geetest captcha SDK's com.geetest.sdk.GT3ConfigBean (the SDK is not served): only
// the members the app calls. It holds the listener and the first-leg answer (gt, challenge, success).
package com.geetest.sdk;

import org.json.JSONObject;

public class GT3ConfigBean {
    private GT3Listener listener;
    private JSONObject api1Json;

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    public JSONObject getApi1Json() {
        return api1Json;
    }
}
