/*
 * Shows the user's current coupons as tabs, one page per coupon type returned by the server.
 * setupViews starts the request, and CurrentCouponsCallback later hands the response to bindTabs
 * through handleResponse. bindTabs toggles between the content view and an empty-state view and
 * fills a lazily built pager adapter. Leaving the screen may first show a notification prompt
 * dialog, whose text comes from shared preferences, before the screen finishes. A footer link
 * opens the past coupons screen.
 */
package com.lanvano.yqg.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.bananalibrary.common.SimpleFragmentPagerAdapter;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.CouponType;
import com.lanvano.yqg.models.response.CouponListV5Response;
import com.lanvano.yqg.models.response.Tab;
import com.lanvano.yqg.utilities.NotificationHelper;
import com.lanvano.yqg.widgets.dialog.OpenNotificationDialog;

import java.io.Serializable;
import java.util.Collection;

public final class CouponListCurrentActivity extends CouponListActivity {
    /**
     * Created with the support fragment manager on first use, inside bindTabs.
     */
    private final Lazy pagerAdapterLazy = LazyKt.lazy(new PagerAdapterProvider());
    /**
     * The prompt text is read from preferences when the dialog is first built; if the
     * "noticeInBanner" key is absent, a built-in default is used.
     */
    private final Lazy noticeDialogLazy = LazyKt.lazy(new NoticeDialogProvider());

    private final class PagerAdapterProvider extends Lambda implements Function0 {
        PagerAdapterProvider() {
            super(0);
        }

        public final SimpleFragmentPagerAdapter create() {
            return new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        }

        @Override
        public Object invoke() {
            return create();
        }
    }

    private final class NoticeDialogProvider extends Lambda implements Function0 {
        NoticeDialogProvider() {
            super(0);
        }

        public final OpenNotificationDialog create() {
            return new OpenNotificationDialog(
                    (Context) CouponListCurrentActivity.this,
                    SharedPrefsUtils.getString(
                            (Context) CouponListCurrentActivity.this,
                            "noticeInBanner",
                            "打开通知，不错过每一个福利消息！"
                    )
            );
        }

        @Override
        public Object invoke() {
            return create();
        }
    }

    private final SimpleFragmentPagerAdapter getPagerAdapter() {
        return (SimpleFragmentPagerAdapter) pagerAdapterLazy.getValue();
    }

    public final OpenNotificationDialog getNoticeDialog() {
        return (OpenNotificationDialog) noticeDialogLazy.getValue();
    }

    /**
     * The request runs before the listener is attached, but the listener does not depend on its
     * result.
     */
    @Override
    protected void setupViews() {
        requestCouponList();
        ((TextView) findViewById(R.id.tv_check_past_coupon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onPastCouponClick(CouponListCurrentActivity.this, view);
            }
        });
    }

    /**
     * The repeat-click guard drops a tap that comes too soon after the previous one, so the past
     * list is not opened twice.
     */
    static final void onPastCouponClick(CouponListCurrentActivity couponListCurrentActivity, View view) {
        Intrinsics.checkNotNullParameter(couponListCurrentActivity, "this$0");
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        couponListCurrentActivity.startActivity(new Intent((Context) couponListCurrentActivity, CouponListPastActivity.class));
    }

    /**
     * The loader shown here is dismissed in the callback's onComplete.
     */
    private final void requestCouponList() {
        showLoading();
        apiService.listCouponsV5().subscribe(new CurrentCouponsCallback(this));
    }

    /**
     * Runs on a successful response and decides everything from the body's tab list.
     */
    private final void bindTabs(CouponListV5Response couponListV5Response) {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.content);
        Intrinsics.checkNotNullExpressionValue((Object) constraintLayout, "content");
        // 0 and 8 are View.VISIBLE and View.GONE; content is shown only for a non-empty body.
        constraintLayout.setVisibility(
                !CollectionUtils.isEmptyOrNull((Collection) couponListV5Response.getBody()) ? 0 : 8
        );
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.cl_no_more);
        Intrinsics.checkNotNullExpressionValue((Object) constraintLayout2, "cl_no_more");
        // The empty-state view uses the inverse rule, so exactly one of the two views is visible.
        constraintLayout2.setVisibility(
                !CollectionUtils.isEmptyOrNull(
                        (Collection) couponListV5Response.getBody()
                ) ? 8 : 0
        );
        // For an empty or null body the pager is left untouched.
        if (!CollectionUtils.isEmptyOrNull((Collection) couponListV5Response.getBody())) {
            for (Tab tab : couponListV5Response.getBody()) {
                // CouponType.valueOf throws IllegalArgumentException if the server sends a type
                // name that is not in the enum; such tabs are skipped.
                CouponType couponType;
                try {
                    couponType = CouponType.valueOf(tab.getType());
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // Each page gets its own arguments: the resolved type and a flag marking it as the
                // current, not past, list.
                Bundle bundle = new Bundle();
                CouponListFragment newInstance = CouponListFragment.Companion.newInstance();
                bundle.putSerializable("couponType", (Serializable) couponType);
                bundle.putBoolean("isPastCouponList", false);
                newInstance.setArguments(bundle);
                // The tab's label becomes the page title, which the TabLayout shows once it is
                // linked to the pager.
                getPagerAdapter().addPage((Fragment) newInstance, tab.getTab());
            }
            ((ViewPager) findViewById(R.id.viewpager)).setAdapter(getPagerAdapter());
            ((TabLayout) findViewById(R.id.tabPastCoupon)).setupWithViewPager(
                    (ViewPager) findViewById(R.id.viewpager)
            );
            ((TabLayout) findViewById(R.id.tabPastCoupon)).setTabIndicatorFullWidth(false);
        }
    }

    /**
     * The prompt is shown only when notifications are off and the helper allows a prompt;
     * otherwise the back press behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (!NotificationHelper.INSTANCE.isNotificationEnabled((Context) this) &&
                NotificationHelper.INSTANCE.shouldShowNotificationPrompt((Context) this)) {
            getNoticeDialog().show();
            // Both listener paths dismiss the dialog and finish the screen, so back never leaves
            // the dialog hanging over a live activity.
            getNoticeDialog().setListener(
                    new OpenNotificationDialog.NotificationListener() {
                        @Override
                        public void onOpenSettings() {
                            NotificationHelper.INSTANCE.openNotificationSettings((Activity) CouponListCurrentActivity.this);
                            getNoticeDialog().dismiss();
                            finish();
                        }

                        @Override
                        public void onDismiss() {
                            getNoticeDialog().dismiss();
                            finish();
                        }
                    }
            );
        } else {
            // Normal back handling applies when no prompt is due.
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_coupon_list_current;
    }

    /**
     * Entry point used by CurrentCouponsCallback to reach the private bindTabs.
     */
    public static final void handleResponse(CouponListCurrentActivity couponListCurrentActivity, CouponListV5Response couponListV5Response) {
        couponListCurrentActivity.bindTabs(couponListV5Response);
    }
}
