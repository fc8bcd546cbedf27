package com.lanvano.YqgAndroid.activities;

import android.view.View;

import com.lanvano.yqg.libs.wxshare.WxShareHelper;

class InvestBearishClickListener implements View.OnClickListener {
    final GoldPotDetailV2Activity activity;

    InvestBearishClickListener(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // It needs snsShareMeta set before a click. The final flag is false (to a chat).
        WxShareHelper.share(activity, activity.snsShareMeta, "", false);
    }
}
