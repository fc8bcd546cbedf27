/*
 * Screen for moving demand holdings out, either to the in-app balance or on to the first bound
 * bank card, with a live estimate of the seven-day earnings lost. A confirm tap sends a demand
 * redeem request, and every server reply comes back to the Handler from setMessageHandler, which
 * routes it by message type to one process method. In balance mode a successful redeem ends the
 * flow. In bank mode it chains a virtual account withdraw request, then an SMS code that is sent
 * and verified through DemandWithdrawDialog, before the success screen. The mode flag, the chosen
 * bankAccount and the Payment stored in the shared user session carry state between these steps.
 * The redeem therefore has to succeed before the withdraw, and the Payment has to be stored before
 * any SMS request.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.yqg.models.BankAccount;
import com.lanvano.yqg.yqg.models.Payment;
import com.lanvano.YqgAndroid.models.PaymentServiceType;
import com.lanvano.yqg.models.PaymentStatus;
import com.lanvano.YqgAndroid.models.PaymentType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.yqg.models.response.PaymentResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.payment.DemandWithdrawDialog;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;

public class DemandWithdrawActivity extends YqgBaseActivity {
    @Bind(R.id.tv_withdraw_to_account)
    TextView tvWithdrawToAccount;
    @Bind(R.id.tv_withdraw_to_bank)
    TextView tvWithdrawToBank;
    @Bind(R.id.et_demand_withdraw_amount)
    EditText etDemandWithdrawAmount;
    @Bind(R.id.tv_loss_money)
    TextView tvLossMoney;
    @Bind(R.id.tv_demand_withdraw)
    TextView tvDemandWithdraw;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    /**
     * Divider that is shown together with tvLossMoney only while the amount field holds text.
     */
    @Bind(R.id.v_divide_line)
    View vDivideLine;
    /**
     * Shows the bound card's per-withdrawal minimum and maximum and its daily count. It is visible
     * only in bank mode.
     */
    @Bind(R.id.tv_withdraw_limit)
    TextView tvWithdrawLimit;
    //验证码对话框
    private DemandWithdrawDialog withdrawDialog;
    /**
     * 银行卡信息
     */
    private BankAccount bankAccount;
    //是否转账至银行
    private Boolean isWithdrawToBank = false;
    //最多可以转出的金额
    private BigDecimal userDemandAmount;
    //费率
    BigDecimal compoundRate;
    /**
     * Hint for the amount field that reads "max transferable" followed by userDemandAmount. It is
     * built in initViews and reapplied in every onResume.
     */
    private SpannableString spannableString;
    /**
     * Read as dp, because the AbsoluteSizeSpan is built with its dip flag set to true.
     */
    private static final int INVEST_AMOUNT_HINT_SIZE_IN_SP = 21;
    public long lastDialogShowTime = 0;
    //属性动画
    ObjectAnimator objectAnimator;

    /**
     * getIntents runs first, because initViews puts userDemandAmount into the hint. setContentView
     * must precede initViews so that bind finds the views. The handler is installed last, before
     * any request can be sent from a tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntents();
        setContentView(R.layout.layout_demand_withdraw);
        initViews();
        addTextWatcher();
        setMessageHandler();
    }

    /**
     * Reapplies the hint from initViews each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        etDemandWithdrawAmount.setHint(spannableString);
    }

    /**
     * 获取其他类传递过来的数据
     */
    private void getIntents() {
        // The rate feeds the loss estimate in the text watcher, and the held amount feeds the
        // hint. Both extras are cast to BigDecimal, so the caller has to put BigDecimal values
        // under these keys.
        compoundRate = (BigDecimal) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.userDemandRate");
        userDemandAmount = (BigDecimal) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.userDemandHold");
    }

    /**
     * With no bank card in the session this logs and returns after binding, which leaves
     * bankAccount null and skips the hint and limit text. The bank-mode null checks in
     * withdrawConfirm and changeDataSetAndTabBackground cover that state.
     */
    private void initViews() {
        ButterKnife.bind(this);
        if (YqgApplication.userSession.bankAccounts == null || YqgApplication.userSession.bankAccounts.size() == 0) {
            AppLogger.getInstance().error("银行卡信息为空");
            return;
        }
        //如果绑定的银行卡不为空取第一张
        bankAccount = YqgApplication.userSession.bankAccounts.get(0);
        // The held amount is appended through its toString, so a value of 1000.00 gives the prefix
        // followed by 1000.00. The size span then covers the whole string.
        spannableString = new SpannableString("最多可以转出" + userDemandAmount);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(INVEST_AMOUNT_HINT_SIZE_IN_SP, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWithdrawLimit.setText("每笔提现最少" + bankAccount.withdrawMinLimit + "元,最多" + bankAccount.withdrawMaxLimit +
                "元,每日最多" + bankAccount.withdrawMaxDailyTimes + "次。");
    }

    /**
     * 添加输入框监听
     */
    private void addTextWatcher() {
        // All checks run in onTextChanged. Each setText call inside it fires this watcher again
        // with the corrected text, so the later checks also see the new value on that second pass.
        etDemandWithdrawAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean contains = s.toString().contains(".");
                if (contains) {
                    //如果含有小数位的话，只允许输入两位
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etDemandWithdrawAmount.setText(s);
                        etDemandWithdrawAmount.setSelection(s.length());
                    }
                }
                //如果直接输入."作为第一个字符
                if (s.toString().trim().startsWith(".")) {
                    // For a leading dot, ".5" becomes "0.5" and the cursor lands at index 2, just
                    // after "0.".
                    s = "0" + s;
                    etDemandWithdrawAmount.setText(s);
                    etDemandWithdrawAmount.setSelection(2);
                }
                //如果输入0以0开头，不是在输入点的情况下，回到第一个字符
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2)
                        .equals(".")) {
                    etDemandWithdrawAmount.setText(s.subSequence(0, 1));
                    etDemandWithdrawAmount.setSelection(1);
                } else {
                    // Non-empty text shows the divider and the loss line. Emptying the field hides
                    // both with GONE.
                    if (s.toString().length() > 0) {
                        vDivideLine.setVisibility(View.VISIBLE);
                        tvLossMoney.setVisibility(View.VISIBLE);
                        // Loss over 7 days = rate (in percent, as the detail shows it) × amount × 7 / 36500,
                        // cut (not rounded) to 2 places. Example: rate 5 and amount 1000 give
                        // 35000 / 36500 = 0.9589…, shown as 0.95.
                        tvLossMoney.setText("转出后，未来7天收益将少赚：￥" + compoundRate.multiply(new BigDecimal(s.toString())).multiply(new BigDecimal(7))
                                .divide(new BigDecimal(36500), 2, BigDecimal.ROUND_DOWN));
                        // Every non-empty change starts a fresh 300 ms bounce from 0 to 20 px
                        // along x, and objectAnimator keeps only the latest one.
                        objectAnimator = ObjectAnimator.ofFloat(tvLossMoney, "translationX", 0.0f, 20.0f);
                        objectAnimator.setDuration(300);
                        objectAnimator.setInterpolator(new BounceInterpolator());
                        objectAnimator.start();
                    } else {
                        vDivideLine.setVisibility(View.GONE);
                        tvLossMoney.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //点击事件ButterKnife
    @OnClick(R.id.tv_withdraw_to_account)
    protected void selectWithdrawToAccount() {
        // The mode set here decides withdrawConfirm's path, the extras in jumpToSuccess and the
        // next step in processDemandRedeemResponse.
        changeDataSetAndTabBackground(false);
    }

    @OnClick(R.id.tv_withdraw_to_bank)
    protected void selectWithdrawToBank() {
        changeDataSetAndTabBackground(true);
    }

    @OnClick(R.id.tv_demand_withdraw)
    protected void withdrawConfirm() {
        // Only emptiness is checked before sending. The amount is not compared with the card
        // limits or the held amount here.
        if (TextUtils.isEmpty(etDemandWithdrawAmount.getText().toString())) {
            ToastUtils.show(this, "请输入提现金额");
            return;
        }
        // The analytics event is logged before either path, so it also counts taps that the bank
        // checks stop later.
        TCAgent.onEvent(this, "withdraw_on_withdrawn");
        //转账至账户
        if (!isWithdrawToBank) {
            showLoadingDialog();
            sendDemandRedeemRequest();
        } else {
            //转账至银行卡 先要确定一下银行卡有没有支行信息
            if (bankAccount == null) {
                ToastUtils.show(this, "请先绑定银行卡");
                return;
            }
            //判断是否包含支行
            if (Bank.fromCode(bankAccount.bank.getCode()).getIsSubBranchRequired() && bankAccount.bankAccountSubBranch == null) {
                showSecurityReminderDialog();
            } else {
                showLoadingDialog();
                sendDemandRedeemRequest();
            }
        }

    }

    /**
     * @param isWithdrawToBank 是否转移到银行
     *                         切换TAB颜色
     */
    private void changeDataSetAndTabBackground(Boolean isWithdrawToBank) {
        // Stores the mode, then swaps the solid and hollow drawables and the text colours so that
        // the selected tab is solid with white text.
        this.isWithdrawToBank = isWithdrawToBank;
        if (isWithdrawToBank) {
            tvWithdrawToAccount.setBackgroundResource(R.drawable.shape_left_round_rectangle_hollow_blue_level1);
            tvWithdrawToBank.setBackgroundResource(R.drawable.shape_right_round_rectangle_solid_blue_level1);
            tvWithdrawLimit.setVisibility(View.VISIBLE);
            if(bankAccount!=null){
                // The tip names the bank and shows cardNumber as the card tail. With no card, the
                // tip is cleared.
                tvTips.setText("提现至" + bankAccount.bank.getName() + "尾号" + bankAccount.cardNumber + "银行卡，2个工作日内到账。");
            }else{
                tvTips.setText("");
            }
            tvWithdrawToAccount.setTextColor(getResources().getColor(R.color.blue_level1));
            tvWithdrawToBank.setTextColor(getResources().getColor(R.color.White));
        } else {
            tvWithdrawToAccount.setBackgroundResource(R.drawable.shape_left_round_rectangle_solid_blue_level1);
            tvWithdrawToBank.setBackgroundResource(R.drawable.shape_right_round_rectangle_hollow_blue_level1);
            // INVISIBLE hides the limit line but keeps its space in the layout.
            tvWithdrawLimit.setVisibility(View.INVISIBLE);
            tvTips.setText("急速转出，立刻到账余额。");
            tvWithdrawToAccount.setTextColor(getResources().getColor(R.color.White));
            tvWithdrawToBank.setTextColor(getResources().getColor(R.color.blue_level1));
        }
    }

    //银行卡缺少支行信息时提示用户补充
    private void showSecurityReminderDialog() {
        // Reuses the confirm dialog layout with the yes/no pair hidden, leaving a single confirm
        // button that opens the bank card list and then closes the dialog.
        final android.app.Dialog dialog = new AlertDialog.Builder(this).create();
        View dialogContainer = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        View vBackground = dialogContainer.findViewById(R.id.v_background);
        TextView tvTitle = (TextView) dialogContainer.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) dialogContainer.findViewById(R.id.tv_content);
        LinearLayout llYesAndNo = (LinearLayout) dialogContainer.findViewById(R.id.ll_yes_and_no);
        TextView btConfirm = (TextView) dialogContainer.findViewById(R.id.tv_confirm);
        llYesAndNo.setVisibility(View.GONE);
        btConfirm.setVisibility(View.VISIBLE);
        tvTitle.setText("提现安全认证");
        tvContent.setText("由于提现银行需要更详细的信息进行安全认证，请您填写后继续提现");
        //对话框弹出的动画效果
        ValueAnimator animator = ObjectAnimator.ofFloat(dialogContainer, "alpha", 0f, 1f);
        // The content fades in over 500 ms. The animation starts before the dialog is shown.
        animator.setDuration(500);
        animator.start();
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMyBankCardList();
                dialog.dismiss();
            }
        });
        // Dimmed backdrop that fills the dialog window. Tapping it only dismisses the dialog, so
        // the user stays on this screen without withdrawing.
        vBackground.setAlpha(0.3f);
        vBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The full-screen size and the custom view are applied after show(), because an
        // AlertDialog sets up its own content when it is first shown, and a view set earlier would
        // be replaced.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogContainer);
    }


    /**
     * 跳转到绑卡界面
     */
    final void jumpMyBankCardList() {
        Intent intent = new Intent(DemandWithdrawActivity.this, MyBankCardsActivity.class);
        // This extra tells the card list that a sub-branch is needed. The list is opened with
        // startActivity, so no result reaches onActivityResult, and the user has to tap confirm
        // again after coming back.
        intent.putExtra("com.lanvano.MyfAndroid.withdrawNeedSubbranch", true);
        startActivity(intent);
    }

    /**
     * 处理返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1003 and 1004 are handled the same way. A result of 2001, the value this
        // screen also sets on its own success, opens the success screen and closes this one. Other
        // codes and results are ignored.
        switch (requestCode) {

            case 1003:
                if (resultCode == 2001) {
                    jumpToSuccess();
                    finish();
                }
                break;

            case 1004:
                if (resultCode == 2001) {
                    jumpToSuccess();
                    finish();
                }
                break;

            default:
                break;

        }
    }

    /**
     * 处理请求返回的消息
     */
    @SuppressLint("HandlerLeak")
    private void setMessageHandler() {
        // handler is inherited from the base activity, and RequestSender replies arrive on it with
        // what set to the RequestType code. The loading dialog is closed first for every message,
        // including unknown ones, and each request sent after showLoadingDialog relies on this to
        // hide it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what == RequestType.VIRTUAL_ACCOUNT_WITHDRAW.code) {
                    processVirtualAccountWithdrawResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_PAY_SEND_SMS.code) {
                    processVirtualAccountPaySendSmsResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_PAY_VERIFY_SMS.code) {
                    processVirtualAccountVerifySmsResponse(msg);
                } else if (msg.what == RequestType.PRODUCT_DEMAND_REDEEM.code) {
                    processDemandRedeemResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    /**
     * 跳转到交易结果界面
     */
    private void jumpToSuccess() {
        Intent i = new Intent(DemandWithdrawActivity.this, RechargeOrWithdrawSuccessActivity.class);
        // The amount is read from the field at call time, so the field must still hold the
        // submitted text. Bank mode sends WITHDRAW with withdrawAmount, and balance mode sends
        // REDEEM with redeemAmount.
        if (isWithdrawToBank) {
            i.putExtra("com.lanvano.MyfAndroid.paymentType", PaymentType.WITHDRAW);
            i.putExtra("com.lanvano.MyfAndroid.withdrawAmount", etDemandWithdrawAmount.getText().toString());
        } else {
            i.putExtra("com.lanvano.MyfAndroid.paymentType", PaymentType.REDEEM);
            i.putExtra("com.lanvano.MyfAndroid.redeemAmount", etDemandWithdrawAmount.getText().toString());
        }
        startActivity(i);
    }

    //连连提现请求
    private void sendVirtualAccountWithdrawRequest() {
        // Reached only from processDemandRedeemResponse in bank mode, after the redeem has
        // succeeded. It reads bankAccount.id from the card kept in initViews.
        YqgRequest request = new YqgRequest()
                .addParameter("bankAccountId", bankAccount.id)
                .addParameter("withdrawAmount", etDemandWithdrawAmount.getText().toString());
        RequestSender.send(DemandWithdrawActivity.this, RequestType.VIRTUAL_ACCOUNT_WITHDRAW, request, 1);
    }

    /**
     * 虚拟账户支付-发送验证码
     */
    public void sendVirtualAccountPaySendSmsRequest() {
        // Reads paymentSessionId from the Payment that processVirtualAccountWithdrawResponse
        // stores. The reply to this request is checked against that same id.
        YqgRequest request = new YqgRequest().addParameter("paymentSessionId", YqgApplication.userSession.payment.paymentSessionId);
        RequestSender.send(DemandWithdrawActivity.this, RequestType.VIRTUAL_ACCOUNT_PAY_SEND_SMS, request, 1);
    }

    /**
     * 虚拟账户支付-提交验证码
     */
    public void sendVirtualAccountPayVerifySmsRequest() {
        // Sends the code typed into withdrawDialog, which exists only after a non-fake withdraw
        // reply has opened it.
        YqgRequest request = new YqgRequest().addParameter("paymentSessionId", YqgApplication.userSession.payment.paymentSessionId)
                .addParameter("verificationCode", withdrawDialog.getVerificationCode());
        RequestSender.send(DemandWithdrawActivity.this, RequestType.VIRTUAL_ACCOUNT_PAY_VERIFY_SMS, request, 1);
    }

    /**
     * 用户活期提现
     */
    public void sendDemandRedeemRequest() {
        // This is the first request in both modes. The amount goes as the raw field text, which
        // the watcher keeps to at most two decimals.
        YqgRequest request = new YqgRequest().addParameter("amount", etDemandWithdrawAmount.getText().toString());
        RequestSender.send(DemandWithdrawActivity.this, RequestType.PRODUCT_DEMAND_REDEEM, request, 1);
    }

    //虚拟账户提现
    final void processVirtualAccountWithdrawResponse(Message msg) {
        // A reply is processed only when arg1 equals 9527. Any other value is logged and dropped,
        // and the other three reply methods apply the same guard.
        if (msg.arg1 != 9527) {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
            return;
        }
        PaymentResponse response =
                new Gson().fromJson(msg.obj.toString(), PaymentResponse.class);
        if (response.status.code != YqgResponseCode.COMMON_SUCCESS.code) {
            AppLogger.getInstance().error(
                    response.status.code + "," + response.status.detail);
            ToastUtils.showError(this, response.status.detail);
            return;
        }
        // A fake payment skips the SMS step and finishes at once with result 2001. Otherwise the
        // Payment is stored first, because both SMS requests read its paymentSessionId, and then
        // the dialog opens and asks for a code.
        if (response.isFakePayment) {
            jumpToSuccess();
            setResult(2001);
            finish();
        } else {
            //保存支付信息，其中包含paymentSessionId
            YqgApplication.userSession.payment = new Payment(response);
            withdrawDialog = new DemandWithdrawDialog(DemandWithdrawActivity.this,
                    "输入验证码完成提现");
            withdrawDialog.show();
            withdrawDialog.resendSmsCode();
        }
    }

    //虚拟支付发送验证码
    final void processVirtualAccountPaySendSmsResponse(Message msg) {
        if (msg.arg1 != 9527) {
            AppLogger.getInstance().warn("未知消息: " + msg.toString());
            return;
        }
        PaymentResponse response =
                new Gson().fromJson(msg.obj.toString(), PaymentResponse.class);
        // On full success the dialog stays open so the user can type the code. An error status, a
        // session id that differs from the stored one, or any payment status other than
        // YQG_READY_TO_PAY dismisses the dialog and shows an error.
        if (response.status.code != YqgResponseCode.COMMON_SUCCESS.code) {
            withdrawDialog.dismiss();
            AppLogger.getInstance().error(
                    response.status.code + ", " + response.status.detail);
            ToastUtils.showError(this, response.status.detail);
            return;
        }
        // 比较从服务器收到的生成验证码时服务器端传回的paymentSessionId
        // 与保存在本地.YqgApplication.userSession.payment.paymentSessionId
        // 是否相同
        if (!response.paymentSessionId
                .equals(YqgApplication.userSession.payment.paymentSessionId)) {
            withdrawDialog.dismiss();
            AppLogger.getInstance().error("服务器繁忙，请稍后再试");
            ToastUtils.showError(this, "服务器繁忙，请稍后再试");
            return;
        }
        if (!response.paymentStatus
                .equals(PaymentStatus.YQG_READY_TO_PAY.name())) {
            // 其他状态
            withdrawDialog.dismiss();
            AppLogger.getInstance().error("服务器繁忙，请稍后再试");
            ToastUtils.showError(this, "服务器繁忙，请稍后再试");
        }
    }

    //虚拟支付验证验证码
    final void processVirtualAccountVerifySmsResponse(Message msg) {
        if (msg.arg1 != 9527) {
            AppLogger.getInstance().warn("位置消息: " + msg.toString());
            return;
        }
        PaymentResponse response = new Gson().fromJson(msg.obj.toString(), PaymentResponse.class);
        // A rejected code only clears the input and keeps the dialog open for another try. Past
        // this check, the dialog is dismissed whatever follows.
        if (response.status.code != YqgResponseCode.COMMON_SUCCESS.code) {
            // 提交验证码失败
            withdrawDialog.clearVerificationCode();
            AppLogger.getInstance().error(response.status.code + ", " + response.status.detail);
            ToastUtils.showError(this, response.status.detail);
            return;
        }
        withdrawDialog.dismiss();
        // Even after a successful verify, a session id that differs from the stored Payment's
        // stops the flow with an error, and no success screen is shown.
        if (!response.paymentSessionId.equals(YqgApplication.userSession.payment.paymentSessionId)) {
            AppLogger.getInstance().error("服务器繁忙，请稍后再试");
            ToastUtils.showError(this, "服务器繁忙，请稍后再试");
            return;
        }
        // 跳转到提现成功界面
        jumpToSuccess();
        setResult(2001);
        finish();
    }

    final void processDemandRedeemResponse(Message msg) {
        // Balance mode is done once the redeem succeeds. Bank mode continues with a withdraw
        // request only for LIANLIAN cards. For any other service type it only logs, leaving the
        // screen open with the loading dialog already closed.
        if (msg.arg1 != 9527) {
            AppLogger.getInstance().warn("位置消息: " + msg.toString());
            return;
        }
        PaymentResponse response =
                new Gson().fromJson(msg.obj.toString(),
                        PaymentResponse.class);
        if (response.status.code != YqgResponseCode.COMMON_SUCCESS.code) {
            AppLogger.getInstance().error(
                    response.status.code + ", " + response.status.detail);
            ToastUtils.showError(this, response.status.detail);
            return;
        }
        if (this.isWithdrawToBank) {
            if (bankAccount.paymentServiceType == PaymentServiceType.LIANLIAN) {
                showLoadingDialog();
                sendVirtualAccountWithdrawRequest();
            } else {
                AppLogger.getInstance().error("未支持支付平台" + bankAccount.paymentServiceType);
            }
        } else {
            jumpToSuccess();
            setResult(2001);
            finish();
        }
    }

}
