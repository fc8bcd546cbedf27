package com.lanvano.YqgAndroid.activities;

import android.view.View;

import com.lanvano.yqg.libs.wxshare.WxShareHelper;

class InvestBullishClickListener implements View.OnClickListener {
    final GoldPotDetailV2Activity activity;

    InvestBullishClickListener(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // snsShareMeta must be set before a click. The final argument is true (to moments).
        WxShareHelper.share(activity, activity.snsShareMeta, "", true);
    }
}
