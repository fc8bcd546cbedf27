/*
 * Runs the withdrawal screen: it shows the first saved bank account, the virtual-account balance
 * and limits, normalizes the typed amount and turns it into a withdraw request. On create it may
 * first open the bank card list when the bank needs a missing sub-branch, then binds and fills
 * views and installs a Handler that routes server replies by message code. A real withdraw success
 * stores a Payment in YqgApplication.userSession and opens a WithdrawDialog for an SMS code, whose
 * send and verify replies are checked against that payment's session id. The SMS requests and
 * handlers therefore depend on that withdraw reply having run first.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.yqg.models.BankAccount;
import com.lanvano.yqg.yqg.models.Payment;
import com.lanvano.YqgAndroid.models.PaymentServiceType;
import com.lanvano.yqg.models.PaymentStatus;
import com.lanvano.YqgAndroid.models.PaymentType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.yqg.models.response.PaymentResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.payment.WithdrawDialog;
import com.tendcloud.tenddata.TCAgent;

public class WithdrawActivity extends YqgBaseActivity {
    @Bind(R.id.tv_bank_card_number_suffix_mirror)
    TextView tvBankCardNumberSuffixMirror;
    @Bind(R.id.tv_withdraw_amount_mirror)
    TextView tvWithdrawAmountMirror;
    @Bind(R.id.tv_bank_card_number_suffix)
    TextView tvBankCardNumberSuffix;
    @Bind(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @Bind(R.id.et_withdraw_amount)
    EditText etWithdrawAmount;
    @Bind(R.id.tv_withdraw_limit)
    TextView tvWithdrawLimit;
    @Bind(R.id.tv_withdraw_confirm)
    TextView tvWithdrawConfirm;

    /**
     * First saved bank account from the session. It is assigned only when the session list is
     * non-empty, both on create and on each confirm.
     */
    private BankAccount bankAccount;
    /**
     * Created only in processVirtualAccountWithdrawResponse. The SMS reply handlers and the verify
     * request dereference it, so they rely on that reply having arrived first.
     */
    private WithdrawDialog withdrawDialog;
    public long lastDialogShowTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and only starts the card list for result 1019, so this screen
        // still builds its views underneath. onActivityResult finishes this screen if the list
        // does not return 2001.
        jumpToMyBankCardsIfNeeded();
        setContentView(R.layout.layout_withdraw);
        initViews();
        fillViews();
        addTextWatcher();
        setMessageHandler();
    }


    /**
     * 如果银行卡需要子行而没有子行，跳转到银行卡列表页面。
     */
    private void jumpToMyBankCardsIfNeeded() {
        if (YqgApplication.userSession.bankAccounts != null
                && YqgApplication.userSession.bankAccounts.size() != 0) {
            bankAccount = YqgApplication.userSession.bankAccounts.get(0);
        }
        // Example: a bank whose Bank.fromCode entry requires a sub-branch, with
        // bankAccountSubBranch null, triggers the jump. An account with a sub-branch set, or a
        // bank not requiring one, stays here.
        if (bankAccount != null && Bank.fromCode(bankAccount.bank.getCode()).getIsSubBranchRequired()
                && bankAccount.bankAccountSubBranch == null) {
            jumpToMyBankCards();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void fillViews() {
        // 填充银行卡信息
        String bankName = "";
        String bankCardNumber = "";
        if (YqgApplication.userSession.bankAccounts != null
                && YqgApplication.userSession.bankAccounts.size() != 0) {
            bankName = YqgApplication.userSession.bankAccounts.get(0).bank.getName();
            bankCardNumber = YqgApplication.userSession.bankAccounts.get(0).cardNumber;
        }
        // The single-line label and the two-line mirror carry the same text. cardNumber is
        // inserted exactly as stored.
        tvBankCardNumberSuffix.setText(bankName
                + "  (尾号" + bankCardNumber + ")");
        tvBankCardNumberSuffixMirror.setText(bankName
                + "\n(尾号" + bankCardNumber + ")");

        // 可用余额
        tvAvailableBalance.setText(YqgApplication.userSession.virtualAccount.yqgBalance.toString());

        // 提现限额
        if (YqgApplication.userSession.bankAccounts != null
                && YqgApplication.userSession.bankAccounts.size() != 0) {
            tvWithdrawLimit.setText("每笔提现最少"
                    + YqgApplication.userSession.bankAccounts.get(0).withdrawMinLimit
                    + "元," + "最多"
                    + YqgApplication.userSession.bankAccounts.get(0).withdrawMaxLimit
                    + "元,每日最多"
                    + YqgApplication.userSession.bankAccounts.get(0).withdrawMaxDailyTimes
                    + "次。");
        }
    }

    private void addTextWatcher() {
        // onTextChanged rewrites the field from inside the watcher, and each setText fires this
        // watcher again for the new text. The outer call then continues with its own local s.
        etWithdrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            /*
                过滤金额只能小数点后保留2位。
                当不输入整数部分直接输入小数点时，自动加上前缀0.
                以0开头且第二位不是小数点时，只保留0。
             */
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // 如果包含小数点
                if (s.toString().contains(".")) {
                    // 如果小数点后的数字不超过2位，不处理。
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        // 剪切小数点后2位。
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // Example: "12.345" gives indexOf 2 and 6-1-2 = 3 digits after the point,
                        // so s becomes subSequence(0, 5) = "12.34" and the cursor moves to its
                        // end.
                        etWithdrawAmount.setText(s);
                        etWithdrawAmount.setSelection(s.length());
                    }
                }

                // 如果输入第一个字符是小数点时，自动补齐0.
                if (s.toString().trim().startsWith(".")) {
                    // Example: ".5" becomes "0.5", and selection 2 puts the cursor just after
                    // "0.".
                    s = "0" + s;
                    etWithdrawAmount.setText(s);
                    etWithdrawAmount.setSelection(2);
                }

                // 如果输入前缀0时，自动剪切后续字符。
                if (!s.toString().startsWith("0") || s.toString().trim().length() <= 1
                        || s.toString().substring(1, 2).equals(".")) {
                    // Accepted cases are no leading "0", a lone "0", or "0." followed by digits
                    // such as "0.5". Only these reach the ¥ mirror update, and an empty field
                    // shows just "¥".
                    tvWithdrawAmountMirror.setText("¥" + s);
                    return;
                } else {
                    // Example: "05" has '5' at index 1, so the field is cut to "0". The resulting
                    // setText re-enters the watcher, which takes the branch above and shows "¥0".
                    etWithdrawAmount.setText(s.subSequence(0, 1));
                    etWithdrawAmount.setSelection(1);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setMessageHandler() {
        // Replies arrive as Messages whose what is a RequestType code. Only the withdraw reply
        // dismisses the loading dialog, matching withdrawConfirm, which shows it just before that
        // one request.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == RequestType.VIRTUAL_ACCOUNT_WITHDRAW.code) {
                    dismissLoadingDialog();
                    processVirtualAccountWithdrawResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_PAY_SEND_SMS.code) {
                    processVirtualAccountPaySendSmsResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_PAY_VERIFY_SMS.code) {
                    processVirtualAccountVerifySmsResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }


    /**
     * 跳转到易宝提现页面。
     */
    private void jumpToYeepay() {
        // Passes the account, the WITHDRAW type and the raw amount text. Request code 1003 lets
        // onActivityResult open the success page when the result is 2001.
        Intent intent = new Intent(this, YeepayActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.bankAccount", bankAccount);
        // 提现
        intent.putExtra("com.lanvano.MyfAndroid.paymentType", PaymentType.WITHDRAW);
        intent.putExtra("com.lanvano.MyfAndroid.withdrawAmount", etWithdrawAmount.getText().toString());
        startActivityForResult(intent, 1003);
    }

    private void jumpToSuccess() {
        Intent intent = new Intent(this, RechargeOrWithdrawSuccessActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.paymentType", PaymentType.WITHDRAW);
        intent.putExtra("com.lanvano.MyfAndroid.withdrawAmount", etWithdrawAmount.getText().toString());
        startActivity(intent);
    }

    /**
     * 跳转到连连提现页面。
     */
    private void jumpToLianlianPay() {
        // Uses the same extras and target page as jumpToYeepay, and only request code 1004
        // differs. onActivityResult treats both codes alike.
        Intent intent = new Intent(this, YeepayActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.bankAccount", bankAccount);
        // 提现
        intent.putExtra("com.lanvano.MyfAndroid.paymentType", PaymentType.WITHDRAW);
        intent.putExtra("com.lanvano.MyfAndroid.withdrawAmount", etWithdrawAmount.getText().toString());
        startActivityForResult(intent, 1004);
    }

    /**
     * 跳转到我的银行卡界面。
     */
    final void jumpToMyBankCards() {
        Intent intent = new Intent(this, MyBankCardsActivity.class);
        // Passes the withdrawNeedSubbranch extra as true. Request 1019 lets onActivityResult close
        // this screen unless the list returns 2001.
        intent.putExtra("com.lanvano.MyfAndroid.withdrawNeedSubbranch", true);
        startActivityForResult(intent, 1019);
    }

    /**
     * 初始化提现流程
     */
    @OnClick(R.id.tv_withdraw_confirm)
    protected void withdrawConfirm() {
        // bankAccount is reread from the session on each click. If the list is empty, it keeps
        // whatever value it had.
        if (YqgApplication.userSession.bankAccounts != null
                && YqgApplication.userSession.bankAccounts.size() != 0) {
            bankAccount = YqgApplication.userSession.bankAccounts.get(0);
        }

        // 1.如果提现金额为空，提示
        if (TextUtils.isEmpty(etWithdrawAmount.getText().toString())) {
            ToastUtils.show(this, "请输入提现金额");
            return;
        }

        TCAgent.onEvent(this, "withdraw_on_withdrawn");

        // 2.进行银行开户行与子行检测。如果不含有子行，提示。
        if (Bank.fromCode(bankAccount.bank.getCode()).getIsSubBranchRequired()
                && bankAccount.bankAccountSubBranch == null) {
            showSecurityReminderDialog();
            return;
        }

        // 3.连连第三方支付
        if (bankAccount.paymentServiceType == PaymentServiceType.LIANLIAN) {
            showLoadingDialog();
            sendVirtualAccountWithdrawRequest();
        } else {
            AppLogger.getInstance().error("未支持支付平台" + bankAccount.paymentServiceType);
        }
    }

    /**
     * Builds a full-screen single-button dialog from layout_confirm_dialog. The yes/no row is
     * hidden, the lone confirm opens the card list, and tapping the dimmed background dismisses
     * it.
     */
    private void showSecurityReminderDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(WithdrawActivity.this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);

        View viewBackground = view.findViewById(R.id.v_background);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvDialogContent = (TextView) view.findViewById(R.id.tv_content);
        LinearLayout llDialogYesAndNo = (LinearLayout) view.findViewById(R.id.ll_yes_and_no);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        llDialogYesAndNo.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);

        tvDialogTitle.setText("提现安全认证");
        tvDialogContent.setText("由于提现银行需要更详细的信息进行安全认证，请您填写后继续提现");

        ObjectAnimator objectAnimatorDialogIn = ObjectAnimator.ofFloat(
                view, "alpha", 0f, 1f);
        objectAnimatorDialogIn.setDuration(500);
        objectAnimatorDialogIn.start();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToMyBankCards();
                dialog.dismiss();
            }
        });

        viewBackground.setAlpha(0.3f);
        viewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // show() comes first, so the full-screen size and the custom view are applied after the
        // AlertDialog has installed its own content. That content then cannot replace them.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1003 and 1004 come from the payment pages and 1019 from the card list. resultCode
        // 2001 counts as success for all three.
        switch (requestCode) {
            // 易宝提现成功，跳转到成功页面
            case 1003:
                if (resultCode == 2001) {
                    jumpToSuccess();
                    finish();
                }
                break;
            // 连连提现成功，跳转到成功页面
            case 1004:
                if (resultCode == 2001) {
                    jumpToSuccess();
                    finish();
                }
                break;
            case 1019:
                // Leaving the card list with any result other than 2001 closes this screen. The
                // case then falls into default, which only breaks.
                if (resultCode != 2001) {
                    finish();
                }
            default:
                break;
        }
    }


    private void sendVirtualAccountWithdrawRequest() {
        // The amount is sent as the raw field text, already limited to two decimals by the
        // watcher.
        YqgRequest yqgRequest = new YqgRequest()
                .addParameter("bankAccountId", bankAccount.id)
                .addParameter("withdrawAmount", etWithdrawAmount.getText().toString());
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_WITHDRAW, yqgRequest, 1);
    }

    public void sendVirtualAccountPaySendSmsRequest() {
        // paymentSessionId comes from the Payment stored by processVirtualAccountWithdrawResponse,
        // so this request and the verify request below need a successful non-fake withdraw reply
        // first. The verify request also adds the code typed into withdrawDialog.
        YqgRequest yqgRequest = new YqgRequest()
                .addParameter("paymentSessionId", YqgApplication.userSession.payment.paymentSessionId);
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_PAY_SEND_SMS, yqgRequest, 1);
    }

    public void sendVirtualAccountPayVerifySmsRequest() {
        YqgRequest yqgRequest = new YqgRequest()
                .addParameter("paymentSessionId", YqgApplication.userSession.payment.paymentSessionId)
                .addParameter("verificationCode", withdrawDialog.getVerificationCode());
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_PAY_VERIFY_SMS, yqgRequest, 1);
    }

    /**
     * 处理VirtualAccountWithdraw响应，对响应做错误处理及后续流程。
     */
    final void processVirtualAccountWithdrawResponse(Message msg) {
        // Only messages with arg1 9527 are parsed, and any other arg1 is logged as unknown.
        if (msg.arg1 == 9527) {
            PaymentResponse response = new Gson().fromJson(msg.obj.toString(), PaymentResponse.class);
            // 代表响应体正确到达
            if (response.status.code
                    == YqgResponseCode.COMMON_SUCCESS.code) {
                // 提现假成功，隐藏页面。
                if (response.isFakePayment) {
                    // A fake payment ends here with result 2001 and no SMS step.
                    setResult(2001);
                    finish();
                } else {
                    // 弹框
                    YqgApplication.userSession.payment = new Payment(response);
                    // The Payment is stored in the session before the dialog exists, because the
                    // SMS requests read its paymentSessionId. The dialog is then shown and told to
                    // resendSmsCode.
                    withdrawDialog = new WithdrawDialog(WithdrawActivity.this, "输入验证码完成提现");
                    withdrawDialog.show();
                    withdrawDialog.resendSmsCode();
                }
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                // A failure leaves the screen open with the server's detail shown, so the user can
                // confirm again.
                ToastUtils.showError(this, response.status.detail);
            }
            // 其他消息
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    /**
     * 处理VirtualAccountPaySendSms响应，对响应做错误处理及后续流程。
     */
    final void processVirtualAccountPaySendSmsResponse(Message msg) {
        if (msg.arg1 == 9527) {
            PaymentResponse response = new Gson().fromJson(msg.obj.toString(), PaymentResponse.class);
            // 代表响应体正确到达
            if (response.status.code
                    == YqgResponseCode.COMMON_SUCCESS.code) {

                // The dialog stays open only when the session id matches and the status is
                // YQG_READY_TO_PAY. A mismatched id closes it silently, and a wrong status closes
                // it with a busy notice.
                if (!response.paymentSessionId
                        .equals(YqgApplication.userSession.payment.paymentSessionId)) {
                    withdrawDialog.dismiss();
                } else if (!response.paymentStatus
                        .equals(PaymentStatus.YQG_READY_TO_PAY.name())) {
                    withdrawDialog.dismiss();
                    AppLogger.getInstance().error("服务器繁忙，请稍后再试");
                    ToastUtils.showError(this, "服务器繁忙，请稍后再试");
                }
                // 其他状态码
            } else {
                withdrawDialog.dismiss();
                AppLogger.getInstance().error(response.status.code + ", " + response.status.detail);
                ToastUtils.showError(this, response.status.detail);
            }
            // 其他消息
        } else {
            AppLogger.getInstance().warn("未知消息: " + msg.toString());
        }
    }

    /**
     * 处理VirtualAccountVerifySms响应，对响应做错误处理及后续流程。
     */
    final void processVirtualAccountVerifySmsResponse(Message msg) {
        if (msg.arg1 == 9527) {
            PaymentResponse response = new Gson().fromJson(msg.obj.toString(), PaymentResponse.class);
            // 代表响应体正确到达
            if (response.status.code
                    == YqgResponseCode.COMMON_SUCCESS.code) {
                withdrawDialog.dismiss();
                // 支付会话不一致时提示稍后再试。
                if (!response.paymentSessionId
                        .equals(YqgApplication.userSession.payment.paymentSessionId)) {
                    // A mismatched session id keeps the user on this screen with a busy notice
                    // instead of the success page. The dialog has already been closed above.
                    AppLogger.getInstance().error("服务器繁忙，请稍后再试");
                    ToastUtils.showError(this, "服务器繁忙，请稍后再试");
                    return;
                }
                jumpToSuccess();
                this.finish();
                // 其他状态码
            } else {
                // A failed verification keeps the dialog open with the code field cleared, so a
                // new code can be entered.
                withdrawDialog.clearVerificationCode();
                AppLogger.getInstance().error(response.status.code + ", " + response.status.detail);
                ToastUtils.showError(this, response.status.detail);
            }
            // 其他消息
        } else {
            AppLogger.getInstance().warn("位置消息: " + msg.toString());
        }
    }
}
