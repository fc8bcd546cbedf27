/*
 * Shows the details of one recharge or withdrawal trade, named by the "tradeDetailId" intent
 * extra. Without that id, onCreate finishes at once; otherwise it inflates the layout and shows a
 * loading indicator. Every onResume fetches the trade again, wraps a successful response in a
 * TradeDetail and binds it to the views, and hides the indicator in the request's onFinish. Other
 * extras swap the back icon for a "done" menu item and hide the online-only views for offline
 * trades.
 */
package com.lanvano.yqg.yqg.activities;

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
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.network.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.PaymentStatus;
import com.lanvano.yqg.yqg.models.TradeDetail;
import com.lanvano.yqg.yqg.models.response.TradeDetailItemResponse;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public class RechargeOrWithdrawDetailActivity extends YqgBaseActivity {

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

    @BindView(R.id.group_online)
    Group onlineGroup;

    private String tradeDetailId;
    /**
     * Stays null until the first successful load; bindTradeDetail and the copy listener read it.
     */
    private TradeDetail tradeDetail;

    /**
     * Set from the "isFromInvest" extra. It replaces the navigation icon with a menu item titled
     * "完成" that closes the screen.
     */
    private boolean isFromInvest = false;
    private boolean isBank = false; //是否是　银行卡
    private boolean isOffline = false; //是否是线下收支

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a trade id there is nothing to load, so the screen closes before any layout is
        // set.
        if (!parseIntentParams()) {
            finish();
            return;
        }
        setContentView(R.layout.layout_recharge_or_withdraw_detail);
        initViews();
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the details refresh when the user comes back to this screen.
        loadTradeDetail();
    }

    private boolean parseIntentParams() {
        tradeDetailId = getIntent().getStringExtra("tradeDetailId");
        if (tradeDetailId == null) {
            AppLogger.getInstance().log("Trade detail id 为 null. ");
            return false;
        }
        isFromInvest = getIntent().getBooleanExtra("isFromInvest", false);
        isBank = getIntent().getBooleanExtra("isBank", false);
        // The "offline" extra hides the online group in initViews and is sent, along with isBank,
        // in the trade request.
        isOffline = getIntent().getBooleanExtra("offline", false);
        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);

        if (isFromInvest) {
            clearNavigationIcon();
        }
        onlineGroup.setVisibility(isOffline ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isFromInvest) {
            getMenuInflater().inflate(R.menu.menu_title, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.it_title) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu holding it_title is inflated only when isFromInvest is set, so findItem is
        // called only in that case.
        if (isFromInvest) {
            MenuItem itemIcon = menu.findItem(R.id.it_title);
            itemIcon.setTitle("完成");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void bindTradeDetail() {
        // The description row is hidden when the text is null or empty.
        if (TextUtils.isEmpty(tradeDetail.description)) {
            tvTradeDesption.setVisibility(View.GONE);
        } else {
            tvTradeDesption.setVisibility(View.VISIBLE);
            tvTradeDesption.setText(tradeDetail.description);
        }

        itemBankCard.setRightLabelText(String.format("尾号 %s", tradeDetail.bankAccountNumber));
        itemBankCard.setMiddleIcon(tradeDetail.bankAccountLogoUrl);
        itemTradeStartTime.setRightLabelText(tradeDetail.tradeCreateTime);
        itemTradeEndTime.setRightLabelText(tradeDetail.tradeSuccessTime);

        // The serial number row is hidden when reqId is null or empty. A long press on it copies
        // reqId to the clipboard and shows a toast.
        itemSerialNumber.setVisibility(TextUtils.isEmpty(tradeDetail.reqId) ? View.GONE : View.VISIBLE);
        itemSerialNumber.setRightLabelText(tradeDetail.reqId);
        itemSerialNumber.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MobclickAgent.onEvent(RechargeOrWithdrawDetailActivity.this, "transaction_copy", getUserStatus());
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", tradeDetail.reqId);
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                ToastUtils.show(RechargeOrWithdrawDetailActivity.this, "交易流水号已复制到剪切板");

                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        itemQuestion.setOnClickListener(this::onServiceClicked);
        itemMoney.setRightLabelText(AmountFormatter.format(tradeDetail.amount, 2));

        // The status picks the icon and heading. SUCCEED shows the success icon and eventType
        // followed by "成功". CANCEL or FAILED shows the failure icon with "失败". Any other status
        // shows as processing with "处理中". In all three cases the amount label is eventType
        // followed by "金额".
        if (tradeDetail.paymentStatus == PaymentStatus.SUCCEED) { //状态：成功
            ivTradeState.setBackgroundResource(R.drawable.ico_trade_succeed);
            tvTradeState.setText(String.format("%s成功", tradeDetail.eventType));
            itemMoney.setLeftLabelText(String.format("%s金额", tradeDetail.eventType));
        } else if (tradeDetail.paymentStatus == PaymentStatus.CANCEL || tradeDetail.paymentStatus == PaymentStatus.FAILED) { //状态：取消或失败
            ivTradeState.setBackgroundResource(R.drawable.ico_trade_failed);
            tvTradeState.setText(String.format("%s失败", tradeDetail.eventType));
            itemMoney.setLeftLabelText(String.format("%s金额", tradeDetail.eventType));
        } else {
            ivTradeState.setBackgroundResource(R.drawable.ico_trade_processing);
            tvTradeState.setText(String.format("%s处理中", tradeDetail.eventType));
            itemMoney.setLeftLabelText(String.format("%s金额", tradeDetail.eventType));
        }

        // The container is shown only here, after all fields have been filled.
        clContainer.setVisibility(View.VISIBLE);

        // Only PAYING colors the end time with the warning color; every other status uses the
        // normal font color.
        if (tradeDetail.paymentStatus == PaymentStatus.PAYING) {
            itemTradeEndTime.setRightLabelColor(ContextCompat.getColor(this, R.color.yqg_warning_color));
        } else {
            itemTradeEndTime.setRightLabelColor(ContextCompat.getColor(this, R.color.yqg_font_color_2));
        }
    }

    private void onServiceClicked(View view) {
        MobclickAgent.onEvent(RechargeOrWithdrawDetailActivity.this, "transaction_service", getUserStatus());
        openCustomerService();
    }

    private void loadTradeDetail() {
        // isBank and isOffline are sent with the id. The loading indicator is hidden in onFinish,
        // and the data is bound only in onSuccess.
        apiService.getTradeDetail(tradeDetailId, isBank, isOffline).execute(new ActivityApiCallback<TradeDetailItemResponse>(this) {

            @Override
            public void onSuccess(TradeDetailItemResponse data) {
                onTradeDetailLoaded(data);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void onTradeDetailLoaded(TradeDetailItemResponse data) {
        // Builds a new model from the response body on each load, replacing any earlier one before
        // rebinding.
        tradeDetail = new TradeDetail(data.body);
        bindTradeDetail();
    }

}
