/*
 * Receives the result of a Weibo share. On creation it builds a share API object, registers the
 * app, and passes the launching intent to the SDK, with this activity as the response handler.
 * onResponse then shows a toast chosen by the response's error code and closes the activity.
 */
package com.lanvano.YqgAndroid.weiboapi;

import android.os.Bundle;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 接受返回结果的类
 */
public class WeiboEntryActivity extends YqgBaseActivity implements IWeiboHandler.Response {

    private IWeiboShareAPI weiboShareApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        // registerApp runs before this call. The intent that started the activity carries the
        // response, and the SDK reports it through onResponse.
        weiboShareApi.handleWeiboResponse(this.getIntent(), this);
        AppLogger.getInstance().d("##############");
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 each map to their own string resource. Any other code shows the
        // unknown-code string.
        switch (baseResp.errCode) {
            case 0:
                ToastUtils.showToast(this, getResources().getString(R.string.errcode_success));
                break;
            case 1:
                ToastUtils.showToast(this, getResources().getString(R.string.errcode_cancel));
                break;
            case 2:
                ToastUtils.showToast(this, getResources().getString(R.string.errcode_failed));
                break;
            default:
                ToastUtils.showToast(this, getResources().getString(R.string.errcode_unknown));
        }
        // Every branch reaches this line, including the default one, so the activity closes once
        // any response has been handled.
        finish();
    }
}
