package com.lanvano.yqg.base;

import android.os.Bundle;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.models.request.ApiParamName;
import com.lanvano.yqg.models.response.JiyanStartCaptchaResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base screen for the screens that send an SMS code and may be asked for a Geetest (Jiyan)
 * captcha: startGeetest(scene) fetches the first-leg parameters (api/wealth/user/startCaptcha), runs
 * the Geetest flow, and hands its result to onCaptchaResult. captchaCode holds the typed graph
 * captcha code, statusKey the key of the last startCaptcha answer.
 */
public abstract class YqgJiyanBaseActivity extends YqgBaseActivity {

    public enum CaptchaScene {
        YQG_LOGIN,
        YQG_REGISTER,
        YQG_FORGET_PASSWORD,
        YQG_NEW_DEVICE_VERIFY
    }

    /** The Geetest answer, as the SDK's onDialogResult JSON names its fields. */
    public static class CaptchaResult {
        public String geetest_challenge;
        public String geetest_validate;
        public String geetest_seccode;
    }

    protected String captchaCode;
    protected String statusKey;
    private CaptchaScene captchaScene;
    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geetestUtils = new GT3GeetestUtils(this);
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onButtonClick() {
                requestCaptchaParams();
            }

            @Override
            public void onDialogResult(String result) {
                geetestUtils.showSuccessDialog();
                onCaptchaResult(new Gson().fromJson(result, CaptchaResult.class));
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                dismissLoading();
                ToastUtils.show(YqgJiyanBaseActivity.this, errorBean.errorDesc);
            }
        });
        geetestUtils.init(geetestConfig);
    }

    /** The key of the last startCaptcha answer, sent back with the Geetest result. */
    protected String getStatusKey() {
        return statusKey;
    }

    /** Starts the Geetest check for the scene; the result arrives in onCaptchaResult. */
    public void startGeetest(CaptchaScene scene) {
        captchaScene = scene;
        geetestUtils.startCustomFlow();
    }

    private void requestCaptchaParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ApiParamName.JIYAN_CAPTCHA_SCENE, captchaScene.name());
        apiService.startCaptcha(params).subscribe(new ErrorStatusCallback<JiyanStartCaptchaResponse>(this) {
            @Override
            public void onSuccess(JiyanStartCaptchaResponse response) {
                statusKey = response.getBody().getStatusKey();
                JiyanStartCaptchaResponse.Body.GTParamsInfo gtParam = response.getBody().getGtParam();
                try {
                    JSONObject api1 = new JSONObject();
                    api1.put("success", gtParam.getSuccess());
                    api1.put("challenge", gtParam.getChallenge());
                    api1.put("gt", gtParam.getGt());
                    api1.put("new_captcha", gtParam.getNewCaptcha());
                    geetestConfig.setApi1Json(api1);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                geetestUtils.getGeetest();
            }

            @Override
            protected void onFailure(Throwable error, JiyanStartCaptchaResponse response) {
                super.onFailure(error, response);
                dismissLoading();
            }
        });
    }

    public abstract void onCaptchaResult(CaptchaResult result);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        geetestUtils.destory();
    }
}
