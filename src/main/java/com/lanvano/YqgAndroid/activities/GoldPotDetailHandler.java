/*
 * Routes incoming messages for the activity: it hides the loading dialog for every message, then
 * picks a processor by the message's what code, product fetch or share meta, and logs any other
 * code.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Handler;
import android.os.Message;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestType;

/**
 * 处理请求结果
 */
class GoldPotDetailHandler extends Handler {
    final GoldPotDetailV2Activity activity;

    GoldPotDetailHandler(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the dispatch, so an unknown message also closes the dialog.
        activity.dismissLoadingDialog();

        if (msg.what == RequestType.PRODUCT_FETCH_BY_TYPE_TERM.code) {
            activity.processGoldPotProductFetchByTypeTermResponse(msg);
        } else if (msg.what == RequestType.SNS_SHARE_META.code) {
            activity.processSnsShareMetaFetchResponse(msg);
        } else {
            AppLogger.getInstance().log("未知消息：" + msg.toString());
        }
    }
}
