/*
 * Shows the general settings screen. It fills the version label, flags a newer version stored in
 * shared preferences, and routes taps on six entries to notification settings, the help center,
 * web pages or an external app. initViews records the update state in hasNewVersion, and onClick
 * reads it so the about entry opens the download link only while an update is flagged.
 */
package com.lanvano.yqg.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.notification.NotificationSettingActivity;
import com.lanvano.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.utilities.ViewUtils;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CommonSettingActivity extends YqgBaseActivity implements View.OnClickListener {
    /**
     * Set only in initViews and never cleared. It gates the about entry's click in onClick.
     */
    private boolean hasNewVersion;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_common_setting);
        initViews();
    }

    private final void initViews() {
        ((TextView) findViewById(R.id.tvAboutVersion)).setText("V5.0.8");
        // A stored code above 50008 counts as newer. For example, 50009 sets the flag, while 50008
        // or a missing key (read as 0) leaves the labels hidden and the about entry inactive.
        if (SharedPrefsUtils.getInt(this, "new_version_code", 0) > 50008) {
            this.hasNewVersion = true;
            if (SharedPrefsUtils.getString(this, "new_version_name", "") != null) {
                TextView labelToFill = (TextView) findViewById(R.id.tvAboutNewVersion);
                if (labelToFill != null) {
                    labelToFill.setText("有新版");
                }
                TextView labelToShow = (TextView) findViewById(R.id.tvAboutNewVersion);
                if (labelToShow != null) {
                    labelToShow.setVisibility(View.VISIBLE);
                }
                ImageView imageView = (ImageView) findViewById(R.id.ivForward);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
        Context context = this;
        // Hands the six entries to ViewUtils.setClickListeners with this activity as the listener,
        // so each tap arrives in onClick, which matches the tapped view against the same ids.
        ViewUtils.setClickListeners(context, this, (YqgCommonItemView) findViewById(R.id.itemMessage), (YqgCommonItemView) findViewById(R.id.itemHelpCenter), (YqgCommonItemView) findViewById(R.id.itemQuestion), (YqgCommonItemView) findViewById(R.id.rl_rate_app), (YqgCommonItemView) findViewById(R.id.rl_version_introduction), (ConstraintLayout) findViewById(R.id.llAboutUs));
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the tapped view with a fresh findViewById lookup using null-safe
        // equality, and only the first match runs.
        if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.itemMessage))) {
            MobclickAgent.onEvent(this, "general_notification", getLoginState());
            ActivityNavigator.INSTANCE.navigate(this, NotificationSettingActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.itemHelpCenter))) {
            ActivityNavigator.INSTANCE.navigate(this, HelpCenterActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.itemQuestion))) {
            MobclickAgent.onEvent(this, "menu_btn_faq", getLoginState());
            // The FAQ page is the configured base url plus a fixed path and anchor, opened through
            // handleUrl.
            handleUrl(appSettings.urlConfig.getBaseUrl().toString() + "/about/help#faq");
        } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.rl_rate_app))) {
            // Opens the stored appDownloadUrl.
            openAppDownloadUrl();
        } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.rl_version_introduction))) {
            String introductionUrl = SharedPrefsUtils.getString(this, "version_introduction_url", "");
            if (introductionUrl != null) {
                handleUrl(introductionUrl);
            }
        } else if (Intrinsics.areEqual(view, (ConstraintLayout) findViewById(R.id.llAboutUs)) && this.hasNewVersion) {
            String newVersionUrl = SharedPrefsUtils.getString(this, "new_version_url", null);
            if (newVersionUrl != null) {
                openUri(newVersionUrl);
            }
        }
    }

    private final void openAppDownloadUrl() {
        Context context = this;
        String appDownloadUrl = SharedPrefsUtils.getString(context, "appDownloadUrl", "");
        CharSequence charSequence = appDownloadUrl;
        // A null or empty stored link returns silently, before any intent is built.
        if (charSequence == null || charSequence.length() == 0) {
            return;
        }
        Uri uri = Uri.parse(appDownloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checks for a handler before starting and also catches ActivityNotFoundException, so both
        // a missing handler and a failed start end with the same toast instead of a crash.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.show(context, "手机未安装浏览器，无法跳转应用市场！");
            return;
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "手机未安装浏览器，无法跳转应用市场！");
            e.printStackTrace();
        }
    }
}
