/*
 * Runs the general settings screen, which shows the version label, flags a newer version when one
 * is stored in preferences, and routes taps on six entries. onCreate inflates the layout and then
 * calls lockScreenIfNeeded, which fills the version views and registers this activity as the click
 * listener for the six entries. onClick then works out which entry was tapped and opens another
 * screen, a link, an app-market page or a download URL. The only state shared between the two
 * steps is hasNewVersion, which is set during setup and later decides whether the about-us row
 * responds to taps.
 */
package com.lanvano.yqg.yqg.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.lanvano.supertoolkit.prefs.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.activities.HelpCenterActivity;
import com.lanvano.yqg.yqg.activities.NotificationSettingActivity;
import com.lanvano.yqg.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.yqg.utilities.ViewUtils;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

public final class CommonSettingActivity extends YqgBaseActivity implements View.OnClickListener {
    /**
     * Set only in lockScreenIfNeeded, and only when the stored version code is above the
     * threshold; while it stays false, taps on llAboutUs do nothing.
     */
    private boolean hasNewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        // Runs after setContentView because every findViewById call inside it needs the inflated
        // layout.
        lockScreenIfNeeded();
    }

    private final void lockScreenIfNeeded() {
        ((TextView) findViewById(R.id.tvAboutVersion)).setText((CharSequence) "V5.0.1");
        Context context = (Context) this;
        // A missing key reads as 0, which never passes the test, so without stored update data the
        // new-version views keep their layout visibility and hasNewVersion stays false.
        if (SharedPrefsUtils.getInt(context, (String) "new_version_code", 0) > 50001) {
            hasNewVersion = true;
            // The new-version label and the forward arrow appear only when this name lookup
            // returns non-null; hasNewVersion has already been set whatever the lookup returns.
            if (SharedPrefsUtils.getString(context, (String) "new_version_name", (String) "") != null) {
                TextView textView = (TextView) findViewById(R.id.tvAboutNewVersion);
                if (textView != null) {
                    textView.setText((CharSequence) "有新版");
                }
                TextView textView2 = (TextView) findViewById(R.id.tvAboutNewVersion);
                if (textView2 != null) {
                    textView2.setVisibility(0);
                }
                ImageView ivForward = (ImageView) findViewById(R.id.ivForward);
                if (ivForward != null) {
                    ivForward.setVisibility(0);
                }
            }
        }
        // Each entry goes through checkNotNullExpressionValue, which throws with the given name if
        // the layout lacks that id, so a missing row fails here at creation rather than silently
        // losing its click handler.
        View[] viewArr = new View[6];
        YqgCommonItemView itemMessage = (YqgCommonItemView) findViewById(R.id.itemMessage);
        Intrinsics.checkNotNullExpressionValue(itemMessage, "itemMessage");
        viewArr[0] = (View) itemMessage;
        YqgCommonItemView itemHelpCenter = (YqgCommonItemView) findViewById(R.id.itemHelpCenter);
        Intrinsics.checkNotNullExpressionValue(itemHelpCenter, "itemHelpCenter");
        viewArr[1] = (View) itemHelpCenter;
        YqgCommonItemView itemQuestion = (YqgCommonItemView) findViewById(R.id.itemQuestion);
        Intrinsics.checkNotNullExpressionValue(itemQuestion, "itemQuestion");
        viewArr[2] = (View) itemQuestion;
        YqgCommonItemView rl_rate_app = (YqgCommonItemView) findViewById(R.id.rl_rate_app);
        Intrinsics.checkNotNullExpressionValue(rl_rate_app, "rl_rate_app");
        viewArr[3] = (View) rl_rate_app;
        YqgCommonItemView rl_version_introduction = (YqgCommonItemView) findViewById(R.id.rl_version_introduction);
        Intrinsics.checkNotNullExpressionValue(rl_version_introduction, "rl_version_introduction");
        viewArr[4] = (View) rl_version_introduction;
        ConstraintLayout llAboutUs = (ConstraintLayout) findViewById(R.id.llAboutUs);
        Intrinsics.checkNotNullExpressionValue(llAboutUs, "llAboutUs");
        viewArr[5] = (View) llAboutUs;
        // Passes this activity as the listener for all six collected views, so onClick below is
        // the single dispatcher for them.
        ViewUtils.setOnClickListeners(context, this, viewArr);
    }

    @Override
    public void onClick(View v) {
        // Each branch looks its view up again and compares it with the clicked view; a view that
        // matches none of the six falls through without any effect.
        if (Intrinsics.areEqual(v, (YqgCommonItemView) findViewById(R.id.itemMessage))) {
            Context context = (Context) this;
            MobclickAgent.onEvent(context, "general_notification", getUserStatus());
            Pair[] extraArr = new Pair[0];
            ActivityNavigator.navigate(context, NotificationSettingActivity.class, extraArr);
        } else if (Intrinsics.areEqual(v, (YqgCommonItemView) findViewById(R.id.itemHelpCenter))) {
            Context context = (Context) this;
            Pair[] extraArr2 = new Pair[0];
            ActivityNavigator.navigate(context, HelpCenterActivity.class, extraArr2);
        } else if (Intrinsics.areEqual(v, (YqgCommonItemView) findViewById(R.id.itemQuestion))) {
            MobclickAgent.onEvent((Context) this, "menu_btn_faq", getUserStatus());
            handleLink(Intrinsics.stringPlus(ServerConfig.INSTANCE.getBaseUrl().toString(), (Object) "/about/help#faq"));
        } else if (Intrinsics.areEqual(v, (YqgCommonItemView) findViewById(R.id.rl_rate_app))) {
            openAppMarket();
        } else if (Intrinsics.areEqual(v, (YqgCommonItemView) findViewById(R.id.rl_version_introduction))) {
            // Defaults to an empty string when no introduction URL is stored; the value goes to
            // handleLink unless the lookup returns null.
            String a2 = SharedPrefsUtils.getString((Context) this, (String) "version_introduction_url", "");
            if (a2 != null) {
                handleLink(a2);
            }
        } else if (Intrinsics.areEqual(v, (ConstraintLayout) findViewById(R.id.llAboutUs)) && this.hasNewVersion) {
            // The default here is null, so if no download URL is stored the null check skips
            // opening the browser.
            String a3 = SharedPrefsUtils.getString((Context) this, (String) "new_version_url", (String) null);
            if (a3 != null) {
                openBrowser(a3);
            }
        }
    }

    /**
     * Opens the stored download URL with an ACTION_VIEW intent, and returns silently when no URL
     * is stored.
     */
    private final void openAppMarket() {
        Context context = (Context) this;
        String appUrl = SharedPrefsUtils.getString(context, "appDownloadUrl", "");
        CharSequence appUrlText = appUrl;
        boolean isEmpty = false;
        // Null and zero-length values are both treated as no URL, so Uri.parse is never reached
        // with an empty string.
        if (appUrlText == null || appUrlText.length() == 0) {
            isEmpty = true;
        }
        if (isEmpty) {
            return;
        }
        Uri uri = Uri.parse(appUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Returns early with a toast when no installed activity can handle the VIEW intent for
        // this URI.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showToast(context, "手机未安装浏览器，无法跳转应用市场！");
            return;
        }
        // The catch still guards against ActivityNotFoundException, which can occur if the handler
        // found above is gone by the time the activity is launched.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "手机未安装浏览器，无法跳转应用市场！");
            e.printStackTrace();
        }
    }
}
