// Stand-in for the Geetest captcha SDK's com.geetest.sdk.GT3GeetestUtils (the SDK is not served).
// It shows no challenge: given the first-leg answer it passes at once, the way the SDK's offline
// mode (success = 0) does, and hands back the challenge with a validate and seccode made from it.
package com.geetest.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GT3GeetestUtils {
    private GT3ConfigBean configBean;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean configBean) {
        this.configBean = configBean;
    }

    public void startCustomFlow() {
        configBean.getListener().onButtonClick();
    }

    public void getGeetest() {
        GT3Listener listener = configBean.getListener();
        JSONObject api1 = configBean.getApi1Json();
        String challenge = api1 == null ? "" : api1.optString("challenge");
        if (challenge.isEmpty()) {
            listener.onFailed(new GT3ErrorBean("201", "challenge is missing"));
            return;
        }
        try {
            String validate = md5(challenge);
            JSONObject result = new JSONObject();
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", validate);
            result.put("geetest_seccode", validate + "|jordan");
            listener.onDialogResult(result.toString());
        } catch (JSONException e) {
            listener.onFailed(new GT3ErrorBean("202", e.getMessage()));
        }
    }

    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }

    public void dismissGeetestDialog() {
    }

    public void destory() {
        configBean = null;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
