/*
 * Shows the withdrawal form for the product code passed in the intent and reloads the withdraw
 * config on every resume, which fills the balance, the masked electronic account and the receiving
 * bank. As the user types, the amount gets thousands separators and is held to two decimals.
 * Confirming checks the amount against the loaded balance, then only requests an SMS code. The
 * returned id is kept in paymentId and sent along with the code typed into the dialog. The
 * verification result opens either the processing screen or the result screen and finishes this
 * one. balance, paymentId and smsCodeDialog are shared across these callbacks in that order.
 */
package com.lanvano.yqg.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.ResponseDisplayType;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.WithdrawConfig;
import com.lanvano.yqg.models.response.RechargeOrWithdrawResultResponse;
import com.lanvano.yqg.models.response.VerificationCodeResponse;
import com.lanvano.yqg.models.response.YZTWithdrawConfigResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.widgets.LastInputEditText;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.dialog.SmsCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;

public class YZTWithdrawActivity extends YqgBaseActivity {
    @BindView(R.id.item_bank_elec_account)
    YqgCommonItemView itemBankElecAccount;
    @BindView(R.id.item_bank_receiver)
    YqgCommonItemView itemBankReceiver;
    @BindView(R.id.et_withdraw_amount)
    LastInputEditText etWithdrawAmount;
    @BindView(R.id.tv_withdraw_tips)
    TextView tvWithdrawTips;

    private String prodComCode;
    /**
     * balance is null until the config has loaded. While it is null, withdrawConfirm returns
     * without a message.
     */
    private BigDecimal balance;
    /**
     * paymentId is set by a successful SMS-code request and read by submitSmsCode and
     * handlePaymentResult. It also lets the dialog reopen when the request fails with code 530025.
     */
    private String paymentId;
    private String mobileLastFourDig;
    private SmsCodeDialog smsCodeDialog;

    /**
     * isFormatting is set while formatAmountInput edits the text itself. Those edits fire the
     * watcher again, and this flag keeps the nested call from reformatting.
     */
    private boolean isFormatting = false;
    /**
     * One-element arrays carry the removed-or-inserted text and the prior text from the earlier
     * TextWatcher callbacks to afterTextChanged for the same edit.
     */
    final String[] changedText = {""};
    final String[] textBeforeChange = {""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras() reads prodComCode and is false when it is missing or empty. finish() does
        // not end onCreate, so the layout is still set and the views bound.
        if (!readIntentExtras()) {
            finish();
        }
        setContentView(R.layout.layout_yzt_withdraw);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config is fetched on every resume, not only on create, so the balance and bank
        // details are reloaded each time the screen returns to the foreground.
        showLoading();
        loadWithdrawConfig();
    }

    private void loadWithdrawConfig() {
        apiService.getWithdrawConfig(prodComCode).subscribe(
                new ErrorStatusCallback<YZTWithdrawConfigResponse>(this) {
                    @Override
                    public void onSuccess(YZTWithdrawConfigResponse response) {
                        // When the body is null, earlier values such as balance are kept. onFinish
                        // still dismisses the loading dialog.
                        if (response.body == null) {
                            return;
                        }
                        showWithdrawConfig(response.body);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    private void showWithdrawConfig(WithdrawConfig body) {
        mobileLastFourDig = body.mobileLastFourDig;
        this.balance = body.balance;
        this.itemBankElecAccount.setLeftLabelText(MaskUtils.maskAccountNo(body.electronicAccountNo));
        this.itemBankElecAccount.setRightLabelText(
                String.format("可用余额：%s元", MoneyFormatter.formatMoney(body.balance, 2)));
        this.itemBankReceiver.setMiddleIcon(body.bankLogoUrl);
        this.itemBankReceiver.setRightLabelText(
                String.format("%s(%s)", body.bankName, body.bankAccountLastFourDig));
        this.tvWithdrawTips.setText(String
                .format("请确保您%s(尾号%s)的银行卡状态正常，否则可能导致提取资金停留在电子账户中无法取出。", body.bankName,
                        body.bankAccountLastFourDig));
    }

    private void initViews() {
        ButterKnife.bind(this);
        setupAmountInput();
        // Tapping the amount field only logs an analytics event.
        etWithdrawAmount.setOnClickListener(v -> trackAmountInputClick(v));
    }

    private void trackAmountInputClick(View v) {
        MobclickAgent.onEvent(this, "withdrawal_input");
    }

    private boolean readIntentExtras() {
        prodComCode = getIntent().getStringExtra("prodComCode");
        return !TextUtils.isEmpty(prodComCode);
    }

    @OnClick(R.id.btn_confirm)
    protected void withdrawConfirm() {
        if (ToastUtils.isFastClick()) {
            return;
        }
        // The checks run in this order: empty, zero, balance not loaded, then amount over balance.
        // Commas are removed before parsing because the field displays separators, so "1,200.50"
        // is read as 1200.5.
        if (TextUtils.isEmpty(etWithdrawAmount.getText().toString())) {
            ToastUtils.showToast(this, "请输入提现金额");
            return;
        }
        if (Double.valueOf(etWithdrawAmount.getText().toString().replace(",", "")) == 0) {
            ToastUtils.showToast(this, "您输入的金额有误，请重新输入");
            return;
        }
        if (balance == null) {
            return;
        }
        // Only an amount greater than the balance is rejected. For example, with a balance of
        // 100.00, an entry of 100 passes and 100.01 shows the toast.
        if (balance.compareTo(BigDecimal
                .valueOf(Double.valueOf(etWithdrawAmount.getText().toString().replace(",", ""))))
                < 0) {
            ToastUtils.showToast(this, "提现金额超出余额，请重新输入");
            return;
        }
        MobclickAgent.onEvent(this, "withdrawal_btn_confirm");
        // This loading dialog is dismissed in requestSmsCode's onFinish.
        showLoading();
        // This only requests the SMS code. The withdrawal is submitted in submitSmsCode once the
        // code is entered.
        requestSmsCode();
    }

    @OnClick(R.id.tv_all_withdraw)
    protected void allWithdraw() {
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "withdrawal_all");
        // The field is filled with the balance at two decimals, and the cursor moves to the end.
        // That text contains a point, so the watcher only trims digits beyond two decimals.
        etWithdrawAmount.setText(MoneyFormatter.formatMoney(balance, 2));
        etWithdrawAmount.setSelection(etWithdrawAmount.getText().length());
    }

    private void setupAmountInput() {
        // Only digits, commas and the point can be typed.
        etWithdrawAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        etWithdrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textBeforeChange[0] = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // changedText is the text inserted by this edit. Typing "." gives ".", and a
                // deletion gives "" because count is 0.
                changedText[0] = s.toString().substring(start, start + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                formatAmountInput(s, textBeforeChange[0], changedText[0]);
            }
        });
    }

    /**
     * The rules apply in this order: a second point is removed, a lone point becomes "0.", a whole
     * number is regrouped, and decimals are cut to two digits.
     */
    private void formatAmountInput(Editable editable, String beforeText, String changedText) {
        String result = editable.toString();
        int fromPoint = beforeText.indexOf(".");
        int point = result.indexOf(".");
        // The duplicate point is dropped by deleting the character before the cursor.
        if (fromPoint != -1 && changedText.equals(".")) {
            int cursor = etWithdrawAmount.getSelectionStart();
            result = editable.delete(cursor - 1, cursor).toString();
            point = result.indexOf(".");
        }
        // A length of 1 after typing "." means the field was empty, so a "0" is inserted in front,
        // giving "0.". point is not recomputed here, but for "0." the decimal check still counts 1
        // digit.
        if (editable.length() == 1 && changedText.equals(".")) {
            result = editable.insert(0, "0", 0, 1).toString();
        }
        if (point < 0) {
            if (!isFormatting && !TextUtils.isEmpty(editable.toString())) {
                isFormatting = true;
                // With no point, the whole text is parsed with commas removed and re-rendered with
                // 0 decimals. For example, typing "5" after "1,234" parses to 12345 and replaces
                // the entire text.
                String formatResult =
                        MoneyFormatter.formatMoney(parseAmount(editable.toString()).longValue(), 0);
                // The length here includes the commas. Once it passes 10 characters, the character
                // just typed is deleted rather than formatted, which caps how long the whole
                // number can grow.
                if (editable.length() > 10) {
                    editable.delete(etWithdrawAmount.getSelectionStart() - 1,
                            etWithdrawAmount.getSelectionStart());
                } else {
                    editable.replace(0, editable.length(), formatResult);
                }
                isFormatting = false;
            }
        } else if (result.length() - point - 1 > 2) {
            // Example: in "12.345" the point is at 2 and 6-2-1=3 digits follow it, so everything
            // from index 5 is deleted, leaving "12.34".
            editable.delete(point + 3, editable.length());
        }
    }

    /**
     * When the text cannot be parsed, the method shows a toast and returns BigDecimal.ZERO rather
     * than throwing.
     */
    private BigDecimal parseAmount(String amountStr) {
        BigDecimal amount = BigDecimal.ZERO;
        try {
            amount = BigDecimal.valueOf(Double.valueOf(stripSeparators(amountStr)));
        } catch (NumberFormatException e) {
            ToastUtils.showToast(this, "提现金额非法，请重新输入");
        }
        return amount;
    }

    private String stripSeparators(String amountStr) {
        if (TextUtils.isEmpty(amountStr)) {
            return "";
        }
        // Commas and spaces are both removed, so "1,234 " parses as 1234.
        return amountStr.replace(",", "").replace(" ", "");
    }

    private void requestSmsCode() {
        HashMap<String, Object> requestMap = new HashMap<>();

        requestMap.put("prodComCode", prodComCode);
        requestMap.put("paymentPurpose", TranType.WITHDRAW);
        // The amount is sent as the typed string with commas removed, not as the parsed number.
        requestMap.put("amount", etWithdrawAmount.getText().toString().replace(",", ""));

        apiService.sendPaymentVerificationCode(requestMap)
                .subscribe(new ErrorStatusCallback<VerificationCodeResponse>(this) {
                    @Override
                    public void onSuccess(VerificationCodeResponse response) {
                        if (response.body != null) {
                            paymentId = response.body;
                            showSmsCodeDialog();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, VerificationCodeResponse response) {
                        // If the failure code is 530025 and a paymentId is already held from an
                        // earlier request, the dialog reopens for that same id. Any other failure
                        // goes to the base handling and a toast with the server's detail.
                        if (response.status.code == 530025 && !TextUtils.isEmpty(paymentId)) {
                            showSmsCodeDialog();
                        } else {
                            super.onFailure(t, response);
                            ToastUtils.showToast(YZTWithdrawActivity.this,
                                    response.status.detail);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    private void showSmsCodeDialog() {
        // Each call builds a new dialog and overwrites the field. submitSmsCode dismisses it, or
        // toasts inside it, through this field.
        smsCodeDialog =
                new SmsCodeDialog.Builder(this)
                        .setContent(String.format("验证码已发送至您尾号%s的手机", mobileLastFourDig))
                        .setConfirmListener(new SmsCodeDialog.OnConfirmListener() {
                            @Override
                            public void confirmClick(SmsCodeDialog dialog, String smsCode) {
                                // An empty code leaves the dialog open and sends nothing.
                                if (TextUtils.isEmpty(smsCode)) {
                                    ToastUtils.showToast(YZTWithdrawActivity.this,
                                            "请输入短信验证码");
                                    return;
                                }
                                MobclickAgent
                                        .onEvent(YZTWithdrawActivity.this,
                                                "withdrawal_btn_confirmsmscode");
                                // This loading dialog is dismissed in submitSmsCode's onFinish.
                                showLoading();
                                submitSmsCode(smsCode);
                            }
                        }).build();
        smsCodeDialog.show();
    }

    private void submitSmsCode(String smsCode) {
        HashMap<String, Object> smsCodeMap = new HashMap<>();

        // paymentId from requestSmsCode is sent with the code, so verification must come after a
        // successful code request.
        smsCodeMap.put("jryztPaymentId", paymentId);
        smsCodeMap.put("verificationCode", smsCode);

        apiService
                .verifyPaymentVerificationCode(smsCodeMap)
                .subscribe(new ErrorStatusCallback<RechargeOrWithdrawResultResponse>(this) {
                    @Override
                    public void onSuccess(RechargeOrWithdrawResultResponse response) {
                        // When the body is null, the dialog stays open and nothing happens, apart
                        // from onFinish dismissing the loading dialog.
                        if (response.body == null) {
                            return;
                        }

                        if (smsCodeDialog != null) {
                            smsCodeDialog.dismiss();
                        }

                        handlePaymentResult(response.body);
                    }

                    @Override
                    protected void onFailure(Throwable t,
                            RechargeOrWithdrawResultResponse response) {

                        // Errors marked TOAST appear inside the still-open dialog so the code can
                        // be re-entered. Other display types fall back to ErrorStatusCallback's
                        // handling.
                        if (response.status.displayType == ResponseDisplayType.TOAST) {
                            if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
                                smsCodeDialog.showToast(response.status.detail);
                            } else {
                                ToastUtils.showToast(YZTWithdrawActivity.this,
                                        response.status.detail);
                            }
                        } else {
                            super.onFailure(t, response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    private void handlePaymentResult(RechargeOrWithdrawResultResponse.BodyBean body) {
        // PAYING opens the processing screen with the purpose name and paymentId. SUCCEED and
        // FAILED open the result screen. Any other status leaves this screen open.
        switch (body.paymentStatus) {
            case PAYING:
                ProcessingActivity.launcher
                        .start(this, body.paymentPurpose.name(), paymentId);
                finish();
                break;

            case SUCCEED:
            case FAILED:
                // Both purpose and bottomTip are passed as "". The result screen shows the bottom
                // tip only for the WITHDRAW_REWARD purpose, so no tip appears from here.
                YZTWithdrawResultActivity
                        .start(this, body.paymentStatus.toString(), body.resultMessage,
                                body.customerMobileNumber, "", "");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty prodCom makes onCreate call finish.
     */
    public static void start(Context context, String prodCom) {
        Intent intent = new Intent(context, YZTWithdrawActivity.class);
        intent.putExtra("prodComCode", prodCom);
        context.startActivity(intent);
    }
}
