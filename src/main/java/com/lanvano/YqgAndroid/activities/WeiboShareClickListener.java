/*
 * Click listener that shares the activity's snsShareMeta to Weibo through WeiboShareHelper; it
 * reads the field at click time, so each share uses whatever meta the activity holds at that
 * moment.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import com.lanvano.YqgAndroid.weiboapi.WeiboShareHelper;

/**
 * 微博分享按钮
 */
class WeiboShareClickListener implements View.OnClickListener {
    final GoldPotDetailV2Activity activity;

    WeiboShareClickListener(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeiboShareHelper.share(activity, activity.snsShareMeta);
    }
}
