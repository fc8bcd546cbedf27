/*
 * Shows a paged list of notifications and lets the user open one, mark one read, or mark all read.
 * onCreate binds the views and wires up the paging scroll listener and item clicks, then requests
 * page 0. Each successful page is copied into the shared notifications list and advances
 * pageIndex. reachedEnd is set once a page comes back shorter than pageSize or empty. Scrolling
 * down to the last row requests the next page unless loadingMore or reachedEnd blocks it. Tapping
 * an unread item marks it read locally and reports its id to the server. The menu action marks
 * every loaded item read once the server confirms.
 */
package com.lanvano.yqg.notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.adapters.NotificationListAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.router.DeepLinkRouter;
import com.lanvano.yqg.models.NotificationDetail;
import com.lanvano.yqg.models.NotificationDetailType;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.models.response.NotificationListResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.utilities.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationActivity extends YqgBaseActivity {

    @BindView(R.id.rv_notification_list)
    RecyclerView rvNotificationView;

    @BindView(R.id.ll_notification_empty)
    LinearLayout llNotificationEmpty;

    /**
     * Zero-based index of the next page to request. It advances by one only when a page returns at
     * least one item.
     */
    private int pageIndex = 0;
    /**
     * Sent to the server as the page size, and also the threshold for the last page: a page with
     * fewer than 10 items ends paging.
     */
    private int pageSize = 10;

    @BindView(R.id.cl_notification)
    ConstraintLayout clNotification;
    @BindView(R.id.tv_notification_tip)
    TextView tvNotificationTip;

    /**
     * reachedEnd stops further page requests once the last page is seen. loadingMore blocks
     * duplicate requests while a scroll-triggered load is outstanding, and both the success and
     * failure paths clear it.
     */
    private boolean reachedEnd = false;
    private boolean loadingMore = false;

    /**
     * Backing list shared with the adapter. It is appended to on each page and its items are
     * changed in place when marked read, so the adapter must be notified after each change.
     */
    public List<NotificationDetail> notifications = new ArrayList<>();
    private NotificationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        initLifecycleWatcher();
        showLoading();
        // The loading indicator shown just before this request is dismissed in the request's
        // onFinish.
        loadPage(pageSize, pageIndex);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The banner asking the user to enable system notifications is visible only while they are
        // disabled. Checking in onResume picks up a change made in system settings.
        clNotification.setVisibility(NotificationHelper.NotificationPermission.isNotificationEnabled(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }

    @OnClick(R.id.tv_to_setting)
    public void jumpToNotificationSetting() {
        NotificationHelper.NotificationPermission.openNotificationSetting(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.all_already:
                // A rapid repeat tap is ignored so the read-all request is not sent twice.
                if (isFastDoubleClick()) {
                    break;
                }
                fetchUserInfo();//全部已读
                break;
        }
        return true;
    }

    /**
     * Binds the views first, because every later line uses the bound RecyclerView. It then
     * attaches the layout manager, the paging scroll listener, the adapter and the item click
     * handler.
     */
    private void initLifecycleWatcher() {
        ButterKnife.bind(this);

        adapter = new NotificationListAdapter(this, notifications);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvNotificationView.setLayoutManager(layoutManager);
        rvNotificationView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // A load starts only when the last adapter position is visible and the user
                // scrolled downward (dy > 0). Layout passes with dy 0 and upward scrolls never
                // load.
                if (lastVisibleItem == layoutManager.getItemCount() - 1) {
                    if (dy > 0) {
                        if (!loadingMore && !reachedEnd) {
                            loadPage(pageSize, pageIndex);
                            // Set after the asynchronous request is started. handleListResponse or
                            // onFailure clears it again.
                            loadingMore = true;
                        }
                    }
                }
            }
        });
        rvNotificationView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NotificationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isFastDoubleClick()) {
                    return;
                }
                // Positions at or past the end of the list are ignored, so only rows backed by a
                // notification react.
                if (position < notifications.size()) {
                    if (notifications.get(position).notificationDetailType == NotificationDetailType.TEXT) {
                        openNotificationDetail(position);
                    } else if (notifications.get(position).notificationDetailType == NotificationDetailType.LINK) {
                        String url = notifications.get(position).detailLink;
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showToast(NotificationActivity.this, "链接错误");
                            return;
                        } else {
                            // Links matching Android's WEB_URL pattern open as a web page, and
                            // strings starting with "yqg:" go to the in-app router; anything else
                            // shows an error toast. An empty link returns before the read marking
                            // below and stays unread, while an unmatched non-empty link is still
                            // marked read.
                            if (Patterns.WEB_URL.matcher(url).matches()) {
                                openWebPage(url);
                            } else if (url.startsWith("yqg:")) {
                                DeepLinkRouter.route(NotificationActivity.this, url);
                            } else {
                                ToastUtils.showToast(NotificationActivity.this, "链接错误");
                            }
                        }
                    }
                    // Only the first open of an unread item flips isRead, redraws that row and
                    // reports the id. Repeated taps send no further status updates.
                    if (!notifications.get(position).isRead) {
                        notifications.get(position).isRead = true;
                        adapter.notifyItemChanged(position);
                        saveHostSuffix(notifications.get(position).id);
                    }
                }
            }
        });
    }

    /**
     * Asks the server to mark all notifications read. Only when the response body is true and the
     * local list is non-empty are all loaded items flagged read and the whole list redrawn.
     */
    private void fetchUserInfo() {//全部已读
        apiService.readAllNotifications()
                .subscribe(new ErrorStatusCallback<ApiResponse>(NotificationActivity.this) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (response.body && notifications.size() > 0) {
                            for (NotificationDetail detail : notifications) {
                                detail.isRead = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    private void handleListResponse(NotificationListResponse response) {
        // Cleared before the null check so that a later scroll can request again even when the
        // body is null.
        loadingMore = false;
        if (response.body == null) {
            return;
        }

        if (!TextUtils.isEmpty(response.body.noticeOpenNotificationSetting)) {
            tvNotificationTip.setText(response.body.noticeOpenNotificationSetting);
        }
        if (response.body.notificationList.size() > 0) {
            for (NotificationDetail detail : response.body.notificationList) {
                // Each item is added as a copy made with the NotificationDetail copy constructor.
                NotificationDetail detail1 = new NotificationDetail(detail);
                notifications.add(detail1);
            }
            // On the first page, the id of the first list item is stored under the user's mobile
            // number followed by "lastNotificationId", and the list replaces the empty view.
            if (pageIndex == 0) {
                SharedPrefsUtils.putString(this, userSession.mobileNumber + "lastNotificationId", notifications.get(0).id);
                rvNotificationView.setVisibility(View.VISIBLE);
                llNotificationEmpty.setVisibility(View.GONE);

            }
            pageIndex++;
            // With pageSize 10, a page of 7 items sets reachedEnd and tells the adapter there is
            // no more. A full page of 10 leaves paging open, so a total that is an exact multiple
            // of 10 needs one more empty request to finish.
            if (response.body.notificationList.size() < pageSize) {
                reachedEnd = true;
                adapter.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty page ends paging, and only on page 0 does it also swap the list for the
            // empty view. The last adapter row is then redrawn after setNoMore.
            if (pageIndex == 0) {
                rvNotificationView.setVisibility(View.GONE);
                llNotificationEmpty.setVisibility(View.VISIBLE);

            }
            reachedEnd = true;
            adapter.setNoMore(true);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    /**
     * The parameters hide the fields of the same names, so the request uses the values passed in,
     * while onFailure reads the field through NotificationActivity.this. Both callers pass the
     * current field values.
     */
    private void loadPage(int pageSize, int pageIndex) {
        apiService.listNotifications(pageSize, pageIndex)
                .subscribe(new ErrorStatusCallback<NotificationListResponse>(NotificationActivity.this) {
                    @Override
                    public void onSuccess(NotificationListResponse response) {
                        handleListResponse(response);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, NotificationListResponse response) {
                        loadingMore = false;
                        // A failure on the first page shows the empty view. On later pages the
                        // loaded list stays visible and pageIndex is unchanged, so the next scroll
                        // to the end requests the same page again.
                        if (NotificationActivity.this.pageIndex == 0) {
                            rvNotificationView.setVisibility(View.GONE);
                            llNotificationEmpty.setVisibility(View.VISIBLE);

                        }
                        super.onFailure(throwable, response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * Reports one notification as read by sending {"notificationIds": [id]}, and the result is
     * only logged. The local isRead was set before this call, so a failed request leaves the item
     * shown as read.
     */
    private void saveHostSuffix(String id) {
        HashMap<String, List<String>> map = new HashMap<>();
        List<String> strings = new ArrayList<>();
        strings.add(id);
        map.put("notificationIds", strings);
        apiService.updateNotificationStatus(map).subscribe(new ErrorStatusCallback<YqgBaseResponse>(NotificationActivity.this) {
            @Override
            public void onSuccess(YqgBaseResponse response) {
                AppLogger.getInstance().debug("更新状态" + response.isSuccess());
            }
        });
    }

    private void openNotificationDetail(int position) {
        Intent intent = new Intent(this, NotificationDetailActivity.class);
        // The whole item travels under the key "notificationDetail", which
        // NotificationDetailActivity reads back with getSerializableExtra.
        intent.putExtra("notificationDetail", notifications.get(position));

        startActivity(intent);
    }

}
