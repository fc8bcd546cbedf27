package com.lanvano.yqg.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;

/**
 * Opens the dialer on the customer service number that the config reply stored
 * ("customerServicePhone", saved by YqgBaseActivity).
 */
public final class PhoneDialer {

    private PhoneDialer() {
    }

    public static void callCustomerService(Activity activity) {
        String phone = SharedPrefsUtils.getString2(activity, "customerServicePhone", "");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (TextUtils.isEmpty(phone) || intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showToast(activity, "客服电话暂不可用");
        } else {
            activity.startActivity(intent);
        }
    }
}
