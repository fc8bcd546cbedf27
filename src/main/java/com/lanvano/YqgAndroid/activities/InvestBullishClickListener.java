package com.lanvano.YqgAndroid.activities;

import android.view.View;

import com.lanvano.YqgAndroid.wxapi.WeChatShareHelper;

class InvestBullishClickListener implements View.OnClickListener {
    final GoldPotDetailV2Activity activity;

    InvestBullishClickListener(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // snsShareMeta and bullishProduct must be set before a click; a null bullishProduct throws
        // here. The final argument is true.
        WeChatShareHelper.share(activity, activity.snsShareMeta,  activity.bullishProduct.productId, "", true);
    }
}
