/*
 * Shows the result screen after a recharge, withdrawal or redemption. onCreate reads the payment
 * type and amount from the intent and continues only if both are present. It then inflates the
 * layout, binds views, installs a Handler, shows a loading dialog, requests the virtual account
 * and fills the labels for the type. When a message reaches the handler, the handler dismisses the
 * dialog; for the virtual account request code it parses the JSON and either refreshes the
 * session's virtual account or toasts the error detail. Tapping confirm records an analytics event
 * chosen by type and closes the screen.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.yqg.utilities.DateUtils2;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.PaymentType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.tendcloud.tenddata.TCAgent;

public class RechargeOrWithdrawSuccessActivity extends YqgBaseActivity {

    @Bind(R.id.tv_action)
    TextView tvAction;
    @Bind(R.id.tv_action_icon)
    @IconView
    TextView tvActionIcon;
    @Bind(R.id.tv_amount_label)
    TextView tvAmountLabel;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_time_label)
    TextView tvTimeLabel;
    @Bind(R.id.tv_time)
    TextView tvTime;

    /**
     * Both fields are set once by getIntents; amount is kept as the raw intent string and
     * displayed unchanged.
     */
    private PaymentType paymentType;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getIntents returns false the rest of setup is skipped, so no layout is set and
        // fillViews never touches unbound views.
        if (getIntents()) {
            setContentView(R.layout.layout_recharge_or_withdraw_success);
            initViews();
            // The handler is set up before the request goes out, and the loading dialog is shown
            // first so handleMessage has a dialog to dismiss. fillViews does not depend on the
            // reply and fills the screen immediately.
            setMessageHandler();
            showLoadingDialog();
            sendVirtualAccountFetchRequest();
            fillViews();
        }
    }

    private boolean getIntents() {
        paymentType = (PaymentType) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.paymentType");
        if (paymentType == null) {
            AppLogger.getInstance().error("支付类型为空");
            return false;
        }
        // The extra key for the amount depends on the type: FUND reads payAmount, WITHDRAW reads
        // withdrawAmount and REDEEM reads redeemAmount.
        if (paymentType == PaymentType.FUND) {
            amount = getIntent().getStringExtra("com.lanvano.MyfAndroid.payAmount");
        } else if (paymentType == PaymentType.WITHDRAW) {
            amount = getIntent().getStringExtra("com.lanvano.MyfAndroid.withdrawAmount");
        } else if (paymentType == PaymentType.REDEEM) {
            amount = getIntent().getStringExtra("com.lanvano.MyfAndroid.redeemAmount");
        } else {
            // Any other type leaves amount at its initial null, so the check below also logs and
            // returns false.
            AppLogger.getInstance().error("暂不支持的支付类型");
        }
        if (amount == null) {
            AppLogger.getInstance().error("金额为空");
            return false;
        }
        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);
        ActivityHelper.initIconViews(this);
    }

    private void setMessageHandler() {
        // Every message dismisses the loading dialog first, whatever its what code. Only the
        // virtual account request code is processed further; other messages are logged as
        // warnings.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH.requestCode) {
                    processVirtualAccountFetchRequest(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    private void fillViews() {
        if (paymentType == PaymentType.FUND) {
            tvAction.setText("充值成功！");
            tvAmountLabel.setText("充值金额");
            tvTimeLabel.setText("充值时间");
        } else if (paymentType == PaymentType.WITHDRAW) {
            tvAction.setText("提现成功！");
            tvAmountLabel.setText("提现金额");
            tvTimeLabel.setText("提现时间");
        } else if (paymentType == PaymentType.REDEEM) {
            tvAction.setText("赎回成功！");
            tvAmountLabel.setText("赎回金额");
            tvTimeLabel.setText("赎回时间");
        }
        // The amount is shown as given after a yuan sign, e.g. "100.00" becomes "¥100.00".
        tvAmount.setText("¥" + amount);
        // The time shown is the device clock when the screen opens, not a time taken from the
        // reply.
        tvTime.setText(DateUtils2.formatDateTime(System.currentTimeMillis()));
    }

    private void sendVirtualAccountFetchRequest() {
        final YqgRequest request = new YqgRequest();
        // The request carries no fields of its own; the reply is handled in
        // processVirtualAccountFetchRequest through the handler.
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_FETCH, request, 0);
    }

    @SuppressWarnings("unused")
    final void processVirtualAccountFetchRequest(Message msg) {
        // A response body arrives with arg1 set to 9527
        if (msg.arg1 == 9527) {
            // msg.obj is turned into a string and parsed by Gson as JSON into a
            // VirtualAccountResponse.
            VirtualAccountResponse response = new Gson().fromJson(msg.obj.toString(), VirtualAccountResponse.class);
            // Only a status code equal to the common success code refreshes the session's virtual
            // account with the body. Any other code is logged with its detail, and the detail is
            // shown as a toast.
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                YqgApplication.userSession.virtualAccount.refresh(response.body);
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.show(this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    @OnClick(R.id.tv_confirm)
    protected void confirm() {
        // FUND records the recharge event, while WITHDRAW and REDEEM both fall into the else
        // branch and record the withdrawn event. In every case the screen is then finished.
        if (paymentType == PaymentType.FUND) {
            TCAgent.onEvent(this, "confirm_on_rechargesuccess", YqgApplication.userSession.talkingDataLabel());
        } else {
            TCAgent.onEvent(this, "confirm_on_withdrawnsuccess", YqgApplication.userSession.talkingDataLabel());
        }
        finish();
    }

}
