/*
 * Shows whether system notifications are enabled and lets the user toggle SMS marketing
 * notifications on the server. The switch starts from the locally cached "smsReceive" flag
 * (default true) and is then refreshed from the server's settings fetch. Each user toggle sends
 * the new value, and a successful save updates both the setting object and the cache. onResume
 * re-reads the system permission into notificationsEnabled, which drives the status text, the icon
 * and whether the open-settings click does anything.
 */
package com.lanvano.yqg.notification;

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

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.NotificationSetting;
import com.lanvano.yqg.models.response.NotificationSettingFetchResponse;
import com.lanvano.yqg.utilities.NotificationHelper;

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
     * Local copy of the server settings, refreshed from each server response. The description text
     * and the switch are redrawn from it.
     */
    private NotificationSetting setting = new NotificationSetting();

    private String savedKey = "";
    /**
     * Holds true until onResume reads the real system permission.
     */
    private boolean notificationsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification_setting);
        fetchUserInfo();
        showLoading();
        startScreenshotListening();
    }

    /**
     * The switch listener is registered before handleUnauthorized calls setChecked. That is why
     * onCheckedChanged filters on isPressed.
     */
    private void fetchUserInfo() {
        ButterKnife.bind(this);
        swRecharge.setOnCheckedChangeListener(this);
        setting.isReceiveMarketingNotification = SharedPrefsUtils.getBoolean(this, "smsReceive", true);
        handleUnauthorized();
    }

    @OnClick({R.id.tv_open_notification, R.id.iv_right_icon})
    public void jumpToOpenNotification(View view) {
        // With notifications already enabled, clicks on both the label and the icon do nothing;
        // the icon is also hidden in that state.
        if (notificationsEnabled) {
            return;
        }
        NotificationHelper.NotificationPermission.openNotificationSetting(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume so that returning from system settings updates the status shown.
        notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();//判断消息推送权限开启
        goToRelogin();
    }

    private void goToRelogin() {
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
     * Picks the explanatory text from the current flag and moves the switch to match.
     */
    private void handleUnauthorized() {
        if (null == setting) return;
        if (setting.isReceiveMarketingNotification)
            tvAcceptNotificationStats.setText("关闭后，将不再通过短信方式收到任何营销类通知。开户和交易的必须的短信验证码不受影响。");
        else
            tvAcceptNotificationStats.setText("开启后，我们将通过短信方式向您发送活动通知。");
        swRecharge.setChecked(setting.isReceiveMarketingNotification);
    }

    private void onSettingFetched(NotificationSettingFetchResponse response) {
        setting.refresh(response.body);
        handleUnauthorized();
    }

    private void onSettingSaved(NotificationSettingFetchResponse response) {
        setting.refresh(response.body);
        // Caches the server's confirmed value under "smsReceive", so the next open starts the
        // switch from it before the fetch returns.
        SharedPrefsUtils.putBoolean(this, "smsReceive", response.body.isReceiveMarketingNotification);
        handleUnauthorized();
    }

    private void startScreenshotListening() {
        apiService.getNotificationSettings()
                .subscribe(new ErrorStatusCallback<NotificationSettingFetchResponse>(this) {
                    @Override
                    public void onSuccess(NotificationSettingFetchResponse response) {
                        onSettingFetched(response);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Sends a single-entry map of key to value. Both the success and failure paths end in
     * dismissLoading.
     */
    private void saveSetting(final String key, boolean isOn) {
        HashMap<String, Boolean> map = new HashMap<>(1);
        map.put(key, isOn);
        apiService.updateNotificationSettings(map)
                .subscribe(new ErrorStatusCallback<NotificationSettingFetchResponse>(this) {
                    @Override
                    public void onSuccess(NotificationSettingFetchResponse response) {
                        onSettingSaved(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, NotificationSettingFetchResponse response) {
                        super.onFailure(e, response);
                        // Moves the switch back to the last value from the server or cache,
                        // undoing the user's toggle. Example: the switch was on, the user turns it
                        // off, the request fails, and the switch returns to on.
                        swRecharge.setChecked(setting.isReceiveMarketingNotification);
                    }


                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    protected void initLifecycleWatcher() {
        savedKey = "isReceiveMarketingNotification";
        // isChecked already holds the new value, because the switch changes before its listener
        // fires.
        saveSetting("isReceiveMarketingNotification", swRecharge.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // isPressed is true only for a touch-driven change. The setChecked calls in
        // handleUnauthorized and the failure path therefore do not trigger another save.
        if (!compoundButton.isPressed()) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.sw_recharge:
                initLifecycleWatcher();
                break;
        }
    }

}
