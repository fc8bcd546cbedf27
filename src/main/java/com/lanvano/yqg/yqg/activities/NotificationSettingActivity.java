/*
 * Shows and edits whether the user receives marketing SMS, and shows whether the app may post
 * system notifications. On create it seeds the switch from the locally cached "smsReceive" flag,
 * shows a loading dialog and fetches the server setting, which then replaces the cached value on
 * screen. When the user toggles the switch by hand, the new value goes to the server: success
 * stores it locally, and failure flips the switch back. Each resume re-reads the system
 * notification permission, and a tap on the status row opens system settings only while that
 * permission is off.
 */
package com.lanvano.yqg.yqg.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.utils.SharedPrefsUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.network.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.NotificationSetting;
import com.lanvano.yqg.yqg.models.response.NotificationSettingFetchResponse;
import com.lanvano.yqg.yqg.utilities.NotificationNavigator;

import java.util.HashMap;

public class NotificationSettingActivity extends YqgBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sw_recharge)
    Switch swRecharge;
    @BindView(R.id.tv_open_notification)
    TextView tvOpenNotification;
    @BindView(R.id.tv_notification_stats)
    TextView tvNotificationStats;
    @BindView(R.id.tv_accept_notification)
    TextView tvAcceptNotificationStats;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;

    /**
     * Current marketing-SMS choice. Every UI refresh reads isReceiveMarketingNotification from
     * here, so it must be updated before handleUnauthorized runs.
     */
    private NotificationSetting setting = new NotificationSetting();

    /**
     * Key of the last field sent to the server; it is set just before each update request.
     */
    private String pendingKey = "";
    // 是否已打开通知的权限
    private boolean notificationsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification_setting);
        initViews();
        // The dialog is dismissed in the fetch callback's onFinish, so it must be shown before
        // that request starts.
        showLoadingDialog();
        startScreenshotObserver();

    }

    private void initViews() {
        ButterKnife.bind(this);
        swRecharge.setOnCheckedChangeListener(this);
        // The cached value, true when nothing was ever stored, fills the switch until the server
        // answer arrives.
        setting.isReceiveMarketingNotification = SharedPrefsUtils.getBoolean(this, "smsReceive", true);
        handleUnauthorized();

    }

    @OnClick({R.id.tv_open_notification, R.id.iv_right_icon})
    public void jumpToOpenNotification(View view) {
        // 已允许通知则不跳转页面
        if (notificationsEnabled) {
            return;
        }
        NotificationNavigator.Companion.openNotificationSettings(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that coming back from the system settings screen reflects any
        // change the user made there.
        notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        relaunchMainPage();
    }

    private void relaunchMainPage() {
        // The arrow icon shows only while notifications are off, which is the only case in which a
        // tap navigates away.
        ivRightIcon.setVisibility(notificationsEnabled ? View.GONE : View.VISIBLE);
        if (notificationsEnabled) {
            tvNotificationStats.setText("已开启");
            tvNotificationStats.setTextColor(getResources().getColor(R.color.yqg_text_high_light_color));
        } else {
            tvNotificationStats.setText("已关闭");
            tvNotificationStats.setTextColor(getResources().getColor(R.color.yqg_text_title_color));
        }
    }

    /**
     * Sets the explanatory text and the switch from setting. setChecked here fires
     * onCheckedChanged, but that listener ignores it because the switch is not pressed, so no
     * update request loops back.
     */
    private void handleUnauthorized() {
        if (setting == null) {
            return;
        }
        if (setting.isReceiveMarketingNotification) {
            tvAcceptNotificationStats.setText("关闭后，将不再通过短信方式收到任何营销类通知。开户和交易的必须的短信验证码不受影响。");
        } else {
            tvAcceptNotificationStats.setText("开启后，我们将通过短信方式向您发送活动通知。");
        }
        swRecharge.setChecked(setting.isReceiveMarketingNotification);
    }

    private void onSettingFetched(NotificationSettingFetchResponse response) {
        // The fetched value replaces the one on screen but is not written to preferences; only a
        // successful update does that.
        setting.refresh(response.body);
        handleUnauthorized();
    }

    private void onSettingUpdated(NotificationSettingFetchResponse body) {
        setting.refresh(body.body);
        // Cache the server-confirmed value so the next launch starts from it.
        SharedPrefsUtils.putBoolean(this, "smsReceive", body.body.isReceiveMarketingNotification);
        handleUnauthorized();
    }

    private void startScreenshotObserver() {
        apiService.fetchNotificationSetting().subscribe(new ActivityApiCallback<NotificationSettingFetchResponse>(this) {
            @Override
            public void onSuccess(NotificationSettingFetchResponse response) {
                onSettingFetched(response);
            }

            @Override
            public void onFinish() {
                NotificationSettingActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void updateMarketingSetting(String key, boolean value) {
        // Capacity 1, because the request body carries exactly one field.
        HashMap<String, Boolean> fields = new HashMap<>(1);
        fields.put(key, value);
        apiService.updateNotificationSetting(fields).subscribe(new ActivityApiCallback<NotificationSettingFetchResponse>(this) {
            @Override
            public void onSuccess(NotificationSettingFetchResponse response) {
                onSettingUpdated(response);
            }

            @Override
            protected void onError(Throwable error, NotificationSettingFetchResponse response) {
                super.onError(error, response);
                // Puts the switch back to the last confirmed value. The listener ignores this
                // programmatic change.
                swRecharge.setChecked(setting.isReceiveMarketingNotification);
            }

            @Override
            public void onFinish() {
                NotificationSettingActivity.this.dismissLoadingDialog();
            }
        });
    }

    protected void lockScreenIfNeeded() {
        pendingKey = "isReceiveMarketingNotification";
        // Sends the checked state the user has just set.
        updateMarketingSetting(pendingKey, swRecharge.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps get past this check. Programmatic setChecked calls from refreshes or from
        // the error rollback stop here.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.sw_recharge:
                lockScreenIfNeeded();
                break;
            default:
                break;
        }
    }
}
