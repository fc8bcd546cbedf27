package com.lanvano.yqg.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;

/** Opens the dialer (written from the callers). */
public final class PhoneDialer {

    private PhoneDialer() {
    }

    /** Dials the customer service number that the config reply stored. */
    public static void callCustomerService(Activity activity) {
        dialPhone(activity, SharedPrefsUtils.getString(activity, "customerServicePhone", ""), -1);
    }

    /** A negative requestCode starts the dialer without waiting for a result. */
    public static void dialPhone(Activity activity, String number, int requestCode) {
        if (TextUtils.isEmpty(number)) {
            ToastUtils.show(activity, "请核对电话号码正确后再拨打");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
