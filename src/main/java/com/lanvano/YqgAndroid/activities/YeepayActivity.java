/*
 * Runs one of three bank flows for an account passed in the intent: binding a card, funding, or
 * withdrawing. The flow is chosen by the payment type extra. onCreate reads the extras and
 * installs a Handler. It then either shows the verification-code dialog (binding) or shows a
 * loading dialog and sends the fund or withdraw request. Each server reply arrives as a Message
 * whose what field is a RequestType code and whose obj holds JSON, which Gson parses. State shared
 * with the rest of the app lives in YqgApplication.userSession: the payment created by a fund
 * reply and the list of bank accounts replaced after a binding.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.yqg.yqg.models.BankAccount;
import com.lanvano.yqg.yqg.models.Payment;
import com.lanvano.YqgAndroid.models.PaymentServiceType;
import com.lanvano.yqg.models.PaymentStatus;
import com.lanvano.YqgAndroid.models.PaymentType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;
import com.lanvano.yqg.yqg.models.response.PaymentResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.payment.YeepayPaymentDialog;

/**
 * paymentType and bankAccount are always set once onCreate gets past getIntents; payAmount is read
 * only for FUND and withdrawAmount only for WITHDRAW, so the other stays null.
 */
public class YeepayActivity extends YqgBaseActivity {
    private PaymentType paymentType;
    private BankAccount bankAccount;
    private String payAmount;
    private String withdrawAmount;
    /**
     * Null until handleByPaymentType creates it for BIND_CARD, or until a fund or withdraw reply
     * that is not fake creates it; the handlers below that dismiss it or read its code depend on
     * it existing by then.
     */
    private YeepayPaymentDialog yeepayPaymentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取参数
        if (!getIntents()) {
            // Returning right after finish keeps the handler and the first request from being set
            // up with missing data.
            finish();
            return;
        }

        // The handler is installed before handleByPaymentType can send a request, so it is in
        // place before any reply has to be dispatched.
        setMessageHandler();

        handleByPaymentType();
    }

    /**
     * Returns false at the first missing extra, after logging which one. The type and the bank
     * account are required for every type, but an amount only for its own type. For example, FUND
     * with no payAmount extra logs and returns false, and onCreate finishes the activity.
     */
    private boolean getIntents() {
        paymentType = (PaymentType) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.paymentType");
        if (paymentType == null) {
            AppLogger.getInstance().error("支付类型为空");
            return false;
        }

        bankAccount = (BankAccount) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.bankAccount");
        if (bankAccount == null) {
            AppLogger.getInstance().error("银行账号为空，支付类型=" + paymentType);
            return false;
        }

        // BIND_CARD and any other type need no amount, so they skip both amount checks.
        if (paymentType == PaymentType.FUND) {
            payAmount = getIntent().getStringExtra("com.lanvano.MyfAndroid.payAmount");
            if (payAmount == null) {
                AppLogger.getInstance().error("支付金额为空，支付类型=" + paymentType);
                return false;
            }
        }

        if (paymentType == PaymentType.WITHDRAW) {
            withdrawAmount = getIntent().getStringExtra("com.lanvano.MyfAndroid.withdrawAmount");
            if (withdrawAmount == null) {
                AppLogger.getInstance().error("提现金额为空，支付类型＝" + paymentType);
                return false;
            }
        }

        return true;
    }

    private void setMessageHandler() {
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here because this runs from onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog is dismissed for every message, including unknown ones,
                // before the branch is chosen.
                dismissLoadingDialog();

                if (msg.what == RequestType.BANK_ACCOUNT_BIND_CARD_SEND_SMS.code) {
                    processBankAccountBindCardSendSmsResponse(msg);
                } else if (msg.what == RequestType.BANK_ACCOUNT_BIND_CARD_VERIFY_SMS.code) {
                    processBankAccountBindCardVerifySmsResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_FUND.code) {
                    processVirtualAccountFundResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_PAY_SEND_SMS.code) {
                    processVirtualAccountPaySendSmsResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_PAY_VERIFY_SMS.code) {
                    processVirtualAccountVerifySmsResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_WITHDRAW.code) {
                    processVirtualAccountWithdrawResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    /**
     * BIND_CARD sends nothing at first and only opens the code dialog; FUND and WITHDRAW send
     * their request at once. Any other type does nothing, and the activity stays open with no
     * dialog.
     */
    private void handleByPaymentType() {
        switch (paymentType) {
            case BIND_CARD:
                yeepayPaymentDialog = new YeepayPaymentDialog(YeepayActivity.this, "输入验证码完成绑卡");
                yeepayPaymentDialog.show();
                break;
            case FUND:
                showLoadingDialog();
                sendVirtualAccountFundRequest();
                break;
            case WITHDRAW:
                showLoadingDialog();
                sendVirtualAccountWithdrawRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Falls back to NOT_SET when the field is still null, for example if it is called before
     * onCreate reads the extras or after the type extra was missing.
     */
    public PaymentType getPaymentType() {
        return (paymentType == null) ? PaymentType.NOT_SET : paymentType;
    }

    /**
     * Only messages whose arg1 equals 9527 are parsed; any other arg1 is just logged. On success
     * nothing happens, and the code dialog stays open for the user to type the received code.
     */
    final void processBankAccountBindCardSendSmsResponse(Message msg) {
        if (msg.arg1 == 9527) {
            BankAccountResponse bankAccountResponse = (new Gson()).fromJson(msg.obj.toString(), BankAccountResponse.class);

            // On failure the dialog is closed, the server's detail text is shown as a toast, and
            // the activity ends.
            if (bankAccountResponse.status.code != YqgResponseCode.COMMON_SUCCESS.code) {
                yeepayPaymentDialog.dismiss();
                AppLogger.getInstance().error(bankAccountResponse.status.code + ","
                        + bankAccountResponse.status.detail);
                ToastUtils.showToast(YeepayActivity.this, bankAccountResponse.status.detail);
                finish();
            }
        } else {
            AppLogger.getInstance().warn("未知消息："+ msg.toString());
        }
    }

    /**
     * The dialog is dismissed whatever the status. On success the session's bank-account list is
     * rebuilt from the accounts in the reply.
     */
    final void processBankAccountBindCardVerifySmsResponse(Message msg) {
        if (msg.arg1 == 9527) {
            BankAccountResponse bankAccountResponse = (new Gson()).fromJson(msg.obj.toString(), BankAccountResponse.class);

            yeepayPaymentDialog.dismiss();

            if (bankAccountResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // Clearing first means the session ends up holding only the accounts the server
                // returned, not old entries plus new ones.
                YqgApplication.userSession.bankAccounts.clear();

                for (BankAccountResponse.BankAccountBody.BankAccount ba : bankAccountResponse.bankAccounts) {
                    Bank bank = Bank.fromCode(ba.getBankCode());
                    // The sub-branch flag on the Bank comes from each account's bank config, not
                    // from the bank code.
                    bank.setIsSubBranchRequired(ba.getBankConfig().isSubBranchRequired);

                    // Every limit is copied from the account's bank config except the most-fund
                    // amount, which comes from the account itself; the service type is decoded
                    // from its character code.
                    BankAccount newBankAccount = new BankAccount(
                            ba.getBankAccountId(),
                            ba.getMaskedAccountNumber(),
                            ba.getMobileNumber(),
                            bank,
                            PaymentServiceType.fromCharCode(ba.paymentService),
                            ba.bankAccountSubBranch,
                            ba.getBankConfig().dailyLimit,
                            ba.getBankConfig().monthlyLimit,
                            ba.getBankConfig().singleTransactionLimit,
                            ba.userMostFundAmount,
                            ba.getBankConfig().withdrawMinLimit,
                            ba.getBankConfig().withdrawMaxLimit,
                            ba.getBankConfig().withdrawMaxDailyTimes);

                    YqgApplication.userSession.bankAccounts.add(newBankAccount);
                    setResult(2001);
                    finish();
                }
            } else {
                AppLogger.getInstance().error(bankAccountResponse.status.code + ","
                        + bankAccountResponse.status.detail);
                ToastUtils.showToast(YeepayActivity.this, bankAccountResponse.status.detail);
                finish();
            }
        } else {
            AppLogger.getInstance().warn("未知消息："+ msg.toString());
        }
    }

    /**
     * On success the reply becomes the session's Payment, whose paymentSessionId is what the later
     * send-code and verify requests use.
     */
    final void processVirtualAccountFundResponse(Message msg) {
        if (msg.arg1 == 9527) {
            PaymentResponse paymentResponse = (new Gson()).fromJson(msg.obj.toString(), PaymentResponse.class);

            if (paymentResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                YqgApplication.userSession.payment = new Payment(paymentResponse);

                // A fake payment needs no code entry, so the flow ends with result 2001; otherwise
                // the code dialog opens for the payment.
                if (YqgApplication.userSession.payment.isFakePayment) {
                    setResult(2001);
                    finish();
                } else {
                    yeepayPaymentDialog = new YeepayPaymentDialog(this, "输入验证码完成支付");
                    yeepayPaymentDialog.show();
                }
            } else {
                AppLogger.getInstance().error(paymentResponse.status.code + "," + paymentResponse.status.detail);
                ToastUtils.showToast(this, paymentResponse.status.detail);
                finish();
            }
        } else {
            AppLogger.getInstance().warn("未知消息："+ msg.toString());
        }
    }

    /**
     * A successful reply is checked further: its session id must match the stored payment and its
     * status must equal the name of PaymentStatus.YEEPAY_READY_TO_PAY. If either check fails, the
     * dialog closes, a busy message is shown, and the activity ends. If both match, nothing
     * happens and the dialog stays open.
     */
    final void processVirtualAccountPaySendSmsResponse(Message msg) {
        if (msg.arg1 == 9527) {
            PaymentResponse paymentResponse = (new Gson()).fromJson(msg.obj.toString(), PaymentResponse.class);

            if (paymentResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // This reads YqgApplication.userSession.payment, so it expects the fund reply to
                // have stored a payment first.
                if (!paymentResponse.paymentSessionId.equals(YqgApplication.userSession.payment.paymentSessionId)) {
                    yeepayPaymentDialog.dismiss();
                    AppLogger.getInstance().error("服务器繁忙，请稍后再试");
                    ToastUtils.showToast(YeepayActivity.this, "服务器繁忙，请稍后再试");
                    finish();
                } else if (!paymentResponse.paymentStatus.equals(PaymentStatus.YEEPAY_READY_TO_PAY.name())) {
                    yeepayPaymentDialog.dismiss();
                    AppLogger.getInstance().error("服务器繁忙，请稍后再试");
                    ToastUtils.showToast(YeepayActivity.this, "服务器繁忙，请稍后再试");
                    finish();
                }
            } else {
                yeepayPaymentDialog.dismiss();
                AppLogger.getInstance().error(paymentResponse.status.code +  ", " + paymentResponse.status.detail);
                ToastUtils.showToast(this, paymentResponse.status.detail);
                finish();
            }
        } else {
            AppLogger.getInstance().warn("未知消息: " + msg.toString());
        }
    }

    /**
     * On success the dialog closes, and the result is set only if the session id matches the
     * stored payment. On failure the activity stays open: the entered code is cleared and the
     * server's detail is shown, so the user can retry in the same dialog.
     */
    final void processVirtualAccountVerifySmsResponse(Message msg) {
        if (msg.arg1 == 9527) {
            PaymentResponse paymentResponse = (new Gson()).fromJson(msg.obj.toString(), PaymentResponse.class);
            if (paymentResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                yeepayPaymentDialog.dismiss();
                if (!paymentResponse.paymentSessionId.equals(YqgApplication.userSession.payment.paymentSessionId)) {
                    AppLogger.getInstance().error("服务器繁忙，请稍后再试");
                    ToastUtils.showToast(YeepayActivity.this, "服务器繁忙，请稍后再试");
                    finish();
                } else {
                    setResult(2001);
                    finish();
                }
            } else {
                yeepayPaymentDialog.clearVerificationCode();
                AppLogger.getInstance().error(paymentResponse.status.code + ", " + paymentResponse.status.detail);
                ToastUtils.showToast(this, paymentResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("位置消息: " + msg.toString());
        }
    }

    /**
     * Unlike the fund reply, this stores nothing in the session; the fake flag is read straight
     * from the reply.
     */
    final void processVirtualAccountWithdrawResponse(Message msg) {
        if (msg.arg1 == 9527) {
            PaymentResponse paymentResponse = (new Gson()).fromJson(msg.obj.toString(), PaymentResponse.class);
            if (paymentResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                if (paymentResponse.isFakePayment) {
                    setResult(2001);
                    finish();
                } else {
                    yeepayPaymentDialog = new YeepayPaymentDialog(this, "输入验证码完成提现");
                    yeepayPaymentDialog.show();
                }
            } else {
                AppLogger.getInstance().error(paymentResponse.status.code + "," + paymentResponse.status.detail);
                ToastUtils.showToast(this, paymentResponse.status.detail);
                finish();
            }
        } else {
            AppLogger.getInstance().warn("未知消息："+ msg.toString());
        }
    }

    /**
     * The amount goes to the server exactly as the string taken from the intent; it is not parsed
     * or checked here.
     */
    private void sendVirtualAccountFundRequest() {
        YqgRequest request = (new YqgRequest())
                .addParameter("bankAccountId", bankAccount.id)
                .addParameter("fundAmount", payAmount);
        RequestSender.sendRequest(this, RequestType.VIRTUAL_ACCOUNT_FUND, request, 1);
    }

    private void sendVirtualAccountWithdrawRequest() {
        YqgRequest request = (new YqgRequest())
                .addParameter("bankAccountId", bankAccount.id)
                .addParameter("withdrawAmount", withdrawAmount);
        RequestSender.sendRequest(this, RequestType.VIRTUAL_ACCOUNT_WITHDRAW, request, 1);
    }

    /**
     * The bank code, card number and phone number all come from the BankAccount extra read in
     * getIntents.
     */
    public void sendBankAccountBindCardSendSmsRequest() {
        YqgRequest request = (new YqgRequest())
                .addParameter("bankCode", bankAccount.bank.getCode())
                .addParameter("accountNumber", bankAccount.cardNumber)
                .addParameter("mobileNumber", bankAccount.bankPhoneNumber);
        RequestSender.sendRequest(this, RequestType.BANK_ACCOUNT_BIND_CARD_SEND_SMS, request, 1);
    }

    /**
     * The verification code is read from the dialog at call time, so the dialog created for
     * BIND_CARD must already exist.
     */
    public void sendBankAccountBindCardVerifySmsRequest() {
        YqgRequest request = (new YqgRequest())
                .addParameter("bankCode", bankAccount.bank.getCode())
                .addParameter("accountNumber", bankAccount.cardNumber)
                .addParameter("mobileNumber", bankAccount.bankPhoneNumber)
                .addParameter("verificationCode", yeepayPaymentDialog.getVerificationCode());
        RequestSender.sendRequest(this, RequestType.BANK_ACCOUNT_BIND_CARD_VERIFY_SMS, request, 1);
    }

    /**
     * This uses the session id of the payment stored by the fund reply; if no payment was stored,
     * dereferencing it throws a NullPointerException.
     */
    public void sendVirtualAccountPaySendSmsRequest() {
        YqgRequest request = (new YqgRequest())
                .addParameter("paymentSessionId", YqgApplication.userSession.payment.paymentSessionId);
        RequestSender.sendRequest(this, RequestType.VIRTUAL_ACCOUNT_PAY_SEND_SMS, request, 1);
    }

    /**
     * This sends the same session id as the send-code request, together with the code currently
     * typed into the dialog.
     */
    public void sendVirtualAccountPayVerifySmsRequest() {
        YqgRequest request = (new YqgRequest())
                .addParameter("paymentSessionId", YqgApplication.userSession.payment.paymentSessionId)
                .addParameter("verificationCode", yeepayPaymentDialog.getVerificationCode());
        RequestSender.sendRequest(this, RequestType.VIRTUAL_ACCOUNT_PAY_VERIFY_SMS, request, 1);
    }

    private void sendVirtualAccountFetchRequest() {
        YqgRequest request = new YqgRequest();
        RequestSender.sendRequest(this, RequestType.VIRTUAL_ACCOUNT_FETCH, request, 0);
    }
}
