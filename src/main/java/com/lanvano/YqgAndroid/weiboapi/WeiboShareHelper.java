package com.lanvano.YqgAndroid.weiboapi;

import android.app.Activity;

import com.lanvano.yqg.models.SnsShareMeta;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * The old screens' Weibo share, written from its callers (no file of it is in the tree), with only the member they
 * call: it hands the share's title and link to Weibo, whose result comes back to WeiboEntryActivity.
 */
public class WeiboShareHelper {

    public static void share(Activity activity, SnsShareMeta snsShareMeta) {
        IWeiboShareAPI weiboShareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        TextObject textObject = new TextObject();
        textObject.text = snsShareMeta.title + " " + snsShareMeta.link;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        weiboShareApi.sendRequest(activity, request);
    }
}
