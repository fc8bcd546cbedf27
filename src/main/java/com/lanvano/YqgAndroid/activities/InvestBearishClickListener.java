package com.lanvano.YqgAndroid.activities;

import android.view.View;

import com.lanvano.YqgAndroid.wxapi.WeChatShareHelper;

class InvestBearishClickListener implements View.OnClickListener {
    final GoldPotDetailV2Activity activity;

    InvestBearishClickListener(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This passes bullishProduct's id with the final flag false, and it needs snsShareMeta and
        // bullishProduct set before a click.
        WeChatShareHelper.share(activity, activity.snsShareMeta, activity.bullishProduct.productId, "", false);
    }
}
