/*
 * Shows the detail of one recharge or withdraw trade. onCreate reads the trade id and three flags
 * from the intent and finishes at once if the id is missing; otherwise it inflates the layout,
 * binds views and hides the content container. Every onResume requests the trade from apiService,
 * wraps the response body in a TradeDetail and fills the views, revealing the container only at
 * the end. When the screen is opened from an invest flow, the navigation icon is hidden and a "完成"
 * menu item finishes the activity.
 */
package com.lanvano.yqg.p2p;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.PaymentStatus;
import com.lanvano.yqg.models.TradeDetail;
import com.lanvano.yqg.models.response.TradeDetailItemResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public class RechargeOrWithdrawDetailActivity  extends YqgBaseActivity {

    /**
     * Required intent extra; a null value makes onCreate finish before any layout is set.
     */
    private String tradeDetailId;
    /**
     * These flags default to false when the matching extra is absent; they shape the menu, the
     * visible rows and the request.
     */
    private boolean isFromInvest = false;
    private boolean isBank = false;
    private boolean isOffline = false;
    /**
     * Null until the first response arrives; goToRelogin dereferences it, so it may only run after
     * onTradeDetailLoaded has assigned it.
     */
    private TradeDetail tradeDetail;

    /**
     * View fields are assigned by ButterKnife.bind in fetchUserInfo and are null before that call.
     */
    @BindView(R.id.iv_trade_state)
    ImageView ivTradeState;
    @BindView(R.id.tv_trade_state)
    TextView tvTradeState;
    @BindView(R.id.tv_trade_description)
    TextView tvTradeDesption;
    @BindView(R.id.item_money)
    YqgCommonItemView itemMoney;
    @BindView(R.id.item_bank_card)
    YqgCommonItemView itemBankCard;
    @BindView(R.id.item_trade_start_time)
    YqgCommonItemView itemTradeStartTime;
    @BindView(R.id.item_trade_end_time)
    YqgCommonItemView itemTradeEndTime;
    @BindView(R.id.item_serial_number)
    YqgCommonItemView itemSerialNumber;
    @BindView(R.id.item_question)
    YqgCommonItemView itemQuestion;
    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;
    /**
     * Hidden for offline trades, visible otherwise.
     */
    @BindView(R.id.group_online)
    Group onlineGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are checked before setContentView, so a missing id ends the screen without
        // inflating anything.
        if (!initLifecycleWatcher()) {
            finish();
            return;
        }

        setContentView(R.layout.layout_recharge_or_withdraw_detail);

        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must precede initViews, which uses clContainer.
        fetchUserInfo();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only the first, so returning to the screen reloads the trade
        // and refills every view.
        handleUnauthorized();
    }

    /**
     * The container stays hidden until goToRelogin has filled every field.
     */
    private void initViews() {
        clContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Opened at the end of an invest flow, the screen is left through the "完成" item only.
     */
    private void initInvestView() {
        hideNavigationIcon();
    }

    private boolean initLifecycleWatcher() {
        tradeDetailId = getIntent().getStringExtra("tradeDetailId");
        if (tradeDetailId == null) {
            AppLogger.getInstance().log("Trade detail id 为 null. ");
            return false;
        }
        isFromInvest = getIntent().getBooleanExtra("isFromInvest", false);
        isBank = getIntent().getBooleanExtra("isBank", false);
        isOffline = getIntent().getBooleanExtra("offline", false);

        return true;
    }

    private void fetchUserInfo() {
        ButterKnife.bind(this);
        if (isFromInvest) {
            initInvestView();
        }
        // Offline trades hide every view in the online group.
        onlineGroup.setVisibility(isOffline ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only for the invest flow; otherwise it stays empty, but returning
        // true still lets it be shown.
        if (isFromInvest) {
            getMenuInflater().inflate(R.menu.menu_title, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This item exists only when the menu was inflated for the invest flow; selecting it
            // closes the screen.
            case R.id.it_title:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isFromInvest) {
            // Guarded by the same flag as inflation, so findItem is only called when it_title is
            // present; the title goes through colorize with the content text color.
            menu.findItem(R.id.it_title).setTitle(colorize("完成", ContextCompat.getColor(this, R.color.yqg_text_content_color)));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void goToRelogin() {
        // A null or empty description hides the text view rather than showing a blank line.
        if (TextUtils.isEmpty(tradeDetail.description)) {
            tvTradeDesption.setVisibility(View.GONE);
        } else {
            tvTradeDesption.setVisibility(View.VISIBLE);
            tvTradeDesption.setText(tradeDetail.description);
        }
        // For a bankAccountNumber of "1234", the row reads "尾号 1234".
        itemBankCard.setRightLabelText(String.format("尾号 %s", tradeDetail.bankAccountNumber));
        itemBankCard.setMiddleIcon(tradeDetail.bankAccountLogoUrl);
        itemTradeStartTime.setRightLabelText(tradeDetail.tradeCreateTime);
        itemTradeEndTime.setRightLabelText(tradeDetail.tradeSuccessTime);
        // The serial number row is hidden when reqId is null or empty, though its text is still
        // set.
        itemSerialNumber.setVisibility(TextUtils.isEmpty(tradeDetail.reqId) ? View.GONE : View.VISIBLE);
        itemSerialNumber.setRightLabelText(tradeDetail.reqId);
        // A long press logs an analytics event, copies reqId to the clipboard as plain text and
        // shows a toast; returning false reports the long click as not consumed.
        itemSerialNumber.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MobclickAgent.onEvent(RechargeOrWithdrawDetailActivity.this, "transaction_copy", getLoginState());
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", tradeDetail.reqId);
                // Throws NullPointerException if the clipboard service is unavailable, before any
                // clip is set.
                Objects.requireNonNull(clipboard);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(RechargeOrWithdrawDetailActivity.this, "交易流水号已复制到剪切板");
                return false;
            }
        });
        itemQuestion.setOnClickListener(this::onServiceClick);
        // The amount is formatted through MoneyFormatter with a second argument of 2.
        itemMoney.setRightLabelText(MoneyFormatter.format(tradeDetail.amount, 2));
        // Status picks the icon and title: SUCCEED shows success, CANCEL or FAILED show failure,
        // and any other status, PAYING included, shows processing. With an eventType of E, the
        // title reads E成功, E失败 or E处理中, and the amount label is E金额 in all three cases.
        if (tradeDetail.paymentStatus == PaymentStatus.SUCCEED) {
            ivTradeState.setBackgroundResource(R.drawable.ico_trade_succeed);
            tvTradeState.setText(String.format("%s成功", tradeDetail.eventType));
            itemMoney.setLeftLabelText(String.format("%s金额", tradeDetail.eventType));
        } else if (tradeDetail.paymentStatus == PaymentStatus.CANCEL || tradeDetail.paymentStatus == PaymentStatus.FAILED) {
            ivTradeState.setBackgroundResource(R.drawable.ico_trade_failed);
            tvTradeState.setText(String.format("%s失败", tradeDetail.eventType));
            itemMoney.setLeftLabelText(String.format("%s金额", tradeDetail.eventType));
        } else {
            ivTradeState.setBackgroundResource(R.drawable.ico_trade_processing);
            tvTradeState.setText(String.format("%s处理中", tradeDetail.eventType));
            itemMoney.setLeftLabelText(String.format("%s金额", tradeDetail.eventType));
        }
        // The container is revealed only after every field above has been set.
        clContainer.setVisibility(View.VISIBLE);
        // The end time is shown in the warning color while the payment is PAYING, and in
        // yqg_font_color_2 otherwise.
        if (tradeDetail.paymentStatus == PaymentStatus.PAYING) {
            itemTradeEndTime.setRightLabelColor(ContextCompat.getColor(this, R.color.yqg_warning_color));
        } else {
            itemTradeEndTime.setRightLabelColor(ContextCompat.getColor(this, R.color.yqg_font_color_2));
        }
    }

    private void onServiceClick(View view) {
        MobclickAgent.onEvent(this, "kefu_transaction", getLoginState());
        openCustomerService();
    }

    private void handleUnauthorized() {
        // The request is keyed by the trade id plus the bank and offline flags read in
        // initLifecycleWatcher.
        apiService.getTradeDetailItem(tradeDetailId, isBank, isOffline)
                .subscribe(new ErrorStatusCallback<TradeDetailItemResponse>(this) {
                    @Override
                    public void onSuccess(TradeDetailItemResponse response) {
                        RechargeOrWithdrawDetailActivity.this.onTradeDetailLoaded(response);
                    }
                    @Override
                    public void onFinish() {
                        // The loading indicator is dismissed in onFinish rather than in onSuccess.
                        RechargeOrWithdrawDetailActivity.this.dismissLoading();
                    }
                });

    }

    private void onTradeDetailLoaded(TradeDetailItemResponse response) {
        // Each response replaces the previous TradeDetail before the views are refilled.
        tradeDetail = new TradeDetail(response.body);
        goToRelogin();
    }

}
