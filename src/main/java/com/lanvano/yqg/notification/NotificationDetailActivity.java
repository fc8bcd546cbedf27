/*
 * Shows one notification handed over by the list screen. onCreate reads the item from the intent
 * extra "notificationDetail". If it is missing, an error toast is shown and finish is called. When
 * it is present, the title, content-type description, formatted send time and detail text fill the
 * four bound views.
 */
package com.lanvano.yqg.notification;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.NotificationContentType;
import com.lanvano.yqg.models.NotificationDetail;
import com.lanvano.yqg.utilities.DateUtils2;

public class NotificationDetailActivity extends YqgBaseActivity {

    private NotificationDetail notification;

    @BindView(R.id.tv_notification_detail_title)
    TextView tvNotificationDetailTitle;

    @BindView(R.id.tv_notification_detail_type)
    TextView tvNotificationDetailType;

    @BindView(R.id.tv_notification_detail_date)
    TextView tvNotificationDetailDate;

    @BindView(R.id.tv_notification_detail_content)
    TextView tvNotificationDetailContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification_detail);

        if (!fetchUserInfo()) {
            // finish only requests closing, so execution continues into initLifecycleWatcher; that
            // method binds the views and then returns early on a null notification.
            finish();
        }
        initLifecycleWatcher();
    }

    private void initLifecycleWatcher() {
        ButterKnife.bind(this);
        if (notification == null) {
            return;
        }
        tvNotificationDetailTitle.setText(this.notification.title);
        NotificationContentType contentType = NotificationContentType.fromCharName(this.notification.notificationContentType);
        // An unrecognized content type code makes fromCharName return null, which is shown as an
        // empty type label instead of failing.
        tvNotificationDetailType.setText(contentType == null ? "" : contentType.description);
        tvNotificationDetailDate.setText(DateUtils2.formatDateMinutes(this.notification.timeSend));
        tvNotificationDetailContent.setText(this.notification.detailText);

    }

    private boolean fetchUserInfo() {
        notification = (NotificationDetail) getIntent().getSerializableExtra("notificationDetail");
        if (null == notification) {
            ToastUtils.showToast(this, "数据错误");
            return false;
        }
        return true;
    }
}
