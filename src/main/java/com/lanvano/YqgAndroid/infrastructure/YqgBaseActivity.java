package com.lanvano.YqgAndroid.infrastructure;

import android.os.Handler;

import com.lanvano.YqgAndroid.R;

/**
 * Base of the old screens: the app's base screen (loading dialog, session, logout) with the
 * handler that RequestSender hands the replies to.
 */
public class YqgBaseActivity extends com.lanvano.yqg.base.YqgBaseActivity {

    public Handler handler;

    public void bottomInFadeOut() {
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_fade_out);
    }
}
