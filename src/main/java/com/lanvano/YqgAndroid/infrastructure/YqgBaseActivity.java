package com.lanvano.YqgAndroid.infrastructure;

import android.os.Bundle;
import android.os.Handler;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.common.YqgApplication;

/**
 * Base of the old screens: the app's base screen (loading dialog, session, logout) with the
 * handler that RequestSender hands the replies to. As it starts it hands the app's session and
 * web base URL (the web host of UrlConfig) to YqgApplication, where the old screens read them.
 */
public class YqgBaseActivity extends com.lanvano.yqg.base.YqgBaseActivity {

    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YqgApplication.userSession = userSession;
        YqgApplication.webUrl = appSettings.urlConfig.getWebUrl().toString();
    }

    public void bottomInFadeOut() {
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_fade_out);
    }
}
