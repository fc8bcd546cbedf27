/*
 * Shows the signed-in user's coupons in one list split across three tabs: raise-interest, cash and
 * experience money. It also lets the user redeem a raise-interest coupon. onCreate binds the
 * views, builds the adapter over couponList and sends two requests whose replies come back as
 * Messages to the handler. The full coupon reply replaces the shared
 * YqgApplication.userSession.couponList, and each tab selection refills couponList by filtering
 * that shared list by type. Redeeming sends a consume request and, on success, repeats both load
 * requests so the list and today's earnings are refreshed.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.CouponAdapter;
import com.lanvano.YqgAndroid.adapters.CouponClickListener;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.CouponDetail;
import com.lanvano.YqgAndroid.models.CouponType;
import com.lanvano.YqgAndroid.models.TodayRaiseInterestInfo;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.ConsumeRaiseInterestResponse;
import com.lanvano.YqgAndroid.models.response.CouponDetailResponse;
import com.lanvano.YqgAndroid.models.response.TodayRaiseInterestInfoResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarRightClickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷列表页Activity.
 */
public class CouponListActivity extends YqgBaseActivity implements CouponClickListener, TitleBarRightClickListener {

    @Bind(R.id.tbl_coupon_list) TitleBarLayout tblCouponList;

    @Bind(R.id.tv_raise_interest) TextView tvRaiseInterest;
    @Bind(R.id.tv_cash_coupon) TextView tvCashCoupon;
    @Bind(R.id.tv_experience_money) TextView tvExperienceMoney;

    /**
     * Shown only when the selected tab has no coupons, as set at the end of
     * changeDataSetAndTabBackground.
     */
    @Bind(R.id.tv_current_coupon_type_null) TextView tvCurrentCouponTypeNull;
    @Bind(R.id.rv_coupon_list) RecyclerView rvCouponList;

    /**
     * 优惠卷使用说明.
     */
    protected Dialog couponManualDialog;
    private CouponAdapter couponAdapter;

    /* 当前列表中显示的优惠卷集合 */
    private List<CouponDetail> couponList = new ArrayList<>();

    /**
     * Stays null until the earnings reply succeeds. The cash and experience tabs pass null to the
     * adapter instead of this value.
     */
    private TodayRaiseInterestInfo todayRaiseInterestInfo;

    /**
     * Views are bound before the adapter is attached to rvCouponList, and the handler is set
     * before the two requests go out, so it is in place when their reply Messages arrive.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coupon_list);
        initViews();
        initCouponAdapter();
        setMessageHandler();

        /* 请求加息券今日收益信息及全部优惠券 */
        showLoadingDialog();
        // Only the earnings reply dismisses the loading dialog; the coupon list reply leaves it
        // up.
        sendCouponCanRaiseInterestRequest();
        sendCouponGetByUserIdRequest();
    }

    @Override protected void onResume() {
        super.onResume();
        // Page start and end are reported to TCAgent under the same page name, pairing each resume
        // with the following pause.
        TCAgent.onPageStart(this, "优惠券");
    }

    @Override protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "优惠券");
    }

    private void initViews() {
        ButterKnife.bind(this);
        // A tap on the title bar's right side goes to rightTitleClick, which opens the
        // instructions dialog.
        tblCouponList.setRightTitleClickListener(this);
    }

    private void initCouponAdapter() {
        couponAdapter = new CouponAdapter(this, couponList, 1);
        rvCouponList.setLayoutManager(new LinearLayoutManager(this));
        rvCouponList.setHasFixedSize(true);
        rvCouponList.setAdapter(couponAdapter);
    }

    private void setDefaultTab() {
        // performClick runs the click listener set by the binder, so this calls
        // selectRaiseInterest and rebuilds the list from the shared session list.
        tvRaiseInterest.performClick();
    }

    private void setMessageHandler() {
        handler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Replies are routed by comparing msg.what with each RequestType's messageCode. An
                // unmatched code only dismisses the dialog and logs a warning.
                if (msg.what == RequestType.COUPON_GET_BY_USER_ID.messageCode) {
                    processCouponGetByUserIdResponse(msg);
                } else if (msg.what == RequestType.COUPON_CAN_RAISE_INTEREST.messageCode) {
                    dismissLoadingDialog();
                    processCouponCanRaiseInterestResponse(msg);
                } else if (msg.what == RequestType.COUPON_CONSUME_RAISE_INTEREST.messageCode) {
                    dismissLoadingDialog();
                    processConsumeRaiseInterestCouponResponse(msg);
                } else {
                    dismissLoadingDialog();
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    /**
     * 获取当前用户所有优惠卷列表请求.
     */
    private void sendCouponGetByUserIdRequest() {
        YqgRequest request = new YqgRequest().addParameter("onlyAvailable", false).addParameter("limit", 1000);
        RequestSender.send(this, RequestType.COUPON_GET_BY_USER_ID, request, 0);
    }

    /**
     * 获取（可用）加息券今日收益请求.
     */
    private void sendCouponCanRaiseInterestRequest() {
        YqgRequest request = new YqgRequest();
        RequestSender.send(this, RequestType.COUPON_CAN_RAISE_INTEREST, request, 0);
    }

    /**
     * 使用加息券请求.
     *
     * @param id 优惠券 Id
     */
    private void sendConsumeRaiseInterestCouponRequest(String id) {
        YqgRequest request = new YqgRequest().addParameter("couponId", id);
        RequestSender.send(this, RequestType.COUPON_CONSUME_RAISE_INTEREST, request, 1);
    }

    /**
     * On success, every returned coupon is copied into the shared session list, replacing its old
     * contents, and then the raise-interest tab is reselected so the view is rebuilt. A message
     * whose arg1 is not 9527 is only logged. A non-success status is logged and shown as an error
     * toast.
     */
    final void processCouponGetByUserIdResponse(Message msg) {
        if (msg.arg1 == 9527) {
            CouponDetailResponse couponDetailResponse = new Gson().fromJson(msg.obj.toString(), CouponDetailResponse.class);
            if (couponDetailResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The list is cleared only after the status check passes, so a failed refresh
                // leaves the previous coupons in the session list.
                YqgApplication.userSession.couponList.clear();
                /* 数据要深拷贝 */
                for (CouponDetail couponDetail : couponDetailResponse.body) {
                    CouponDetail couponDetailClone = new CouponDetail(couponDetail);
                    YqgApplication.userSession.couponList.add(couponDetailClone);
                }
                // Always switches back to the raise-interest tab, even if another tab was selected
                // before a refresh.
                setDefaultTab();
            } else {
                AppLogger.getInstance().error(couponDetailResponse.status.code + "," + couponDetailResponse.status.detail);
                ToastUtils.showError(CouponListActivity.this, couponDetailResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    /**
     * On success, stores a new TodayRaiseInterestInfo built from the reply body and pushes it to
     * the adapter at once, whatever tab is selected. The next raise-interest tab selection hands
     * it over again. Errors are handled as in processCouponGetByUserIdResponse.
     */
    final void processCouponCanRaiseInterestResponse(Message msg) {
        if (msg.arg1 == 9527) {
            TodayRaiseInterestInfoResponse raiseInterestListResponse =
                new Gson().fromJson(msg.obj.toString(), TodayRaiseInterestInfoResponse.class);
            if (raiseInterestListResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                /* 数据要深拷贝 */
                todayRaiseInterestInfo = new TodayRaiseInterestInfo(raiseInterestListResponse.body);
                if (couponAdapter != null) {
                    couponAdapter.setRaiseInterestInfo(todayRaiseInterestInfo);
                    couponAdapter.notifyDataSetChanged();
                }
            } else {
                AppLogger.getInstance().error(raiseInterestListResponse.status.code + "," + raiseInterestListResponse.status.detail);
                ToastUtils.showError(CouponListActivity.this, raiseInterestListResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    /**
     * On success, puts the returned body into a toast, then reloads both earnings and coupons.
     * That reload ends with the raise-interest tab reselected by processCouponGetByUserIdResponse.
     */
    final void processConsumeRaiseInterestCouponResponse(Message msg) {
        if (msg.arg1 == 9527) {
            ConsumeRaiseInterestResponse consumeRaiseInterestResponse =
                new Gson().fromJson(msg.obj.toString(), ConsumeRaiseInterestResponse.class);
            if (consumeRaiseInterestResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                ToastUtils.showSuccess(CouponListActivity.this, "已将" + consumeRaiseInterestResponse.body + "放入您的可用余额。");

                /* 刷新记录数据 */
                showLoadingDialog();
                sendCouponCanRaiseInterestRequest();
                sendCouponGetByUserIdRequest();
            } else {
                AppLogger.getInstance().error(consumeRaiseInterestResponse.status.code + "," + consumeRaiseInterestResponse.status.detail);
                ToastUtils.showError(CouponListActivity.this, consumeRaiseInterestResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    /**
     * Each tab handler passes the ordinal of its CouponType. changeDataSetAndTabBackground
     * compares against the same ordinals, and any value other than the raise-interest and cash
     * ordinals falls into the experience-money branch.
     */
    @OnClick(R.id.tv_raise_interest) protected void selectRaiseInterest() {
        changeDataSetAndTabBackground(CouponType.RAISE_INTEREST.ordinal());
    }

    @OnClick(R.id.tv_cash_coupon) protected void selectCashCoupon() {
        changeDataSetAndTabBackground(CouponType.CASH_COUPON.ordinal());
    }

    @OnClick(R.id.tv_experience_money) protected void selectExperienceMoney() {
        changeDataSetAndTabBackground(CouponType.EXPERIENCE_MONEY.ordinal());
    }

    /**
     * 优惠券类型的 TAB（加息券；现金券；体验金）修改背景色及列表数据.
     *
     * @param couponTypeCode 点击 TAB 对应的优惠券类型的代码.
     */
    private void changeDataSetAndTabBackground(int couponTypeCode) {
        // Rebuilds couponList from the shared session list, keeping only coupons whose type
        // matches the tab, and restyles the tabs so the chosen one is filled with white text. Only
        // the raise-interest branch sets this activity as listener and passes today's earnings;
        // the other branches clear both. Example: with session coupons typed raise-interest, cash,
        // cash and experience, the cash tab shows two rows and hides the empty notice.
        couponAdapter.setCouponTypeCode(couponTypeCode);
        // couponList is the list object handed to the adapter in initCouponAdapter, so it is
        // cleared and refilled in place rather than reassigned.
        couponList.clear();
        if (couponTypeCode == CouponType.RAISE_INTEREST.ordinal()) {
            for (CouponDetail couponDetail : YqgApplication.userSession.couponList) {
                if (couponDetail.couponType == CouponType.RAISE_INTEREST) {
                    couponList.add(couponDetail);
                }
            }
            couponAdapter.setListener(this);
            couponAdapter.setRaiseInterestInfo(todayRaiseInterestInfo);

            tvRaiseInterest.setBackgroundResource(R.drawable.shape_left_round_rectangle_solid_blue_level1);
            tvCashCoupon.setBackgroundResource(R.drawable.shape_rectangle_hollow_blue_level1);
            tvExperienceMoney.setBackgroundResource(R.drawable.shape_right_round_rectangle_hollow_blue_level1);

            tvRaiseInterest.setTextColor(ContextCompat.getColor(this, R.color.White));
            tvCashCoupon.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvExperienceMoney.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
        } else if (couponTypeCode == CouponType.CASH_COUPON.ordinal()) {
            for (CouponDetail couponDetail : YqgApplication.userSession.couponList) {
                if (couponDetail.couponType == CouponType.CASH_COUPON) {
                    couponList.add(couponDetail);
                }
            }
            couponAdapter.setListener(null);
            couponAdapter.setRaiseInterestInfo(null);

            tvRaiseInterest.setBackgroundResource(R.drawable.shape_left_round_rectangle_hollow_blue_level1);
            tvCashCoupon.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvExperienceMoney.setBackgroundResource(R.drawable.shape_right_round_rectangle_hollow_blue_level1);

            tvRaiseInterest.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvCashCoupon.setTextColor(ContextCompat.getColor(this, R.color.White));
            tvExperienceMoney.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
        } else {
            for (CouponDetail couponDetail : YqgApplication.userSession.couponList) {
                if (couponDetail.couponType == CouponType.EXPERIENCE_MONEY) {
                    couponList.add(couponDetail);
                }
            }
            couponAdapter.setListener(null);
            couponAdapter.setRaiseInterestInfo(null);

            tvRaiseInterest.setBackgroundResource(R.drawable.shape_left_round_rectangle_hollow_blue_level1);
            tvCashCoupon.setBackgroundResource(R.drawable.shape_rectangle_hollow_blue_level1);
            tvExperienceMoney.setBackgroundResource(R.drawable.shape_right_round_rectangle_solid_blue_level1);

            tvRaiseInterest.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvCashCoupon.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvExperienceMoney.setTextColor(ContextCompat.getColor(this, R.color.White));
        }

        // Called after the list, the type code, the listener and the earnings info are all set, so
        // the rows redraw with the new tab's settings.
        couponAdapter.notifyDataSetChanged();
        // An empty tab leaves the list empty and shows the notice; a non-empty tab removes the
        // notice from layout with GONE.
        if (couponList.size() == 0) {
            tvCurrentCouponTypeNull.setVisibility(View.VISIBLE);
        } else {
            tvCurrentCouponTypeNull.setVisibility(View.GONE);
        }
    }

    /**
     * A click at position 0 does nothing. For any later position, the event is counted with
     * TCAgent, the loading dialog is shown and the coupon's id is sent to be consumed;
     * processConsumeRaiseInterestCouponResponse handles the reply.
     */
    @Override public void couponClick(CouponDetail couponDetail, int position) {
        if (position > 0) {
            //增加埋点统计
            TCAgent.onEvent(CouponListActivity.this, "use_on_addreturn", YqgApplication.userSession.talkingDataLabel());

            showLoadingDialog();
            sendConsumeRaiseInterestCouponRequest(couponDetail.id);
        }
    }

    @Override public void rightTitleClick() {
        // Inflated with the application context and no parent, then set as the dialog's whole
        // content below.
        final View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_coupon_manual, null);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        // Tapping anywhere on the instructions dismisses the dialog, and the close icon reuses
        // this path through performClick.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                couponManualDialog.dismiss();
                ValueAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 0.5f, 0.0f);
                animator.setDuration(500);
                animator.start();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                contentView.performClick();
            }
        });

        // The content and the full-screen size are applied after show, once the dialog's window
        // exists.
        couponManualDialog = new AlertDialog.Builder(CouponListActivity.this).create();
        couponManualDialog.show();
        // Fades the content from fully transparent to half opacity over 500 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 0.5f);
        animator.setDuration(500);
        animator.start();

        couponManualDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside the content also close the dialog, in addition to the taps handled
        // above.
        couponManualDialog.setCanceledOnTouchOutside(true);
        couponManualDialog.setContentView(contentView);
    }
}
