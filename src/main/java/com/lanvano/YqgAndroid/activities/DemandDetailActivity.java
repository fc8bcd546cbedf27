/*
 * Shows one demand product, switching between an account layout (holding, yesterday's profit,
 * accumulated return) and a plain product layout based on login state and whether the holding is
 * zero. onResume and pull-to-refresh send one of two fetch requests; the Handler installed in
 * onCreate routes each reply by request code to a process method that parses it with Gson, stores
 * or refreshes demandInfo or userDemandInfo, and calls fillViews. The layout is inflated and bound
 * only on the first successful fill, so the view fields stay null until then. While a sale has not
 * yet opened, a countdown runs and the invest button toggles a server-side reminder instead of
 * opening the invest screen. Invest and redeem first send logged-out, unverified or card-less
 * users to other pages.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.DemandInfo;
import com.lanvano.YqgAndroid.models.DemandReturnType;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.yqg.models.SnsShareMeta;
import com.lanvano.yqg.models.SnsShareType;
import com.lanvano.YqgAndroid.models.UserDemandInfo;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.DemandInfoResponse;
import com.lanvano.yqg.models.response.SnsShareMetaResponse;
import com.lanvano.YqgAndroid.models.response.UserDemandInfoResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.weiboapi.WeiboShareHelper;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarRightClickListener;
import com.lanvano.yqg.libs.wxshare.WxShareHelper;

import java.math.BigDecimal;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.user.UserRegisterStepOneActivity;
import com.lanvano.yqg.web.WebPageActivity;

/**
 * 赚米详情页。
 */
public class DemandDetailActivity extends YqgBaseActivity implements TitleBarRightClickListener {
    /**
     * These fields are filled by DemandDetailActivity$$ViewBinder only when fillViews first sets
     * the content view; before the first successful fetch reply they are null.
     */
    @Bind(R.id.tbl_demand_detail)                       TitleBarLayout tblDemandDetail;
    @Bind(R.id.srl_refresh_container)                   SwipeRefreshLayout srlRefreshContainer;

    @Bind(R.id.ll_demand_detail)                        LinearLayout llDemandDetail;
    @Bind(R.id.ll_scroll_part)                          LinearLayout llScrollPart;

    @Bind(R.id.rl_earning_per_ten_thousand)             RelativeLayout rlEarningPerTenThousand;
    @Bind(R.id.tv_week_compound_rate)                   TextView tvWeekCompoundRate;
    @Bind(R.id.tv_earning_per_ten_thousand)             TextView tvEarningPerTenThousand;

    @Bind(R.id.tv_redeem)                               TextView tvRedeem;
    @Bind(R.id.tv_invest)                               TextView tvInvest;

    @Bind(R.id.tv_description)                          TextView tvDescription;
    @IconView @Bind(R.id.tv_icon_high_profit)           TextView tvIconHighProfit;
    @IconView @Bind(R.id.tv_icon_withdraw_freedom)      TextView tvIconWithdrawFreedom;
    @IconView @Bind(R.id.tv_icon_guaranteed)            TextView tvIconGuaranteed;
    @IconView @Bind(R.id.tv_icon_hundred_million_investment) TextView tvIconHundredMillionInvestment;


    @Bind(R.id.fl_show_demand_detail)               FrameLayout flShowDemandDetail;
    @Bind(R.id.iv_show_demand_detail)               ImageView ivShowDemandDetail;

    @Bind(R.id.ll_non_user_demand_summary)                          LinearLayout llNonUserDemandSummary;
    @Bind(R.id.tv_non_user_today_compound_rate)                     TextView tvNonUserTodayCompoundRate;
    @Bind(R.id.ll_non_user_demand_detail)                           LinearLayout llNonUserDemandDetail;
    @Bind(R.id.tv_non_user_amount_remaining)                        TextView tvNonUserAmountRemaining;
    @Bind(R.id.tv_non_user_amount_sold)                             TextView tvNonUserAmountSold;

    @Bind(R.id.ll_user_demand_summary)                              LinearLayout llUserDemandSummary;
    @Bind(R.id.tv_user_yesterday_profit)                            TextView tvUserYesterdayProfit;
    @Bind(R.id.tv_user_amount_hold)                                 TextView tvUserAmountHold;
    @Bind(R.id.ll_user_demand_detail)                               LinearLayout llUserDemandDetail;
    @Bind(R.id.tv_user_today_compound_rate)                         TextView tvUserTodayCompoundRate;
    @Bind(R.id.tv_user_amount_remaining)                            TextView tvUserAmountRemaining;
    @Bind(R.id.tv_user_amount_sold)                                 TextView tvUserAmountSold;
    @Bind(R.id.v_user_line_one)                                     View vUserLineOne;
    @Bind(R.id.ll_user_demand_detail_top)                           LinearLayout llUserDemandDetailTop;
    @Bind(R.id.tv_user_return_accumulated)                          TextView tvUserReturnAccumulated;
    @Bind(R.id.tv_user_amount_remaining_top)                        TextView tvUserAmountRemainingTop;

    @Bind(R.id.tv_time_to_demand_start)                             TextView tvTimeToDemandStart;

    /**
     * Makes fillViews inflate and bind the layout exactly once; later fills reuse the same views.
     */
    private boolean hadSetContentView = false;
    /**
     * Limits the automatic expand animation to the first account-layout fill of this activity
     * instance.
     */
    private boolean isFirstEntrance = true;

    /**
     * demandInfo is set only by the product fetch (logged out) and userDemandInfo only by the
     * account fetch (logged in). Neither is cleared, and later replies refresh the existing object
     * in place.
     */
    DemandInfo demandInfo;
    UserDemandInfo userDemandInfo;
    /**
     * Milliseconds until the sale opens, copied from the latest data in fillViews and reset to 0
     * when the countdown finishes; while it is above 0, demandInvest toggles the reminder instead
     * of opening the invest screen.
     */
    long timeToDemandStart = 0L;
    private TextViewTimer demandStartTimer;

    /**
     * Cached after the first successful share-meta fetch, so later taps on the title bar open the
     * share sheet without another request.
     */
    SnsShareMeta snsShareMeta;

    /* ---------------- Activity Override Methods ----------- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler has to exist before onResume sends the first request, because every reply is
        // delivered through it.
        setMessageHandler();
        // This dialog stays up until the first reply arrives, since the handler dismisses it on
        // every message.
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fetch runs on every resume, so returning from login, invest or withdraw shows current
        // data. The request chosen depends on the login state.
        if (YqgApplication.userSession.isUserLoggedIn()) {
            sendVirtualAccountDemandFetchRequest();
        } else {
            sendDemandInfoFetchRequest();
        }
    }

    /* ---------------- Private Methods --------------------- */

    private void setMessageHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog is dismissed for every message, including unknown codes and
                // failed replies.
                dismissLoadingDialog();

                if (msg.what == RequestType.PRODUCT_DEMAND_FETCH.code) {
                    processDemandInfoFetchResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH_DEMAND.code) {
                    processVirtualAccountDemandFetchResponse(msg);
                } else if (msg.what == RequestType.PRODUCT_DEMAND_TOGGLE_DEMAND_START_NOTIFICATION.code) {
                    processToggleDemandStartNotificationResponse(msg);
                } else if (msg.what == RequestType.SNS_SHARE_META.code) {
                    processSnsShareMetaFetchResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    /**
     * Must run after setContentView, because ButterKnife.bind looks the views up in the content
     * that is already set.
     */
    private void initViews() {
        ButterKnife.bind(this);
        ActivityHelper.initIconViews(this);

        tblDemandDetail.setRightTitleClickListener(this);

        srlRefreshContainer.setColorSchemeResources(R.color.blue_level1);
        srlRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull refresh repeats the same login-dependent fetch as onResume; the spinner
                // is stopped in the process methods when the reply arrives.
                if (YqgApplication.userSession.isUserLoggedIn()) {
                    sendVirtualAccountDemandFetchRequest();
                } else {
                    sendDemandInfoFetchRequest();
                }
            }
        });
    }

    /**
     * Applies the current data to the views in two passes: first the layout choice and its texts,
     * then the countdown and the invest button label. The logged-in paths read userDemandInfo and
     * the logged-out paths read demandInfo, so the matching fetch must have succeeded first.
     */
    private void fillViews() {
        if (!hadSetContentView) {
            setContentView(R.layout.layout_demand_detail);
            initViews();
            hadSetContentView = true;
        }

        // The plain layout is shown when logged out or when the holding is numerically zero.
        // compareTo ignores scale, so an amount of 0.00 also counts as zero.
        if (!YqgApplication.userSession.isUserLoggedIn()
                || (userDemandInfo != null
                && userDemandInfo.amount.compareTo(BigDecimal.ZERO) == 0)) {
            llUserDemandSummary.setVisibility(View.GONE);
            llUserDemandDetail.setVisibility(View.GONE);
            llUserDemandDetailTop.setVisibility(View.GONE);
            vUserLineOne.setVisibility(View.GONE);

            llNonUserDemandSummary.setVisibility(View.VISIBLE);
            llNonUserDemandDetail.setVisibility(View.VISIBLE);

            llDemandDetail.setBackgroundResource(R.drawable.demand_detail_background_small);

            // Account data, when present, takes priority over demandInfo in the plain layout; its
            // inner demandInfo is checked separately.
            if (userDemandInfo != null) {
                // userDemandInfo.demandInfo 正常情况不会为 null。需要增加容错。
                if (userDemandInfo.demandInfo != null) {
                    tblDemandDetail.setTitles(userDemandInfo.demandInfo.name);
                    tvDescription.setText(userDemandInfo.demandInfo.description);

                    tvNonUserTodayCompoundRate.setText(MoneyFormatter.formatNumber(userDemandInfo.demandInfo.compoundRate));
                    tvNonUserAmountRemaining.setText(MoneyFormatter.formatMoney(userDemandInfo.demandInfo.amountRemain, 2));
                    tvNonUserAmountSold.setText(MoneyFormatter.formatMoney(userDemandInfo.demandInfo.amountSold, 2));
                    tvWeekCompoundRate.setText(MoneyFormatter.formatNumber(userDemandInfo.demandInfo.weekCompoundRate) + "%");

                    if (userDemandInfo.demandInfo.earningTenThousand != null) {
                        // HALF_UP to two places: 1.235 is shown as "1.24元" and 5 as "5.00元".
                        tvEarningPerTenThousand.setText(userDemandInfo.demandInfo.earningTenThousand.setScale(2, BigDecimal
                                .ROUND_HALF_UP) + "元");
                    }
                }

                // A zero holding greys out the redeem button and makes it unclickable. If
                // userDemandInfo is null, the button keeps its layout defaults.
                if (userDemandInfo.amount.compareTo(BigDecimal.ZERO) == 0) {
                    tvRedeem.setTextColor(getResources().getColor(R.color.light_grey16));
                    tvRedeem.setClickable(false);
                } else {
                    tvRedeem.setTextColor(getResources().getColor(R.color.demand_redeem_blue));
                    tvRedeem.setClickable(true);
                }
            } else {
                // Reached only when logged out with no account data, so it depends on a successful
                // product fetch having set demandInfo.
                tblDemandDetail.setTitles(demandInfo.name);
                tvDescription.setText(demandInfo.description);

                tvNonUserTodayCompoundRate.setText(MoneyFormatter.formatNumber(demandInfo.compoundRate));
                tvNonUserAmountRemaining.setText(MoneyFormatter.formatMoney(demandInfo.amountRemain, 2));
                tvNonUserAmountSold.setText(MoneyFormatter.formatMoney(demandInfo.amountSold, 2));
                tvWeekCompoundRate.setText(MoneyFormatter.formatNumber(demandInfo.weekCompoundRate) + "%");

                if (demandInfo.earningTenThousand != null) {
                    tvEarningPerTenThousand.setText(demandInfo.earningTenThousand.setScale(2, BigDecimal
                            .ROUND_HALF_UP) + "元");
                }
            }
        } else {
            // Logged in with a non-zero holding. This path assumes userDemandInfo and its
            // demandInfo are both set.
            llUserDemandSummary.setVisibility(View.VISIBLE);
            llUserDemandDetail.setVisibility(View.VISIBLE);
            llUserDemandDetailTop.setVisibility(View.VISIBLE);
            vUserLineOne.setVisibility(View.VISIBLE);

            llNonUserDemandSummary.setVisibility(View.GONE);
            llNonUserDemandDetail.setVisibility(View.GONE);

            tblDemandDetail.setTitles(userDemandInfo.demandInfo.name);
            tvDescription.setText(userDemandInfo.demandInfo.description);

            llDemandDetail.setBackgroundResource(R.drawable.demand_detail_background);

            // HALF_DOWN rounds an exact half toward zero, so a yesterday's profit of 1.235 shows
            // as "1.23" while 1.236 shows as "1.24"; the + "" turns the scaled BigDecimal into
            // text.
            tvUserYesterdayProfit.setText(userDemandInfo.returnYesterday.setScale(2, BigDecimal.ROUND_HALF_DOWN)
                    + "");
            tvUserAmountHold.setText(MoneyFormatter.formatNumber((Object) userDemandInfo.amount));
            tvUserTodayCompoundRate.setText(MoneyFormatter.formatNumber(userDemandInfo.demandInfo
                    .compoundRate) + "%");
            tvUserAmountRemaining.setText(MoneyFormatter.formatMoney(userDemandInfo.demandInfo.amountRemain, 2));
            tvUserAmountSold.setText(MoneyFormatter.formatMoney(userDemandInfo.demandInfo.amountSold, 2));

            tvUserReturnAccumulated.setText(MoneyFormatter.format((Object) userDemandInfo.returnAccumulated));
            tvUserAmountRemainingTop.setText(MoneyFormatter.format((Object) userDemandInfo.canInvestAmount));
            tvWeekCompoundRate.setText(MoneyFormatter.formatNumber(userDemandInfo.demandInfo.weekCompoundRate) + "%");

            if (userDemandInfo.demandInfo.earningTenThousand != null) {
                tvEarningPerTenThousand.setText(MoneyFormatter.format((Object) userDemandInfo.demandInfo
                        .earningTenThousand) + "元");
            }

            //首次进入界面使得数据展开
            if (isFirstEntrance) {
                // toggleDemandDetail reads getMeasuredHeight, which is 0 before the first measure
                // pass. The 1000 ms delay lets that pass happen so the panel actually moves.
                tvEarningPerTenThousand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleDemandDetail();
                    }
                }, 1000);
                isFirstEntrance = false;
            }
        }

        // This second pass runs for both layouts. A logged-in user reads the start time from the
        // account data even when the plain layout is shown.
        if (YqgApplication.userSession.isUserLoggedIn()) {
            if (userDemandInfo.demandInfo.timeToAvailable > 0) {
                tvTimeToDemandStart.setVisibility(View.VISIBLE);
                timeToDemandStart = userDemandInfo.demandInfo.timeToAvailable;
                // Before the sale opens, the invest button's label shows the reminder state
                // instead of the invest action.
                if (userDemandInfo.demandStartNotificationOpened) {
                    tvInvest.setText("提醒已开");
                } else {
                    tvInvest.setText("提醒已关");
                }

                // Restarted on every fill, so each refresh replaces the countdown with the latest
                // remaining time.
                startDemandStartTimer();
            } else {
                tvTimeToDemandStart.setVisibility(View.GONE);
                tvInvest.setText("转入");
            }
        } else {
            if (demandInfo.timeToAvailable > 0) {
                tvTimeToDemandStart.setVisibility(View.VISIBLE);
                timeToDemandStart = demandInfo.timeToAvailable;
                tvInvest.setText("开抢提醒");
                startDemandStartTimer();
            } else {
                tvTimeToDemandStart.setVisibility(View.GONE);
                tvInvest.setText("转入");
            }
        }
    }

    /**
     * Cancels any running countdown first, so repeated fills never leave two timers writing to
     * tvTimeToDemandStart.
     */
    private void startDemandStartTimer() {
        if (demandStartTimer != null) {
            demandStartTimer.cancel();
        }
        // With a 1000 ms interval and, for example, 90000 ms to go, onTick fires about once a
        // second for 90 seconds before onFinish.
        demandStartTimer = new TextViewTimer(tvTimeToDemandStart, timeToDemandStart
                , DateUtils.SECOND_IN_MILLIS);
        demandStartTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks and onFinish from touching views after the activity is
        // destroyed.
        if (demandStartTimer != null) {
            demandStartTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 开抢倒计时任务类.
     */
    public class TextViewTimer extends CountDownTimer {

        /**
         * The timer is a non-static inner class, so onFinish can reset the activity's
         * timeToDemandStart and tvInvest directly.
         */
        private TextView textView;
        public TextViewTimer(TextView textView
                , long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {//TextView显示剩余时间
            if (textView != null) {
                // The remaining time is formatted by MoneyFormatter.formatCountdown and prefixed
                // with the fixed label.
                textView.setText(
                        "距离下次开抢还有 " + MoneyFormatter.formatCountdown(millisUntilFinished)
                );
            }
        }

        @Override
        public void onFinish() {//倒计时结束时隐藏倒计时，按钮恢复为“转入”
            if (textView != null) {
                // INVISIBLE, unlike GONE, keeps the countdown's space in the layout.
                textView.setVisibility(View.INVISIBLE);
            }
            // Setting this to 0 makes the next invest tap open the invest screen instead of
            // sending a reminder toggle.
            timeToDemandStart = 0;
            tvInvest.setText("转入");
        }

    }


    /**
     * The request carries no parameters; its reply comes back as PRODUCT_DEMAND_FETCH and is
     * handled by processDemandInfoFetchResponse.
     */
    final void sendDemandInfoFetchRequest() {
        YqgRequest yqgRequest = new YqgRequest();
        RequestSender.send(this, RequestType.PRODUCT_DEMAND_FETCH, yqgRequest, 0);
    }

    /**
     * The account fetch also sends an empty request; its reply is handled by
     * processVirtualAccountDemandFetchResponse.
     */
    final void sendVirtualAccountDemandFetchRequest() {
        YqgRequest yqgRequest = new YqgRequest();
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_FETCH_DEMAND, yqgRequest, 0);
    }

    /**
     * The productId comes from whichever info object matches the login state; demandInvest only
     * reaches this once the login gate has passed.
     */
    private void sendToggleDemandStartNotificationRequest() {
        YqgRequest yqgRequest = new YqgRequest();
        if (YqgApplication.userSession.isUserLoggedIn()) {
            yqgRequest.addParameter("productId", userDemandInfo.demandInfo.productId);
        } else {
            yqgRequest.addParameter("productId", demandInfo.productId);
        }

        RequestSender.send(this, RequestType.PRODUCT_DEMAND_TOGGLE_DEMAND_START_NOTIFICATION, yqgRequest, 1);
    }

    private void sendSnsShareMetaFetchRequest() {
        YqgRequest yqgRequest = new YqgRequest().addParameter("actionType", SnsShareType.PRODUCT.name());

        // demandInfo is preferred when both objects are set. If neither is set, the error is
        // logged and the request still goes out without a productId.
        if (demandInfo != null) {
            yqgRequest.addParameter("productId", demandInfo.productId);
        } else if (userDemandInfo != null ) {
            yqgRequest.addParameter("productId", userDemandInfo.demandInfo.productId);
        } else {
            AppLogger.getInstance().error("demandInfo & userDemandInfo 都为 null. ");
        }

        RequestSender.send(this, RequestType.SNS_SHARE_META, yqgRequest, 0);
    }

    final void processDemandInfoFetchResponse(Message msg) {
        // The spinner field is null until the first successful fill has bound the views, so the
        // first reply needs this check.
        if (srlRefreshContainer != null) {
            srlRefreshContainer.setRefreshing(false);
        }
        // Only messages whose arg1 is 9527 are parsed; all others are logged as unknown and leave
        // the views untouched. The refresh spinner is reset whatever the outcome.
        if (msg.arg1 == 9527) {
            Gson gson = new Gson();
            DemandInfoResponse demandInfoResponse = gson.fromJson(msg.obj.toString(), DemandInfoResponse.class);
            if (demandInfoResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The first success builds the object; later successes update the same instance in
                // place before the views are refilled.
                if (demandInfo == null) {
                    demandInfo = new DemandInfo(demandInfoResponse.body);
                } else {
                    demandInfo.refresh(demandInfoResponse.body);
                }

                fillViews();

                // Called again after fillViews, because on the first reply the field was still
                // null at the top of the method.
                srlRefreshContainer.setRefreshing(false);
            } else {
                // On failure the stored data and the views are left unchanged; the server's detail
                // text is logged and shown as a toast.
                AppLogger.getInstance().error(demandInfoResponse.status.code + "," + demandInfoResponse.status.detail);
                ToastUtils.show(DemandDetailActivity.this, demandInfoResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    final void processVirtualAccountDemandFetchResponse(Message msg) {
        if (srlRefreshContainer != null) {
            srlRefreshContainer.setRefreshing(false);
        }
        // Same handling as the product reply, applied to userDemandInfo. Only messages whose arg1
        // is 9527 are parsed.
        if (msg.arg1 == 9527) {
            Gson gson = new Gson();
            UserDemandInfoResponse userDemandInfoResponse = gson.fromJson(msg.obj.toString(), UserDemandInfoResponse.class);
            if (userDemandInfoResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                if (userDemandInfo == null) {
                    userDemandInfo = new UserDemandInfo(userDemandInfoResponse.body);
                } else {
                    userDemandInfo.refresh(userDemandInfoResponse.body);
                }

                fillViews();

                srlRefreshContainer.setRefreshing(false);
            } else {
                AppLogger.getInstance().error(userDemandInfoResponse.status.code + "," + userDemandInfoResponse.status.detail);
                ToastUtils.show(DemandDetailActivity.this, userDemandInfoResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    final void processToggleDemandStartNotificationResponse(Message msg) {
        if (msg.arg1 == 9527) {
            Gson gson = new Gson();
            // Only the status is read from the reply. On success the reminder flag is flipped
            // locally rather than refetched.
            YqgBaseResponse yqgBaseResponse = gson.fromJson(msg.obj.toString(), UserDemandInfoResponse.class);
            if (yqgBaseResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                refreshDemandStartButtonStatus();
            } else {
                AppLogger.getInstance().error(yqgBaseResponse.status.code + "," + yqgBaseResponse.status.detail);
                ToastUtils.show(DemandDetailActivity.this, yqgBaseResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    final void processSnsShareMetaFetchResponse(Message msg) {
        if (msg.arg1 == 9527) {
            Gson gson = new Gson();
            SnsShareMetaResponse snsShareMetaResponse = gson.fromJson(msg.obj.toString(), SnsShareMetaResponse.class);
            if (snsShareMetaResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The body is cached even when the status is success but the body is null; in that
                // case the toast appears and the next title tap fetches again.
                snsShareMeta = snsShareMetaResponse.body;
                if (snsShareMeta != null) {
                    showShareDialog();
                } else {
                    ToastUtils.show(DemandDetailActivity.this, "暂时不能分享，请稍后重试...");
                }
            } else {
                AppLogger.getInstance().error(snsShareMetaResponse.status.code + "," + snsShareMetaResponse.status.detail);
                ToastUtils.show(DemandDetailActivity.this, snsShareMetaResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    /**
     * Flips the local reminder flag and the button label only while the last fetched data still
     * shows the sale as not open. It reads userDemandInfo, so it relies on the logged-in path.
     */
    private void refreshDemandStartButtonStatus(){
        if (userDemandInfo.demandInfo.timeToAvailable > 0) {
            userDemandInfo.demandStartNotificationOpened = !userDemandInfo.demandStartNotificationOpened;
            if (userDemandInfo.demandStartNotificationOpened) {
                tvInvest.setText("提醒已开");
            } else {
                tvInvest.setText("提醒已关");
            }
        }
    }

    /**
     * Returns true when it has opened another screen, and the caller then stops. Any logged-out
     * user is always redirected, so callers proceeding past it are logged in. Identity
     * verification is checked before card binding.
     */
    private boolean jumpToOtherPageIfNeeded() {
        boolean jump = true;
        if (YqgApplication.userSession.isUserLoggedIn()) {
            if (!YqgApplication.userSession.isUserVerified()) {
                jumpToVerifyIdentity();
            } else if (!YqgApplication.userSession.hasBoundBankCard()) {
                jumpToBindCard();
            } else {
                jump = false;
            }
        } else {
            // The flag defaults to false, so on a device without the stored flag the user is sent
            // to registration rather than login.
            if (!SharedPrefsUtils.getBoolean(DemandDetailActivity.this, "hasRegistered", false)) {
                jumpToRegister();
            } else {
                jumpToUserLogin();
            }
        }

        return jump;
    }

    /**
     * 点击展开或收起赚米详情
     */
    @OnClick(R.id.fl_show_demand_detail)
    protected void toggleDemandDetail() {
        // The frame's tag holds the expanded state; a null tag on the first tap counts as false.
        Boolean isShow = (Boolean) flShowDemandDetail.getTag();
        isShow = (isShow == null ? false : isShow);
        if (!isShow) {
            // With a measured panel height of 300 px, the detail panel and the scrolling part both
            // slide from 0 to -300 over 500 ms while the arrow turns from 0 to 180 degrees.
            ObjectAnimator.ofFloat(llUserDemandDetail, "translationY", 0, -llUserDemandDetail.getMeasuredHeight())
                    .setDuration(500)
                    .start();

            ObjectAnimator.ofFloat(llScrollPart, "translationY", 0, -llUserDemandDetail.getMeasuredHeight())
                    .setDuration(500)
                    .start();

            ObjectAnimator.ofFloat(ivShowDemandDetail, "rotation", 0, 180)
                    .setDuration(500)
                    .start();
            flShowDemandDetail.setTag(Boolean.TRUE);
        } else {
            // The reverse tap animates from -300 back to 0 and turns the arrow from -180 to 0,
            // then stores FALSE.
            ObjectAnimator.ofFloat(llUserDemandDetail, "translationY", -llUserDemandDetail.getMeasuredHeight(), 0)
                    .setDuration(500)
                    .start();

            ObjectAnimator.ofFloat(llScrollPart, "translationY", -llUserDemandDetail.getMeasuredHeight(), 0)
                    .setDuration(500)
                    .start();

            ObjectAnimator.ofFloat(ivShowDemandDetail, "rotation", -180, 0)
                    .setDuration(500)
                    .start();
            flShowDemandDetail.setTag(Boolean.FALSE);
        }
    }

    /**
     * 点击帮助，弹出帮助窗
     */
    @OnClick(R.id.rl_demand_help)
    protected void showDemandHelpDialog() {
        showHelpDialog();
    }

    /**
     * The target screen receives the current userDemandInfo, which is null if no account fetch has
     * succeeded yet, plus the return type that was tapped.
     */
    private void jumpToDemandReturnList(DemandReturnType returnType) {
        Intent intent = new Intent(DemandDetailActivity.this, DemandReturnListActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.userDemandInfo", userDemandInfo);
        intent.putExtra("com.lanvano.MyfAndroid.returnListStartType", returnType);
        startActivity(intent);
    }

    /**
     * 点击收益摘要，跳转到收益明细
     */
    @OnClick(R.id.ll_user_demand_summary)
    protected void jumpToDemandReturnListSummary() {
        jumpToDemandReturnList(DemandReturnType.EARNING);
    }

    /**
     * 点击万份收益，跳转到收益明细
     */
    @OnClick(R.id.rl_earning_per_ten_thousand)
    protected void jumpToDemandReturnListTenThousand() {
        jumpToDemandReturnList(DemandReturnType.EARNING_TEN_THOUSAND);
    }

    /**
     * 点击复利利率详情，跳转到收益明细
     */
    @OnClick(R.id.ll_non_user_demand_summary)
    protected void jumpToDemandReturnListCompound() {
        jumpToDemandReturnList(DemandReturnType.COMPOUND_RATE);
    }

    /**
     * 查看赚米说明书
     */
    @OnClick(R.id.ll_product_manual)
    protected void jumpProductManual() {
        // The page URL is webUrl plus the intro path, with productType set to DEMAND and
        // productTerm sent with an empty value.
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("actionUrl",
                YqgApplication.
                webUrl + RequestType.WEBVIEW_PRODUCT_INTRO.url
                        + "?productType="
                        + ProductType.DEMAND.name()
                        + "&productTerm="
        );
        startActivity(intent);
    }

    /**
     * 跳转到常见问题
     */
    @OnClick(R.id.ll_common_question_and_answers)
    protected void jumpProductFaq() {
        // Built the same way as the manual URL, using the FAQ path instead.
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("actionUrl",
                YqgApplication.
                        webUrl + RequestType.WEBVIEW_PRODUCT_FAQ.url
                        + "?productType="
                        + ProductType.DEMAND.name()
                        + "&productTerm="
        );
        startActivity(intent);
    }

    /**
     * 点击提现，进入赚米提现页面
     */
    @OnClick(R.id.tv_redeem)
    protected void demandRedeem() {
        // Stops here whenever the user was redirected to register, log in, verify or bind a card.
        if (jumpToOtherPageIfNeeded()) {
            return;
        }

        // A zero holding only shows a warning. Otherwise the withdraw screen opens with the rate
        // and the holding.
        if (userDemandInfo != null && userDemandInfo.amount.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showWarning(this, "请先投资再提现!");
        } else {
            jumpToRedeem();
        }
    }

    /**
     * 点击转入，如果是未登录状态则跳转到注册或登录页面；
     * 如果是登录但未身份验证，则跳转到身份验证
     * 如果是登录但未绑卡，则跳转到绑卡
     * 开抢前切换开抢提醒，否则跳转到转入页面
     */
    @OnClick(R.id.tv_invest)
    protected void demandInvest() {
        if (jumpToOtherPageIfNeeded()) {
            return;
        }

        // Before the sale opens the tap toggles the reminder on the server; afterwards it opens
        // the invest screen.
        if (timeToDemandStart > 0) {
            // The loading dialog shown here is dismissed by the handler when the toggle reply
            // arrives.
            showLoadingDialog();
            sendToggleDemandStartNotificationRequest();
        } else {
            jumpToInvestV2();
        }
    }

    /* ---------------- 页面跳转方法 ------------------- */

    /**
     * 跳转到注册页面
     */
    private void jumpToRegister() {
        Intent intent = new Intent(DemandDetailActivity.this, UserRegisterStepOneActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
        startActivity(intent);
        bottomInFadeOut();
    }


    private void jumpToUserLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
        bottomInFadeOut();
    }

    /**
     * 跳转到身份验证
     */
    private void jumpToVerifyIdentity() {
        Intent intent = new Intent(this, VerifyIdentityActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(intent);
    }

    /**
     * 跳转到绑卡
     */
    private void jumpToBindCard() {
        Intent intent = new Intent(this, BindCardActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(intent);
    }

    /**
     * 跳转到新转入，当然需要带产品过去
     */
    private void jumpToInvestV2() {
        Intent intent = new Intent(this, InvestV2Activity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productType", ProductType.DEMAND.name());
        intent.putExtra("com.lanvano.MyfAndroid.userDemandInfo", userDemandInfo);
        // The result for request code 1009 is checked in onActivityResult.
        startActivityForResult(intent, 1009);
    }

    /**
     * 跳转到赚米提现，带上赚米的年化收益和持有金额
     */
    private void jumpToRedeem() {
        Intent intent = new Intent(this, DemandWithdrawActivity.class);
        // Both extras come from userDemandInfo, so the withdraw screen is opened only after an
        // account fetch has succeeded.
        intent.putExtra("com.lanvano.MyfAndroid.userDemandRate", userDemandInfo.demandInfo.compoundRate);
        intent.putExtra("com.lanvano.MyfAndroid.userDemandHold", userDemandInfo.amount);
        startActivityForResult(intent, 1015);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2001 from either the invest screen (1009) or the withdraw screen (1015)
        // closes this page. Any other result keeps it open, and onResume fetches again.
        if (requestCode == 1009) {
            if (resultCode == 2001) {
                this.finish();
            }
        } else if (requestCode == 1015) {
            if (resultCode == 2001) {
                this.finish();
            }
        }
    }

    /* -------------------- Override Methods -------------- */

    @Override
    public void rightTitleClick() {
        // Share data is fetched only on the first tap; later taps reuse snsShareMeta.
        if (snsShareMeta == null) {
            showLoadingDialog();
            sendSnsShareMetaFetchRequest();
        } else {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_channel, null, false);

        LinearLayout weChatLl = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        LinearLayout momentLl = (LinearLayout) view.findViewById(R.id.ll_share_moment);
        LinearLayout weiboLl = (LinearLayout) view.findViewById(R.id.ll_share_weibo);

        // Measuring without limits gives the sheet's natural height; for a 400 px sheet it slides
        // from translationY 400 to 0 over 500 ms.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0).setDuration(500).start();

        momentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both loaded cases make the same call, so the share runs whenever at least one
                // info object is set and only logs when both are null.
                if (demandInfo != null) {
                    // The last argument is true for the moment share and false for the chat share.
                    WxShareHelper.share(DemandDetailActivity.this, snsShareMeta, "", true);
                } else if (userDemandInfo != null ) {
                    WxShareHelper.share(DemandDetailActivity.this, snsShareMeta, "", true);
                } else {
                    AppLogger.getInstance().error("demandInfo & userDemandInfo 都为 null. ");
                }
            }
        });
        weChatLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (demandInfo != null) {
                    WxShareHelper.share(DemandDetailActivity.this, snsShareMeta, "", false);
                } else if (userDemandInfo != null ) {
                    WxShareHelper.share(DemandDetailActivity.this, snsShareMeta, "", false);
                } else {
                    AppLogger.getInstance().error("demandInfo & userDemandInfo 都为 null. ");
                }
            }
        });

        // The third channel shares the cached snsShareMeta without checking which info object is
        // loaded.
        weiboLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboShareHelper.share(DemandDetailActivity.this, snsShareMeta);
            }
        });

        // The window is sized and given the inflated sheet only after show(); setContentView
        // replaces the default alert content.
        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // Makes the sheet span the full width while its height follows the content.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }

    /**
     * Reads userDemandInfo unconditionally to build the message, so it relies on a successful
     * account fetch.
     */
    private void showHelpDialog() {
        final Dialog helpDialog = new AlertDialog.Builder(this).create();

        View helpView = LayoutInflater.from(this).inflate(R.layout.layout_demand_help_dialog, null, false);

        TextView helpDemandMsg = (TextView) helpView.findViewById(R.id.tv_demand_help_msg);
        TextView addTime = (TextView) helpView.findViewById(R.id.tv_get_demand_help);

        // The quota shown is the holding plus what can still be invested; for example, 3000 + 7000
        // is shown as 10000.
        helpDemandMsg.setText("我还可投 ＝ 活期投资额度 － 持有总额；每个示例应用新注册用户都拥有 " +
                userDemandInfo.amount.add(userDemandInfo.canInvestAmount) + "元人民币的活期投资额度。");

        helpView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ObjectAnimator.ofFloat(helpView, "translationY", helpView.getMeasuredHeight(), 0).setDuration(500).start();

        // The fade-in runs at the same time as the slide-in, and both last 500 ms.
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(helpView, "alpha", 0, 1);
        alphaAnimator.setDuration(500);
        alphaAnimator.start();

        // The button in the help layout only closes the dialog; a tap outside closes it as well.
        addTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });

        int wrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams helpDialogParam = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        // The margin from MoneyFormatter.dpToPx(40, this) is applied on all four sides of the
        // centred help view.
        int margin = (int) MoneyFormatter.dpToPx(40, this);
        helpDialogParam.setMargins(margin, margin, margin, margin);

        helpDialog.show();
        Window helpWindow = helpDialog.getWindow();
        // The content is set after show(), replacing the alert's default content and using the
        // wrap-content parameters with margins.
        helpWindow.setContentView(helpView, helpDialogParam);
        helpDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        helpDialog.setCanceledOnTouchOutside(true);
    }
}
