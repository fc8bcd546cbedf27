/*
 * Runs a recharge screen. The amount comes either from the arguments or, when that is not
 * positive, from an input field that groups its digits as you type. The card passed in fills the
 * payment row, the receiver rows and the limit text. Asking for an SMS code first checks the
 * amount against the card's single and daily limits, then starts a 60-second resend countdown and
 * keeps the paymentId the server returns. Confirming needs a six-digit code, that paymentId and
 * the ticked agreement box, then sends the code and routes a FUND result to a processing or result
 * screen. Tapping the agreement link loads payment contracts into a half-screen bottom sheet whose
 * items open their preview URL.
 */
package com.lanvano.yqg.trade;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.ContractSheetAdapter;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.models.ContractBean;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.YZTContractType;
import com.lanvano.yqg.models.YZTPaymentPurpose;
import com.lanvano.yqg.models.response.ContractListResponse;
import com.lanvano.yqg.models.response.RechargeOrWithdrawResultResponse;
import com.lanvano.yqg.models.response.VerificationCodeResponse;
import com.lanvano.yqg.models.response.YZTBankCardInfoResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.ResendCountDownTimer;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Lifecycle order matters here: onCreate reads the arguments, onCreateView binds views and fills
 * them, onViewCreated builds the countdown, and onDestroyView cancels it and unbinds.
 */
public class YZTRechargeFragment extends YqgBaseFragment {

    @BindView(R.id.item_recharge_amount)
    YqgCommonItemView itemRechargeAmount;
    @BindView(R.id.item_payment_way)
    YqgCommonItemView itemPaymentWay;
    @BindView(R.id.tv_recharge_limit)
    TextView tvRechargeLimit;
    @BindView(R.id.iv_receiver_bank_logo)
    ImageView ivReceiverBankLogo;
    @BindView(R.id.tv_receiver_bank_name)
    TextView tvReceiverBankName;
    @BindView(R.id.tv_receiver_bank_number)
    TextView tvReceiverBankNumber;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(com.lanvano.YqgAndroid.R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(com.lanvano.YqgAndroid.R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R.id.tv_invest_agreements)
    TextView tvInvestAgreements;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_recharge_amount)
    EditText etRechargeAmount;
    @BindView(R.id.tv_amount_mark)
    TextView tvAmountMark;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Built in onViewCreated and started only after a code request succeeds.
     */
    private ResendCountDownTimer countDownTimer;
    private String prodComCode;
    private String productId;
    /**
     * Filled only by a successful code request; rechargeConfirm refuses to submit while it is
     * empty, and submitRecharge sends it as jryztPaymentId.
     */
    private String paymentId;
    private YZTBankCardInfoResponse.BankInfo bankInfo;
    /**
     * Starts as the argument value; when no positive amount was passed, the TextWatcher overwrites
     * it with the number parsed from the field with commas removed.
     */
    long amount;
    /**
     * Captured, trimmed, at confirm time and sent by submitRecharge.
     */
    private String verificationCode;
    /**
     * Replaced each time the contract sheet opens; onContractClick dismisses it.
     */
    private BottomSheetDialog protocolDialog;
    private ContractSheetAdapter contractAdapter;

    /**
     * Packs the values into a Bundle under the keys onCreate reads back. populateViews reads
     * bankCardInfo and its bank config directly, so both must be non-null.
     */
    public static YZTRechargeFragment newInstance(String prodComCode, String productId, long amount,
            YZTBankCardInfoResponse.BankInfo bankCardInfo) {

        YZTRechargeFragment fragment = new YZTRechargeFragment();
        Bundle args = new Bundle();
        args.putString("prodComCode", prodComCode);
        args.putLong("amount", amount);
        args.putSerializable("bankCardInfo", bankCardInfo);
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, so amount 0 makes the screen show the
        // input field.
        if (getArguments() != null) {
            prodComCode = getArguments().getString("prodComCode");
            amount = getArguments().getLong("amount");
            productId = getArguments().getString("productId");
            bankInfo = (YZTBankCardInfoResponse.BankInfo) getArguments().getSerializable("bankCardInfo");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The timer drives btnGetVerificationCode, which is bound in onCreateView, and that runs
        // before this method.
        setupCountDown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_yzt_recharge_fragment, container, false);
        // Binding must come before populateViews, which writes to every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        populateViews();
        return rootView;
    }

    private void populateViews() {
        setupAgreementText();
        // A preset positive amount becomes a fixed label and hides the input field and its mark; a
        // value of 0 or below leaves the label empty and shows the field.
        itemRechargeAmount.setRightLabelText(amount > 0 ? String.format("%s 元", MoneyFormatter.formatAmount(amount, 2)) : "");
        etRechargeAmount.setVisibility(amount > 0 ? View.GONE : View.VISIBLE);
        tvAmountMark.setVisibility(amount > 0 ? View.GONE : View.VISIBLE);
        if (amount <= 0) {
            etRechargeAmount.requestFocus();
            // Only digits and commas are accepted, so the commas the watcher inserts when grouping
            // stay valid input.
            etRechargeAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
            etRechargeAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Cuts anything past two decimal places: for "12.345", 6 - 1 - 2 = 3 > 2, so
                    // the text becomes the first indexOf(".") + 3 characters, "12.34".
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            etRechargeAmount.setText(s);
                            etRechargeAmount.setSelection(s.length());
                        }
                    }
                    // A leading dot gets a zero in front, so ".5" becomes "0.5" with the cursor
                    // placed after "0.".
                    if (s.toString().trim().startsWith(".")) {
                        s = "0" + s;
                        etRechargeAmount.setText(s);
                        etRechargeAmount.setSelection(2);
                        return;
                    }
                    // A leading zero followed by anything other than a dot is cut back to "0", so
                    // "05" becomes "0".
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            etRechargeAmount.setText(s.subSequence(0, 1));
                            etRechargeAmount.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int textLen = s.length();
                    // Any text that starts with zero is cleared entirely. Replacing the Editable
                    // fires this watcher again, and that nested pass sees an empty field.
                    if (s.toString().startsWith("0")) {
                        s.replace(0, textLen, "");
                        return;
                    }
                    // An emptied field holds no amount, as before anything is typed.
                    if (s.length() == 0) {
                        amount = 0;
                    }
                    // The replace calls below fire this watcher again; the flag makes those nested
                    // passes return without reformatting.
                    if (isFormatting || TextUtils.isEmpty(s.toString())){
                        return;
                    }

                    isFormatting = true;
                    // Only text without a dot is parsed and regrouped. Typing "12345" sets amount
                    // to 12345 and replaces the text with its grouped form, which has no decimals.
                    if(!s.toString().contains(".")){
                        try {
                            //字符串转数字
                            amount = Long.parseLong(s.toString().replace(",", ""));
                            String formattedLeftLimit = MoneyFormatter.formatGrouped(amount, 0);
                            // The length count includes commas. For example, "12,345,678" is 10
                            // characters and is kept; one more digit gives 11, so the character
                            // just before the cursor is deleted and amount is parsed again from
                            // what remains, without regrouping.
                            if (s.length() > 10) {
                                //超过10位时删除光标前刚输入的字符
                                s.delete(etRechargeAmount.getSelectionStart()-1,etRechargeAmount.getSelectionStart());
                                amount = Long.parseLong(s.toString().replace(",", ""));
                            } else {
                                s.replace(0, s.length(), formattedLeftLimit);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }

                    // Cleared after the pass so the next edit by the user is formatted again.
                    isFormatting = false;
                }
            });
        }
        // The payment row shows the bank name with the card's last four digits, plus the bank
        // logo.
        itemPaymentWay.setRightLabelText(String.format("%s(%s)", bankInfo.jryztBankConfigVO.name, bankInfo.bankAccountLastFourDig));
        itemPaymentWay.setMiddleIcon(bankInfo.jryztBankConfigVO.logoUrl);
        // The limits are shown with two decimals; validateRecharge checks the amount against these
        // same two values.
        tvRechargeLimit.setText(String.format("本次最多可充值%s元，今日还可以充值%s元", MoneyFormatter.formatGrouped(bankInfo.jryztBankConfigVO.singleTransactionLimit, 2),
                MoneyFormatter.formatGrouped(bankInfo.jryztBankConfigVO.dailyLimit, 2)));
        ImageViewExtKt.loadResized(ivReceiverBankLogo, bankInfo.prodComLogoUrl, R.drawable.bank_default, R.drawable.bank_default);
        tvReceiverBankName.setText(bankInfo.prodComName);
        // Only a masked form of the receiving account number is shown.
        tvReceiverBankNumber.setText(MaskUtils.maskCardNumber(bankInfo.electronicAccountNo));
        tvPhoneNumber.setText(String.format("确保您尾号%s的手机号在身边", bankInfo.mobileLastFourDig));
        etVerificationCode.requestFocus();
    }

    /**
     * Builds the agreement sentence so that only the appended tail, between protocolStart and
     * protocolEnd, can be tapped. A tap shows the loading indicator and calls loadContracts.
     */
    private void setupAgreementText() {
        SpannableStringBuilder investAgreements = new SpannableStringBuilder();
        investAgreements.append("我已阅读并同意");
        int protocolStart = investAgreements.length();
        investAgreements.append("相关协议");
        int protocolEnd = investAgreements.length();
        investAgreements.setSpan(new ClickableAgreementSpan() {
            @Override
            public void onClick(View widget) {
                YZTRechargeFragment.this.activity.showLoading();
                YZTRechargeFragment.this.loadContracts();
            }
        }, protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan gets no taps.
        tvInvestAgreements.setMovementMethod(LinkMovementMethod.getInstance());
        tvInvestAgreements.setText(investAgreements);
    }

    /**
     * Requests the PAYMENT contracts for productId. onFinish dismisses the loading indicator that
     * the span click showed.
     */
    final void loadContracts() {
        apiService.listContracts(productId, YZTContractType.PAYMENT.name()).subscribe(new ErrorStatusCallback<ContractListResponse>(activity) {
            @Override
            public void onSuccess(ContractListResponse response) {
                YZTRechargeFragment.this.showContracts(response.body);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                YZTRechargeFragment.this.activity.dismissLoading();
            }
        });
    }

    /**
     * An empty list is only logged, and no sheet opens.
     */
    private void showContracts(List<ContractBean> contractBeanList) {
        if (CollectionUtils.isEmpty(contractBeanList)) {
            AppLogger.getInstance().log("支付协议不能为空！！");
            return;
        }
        showProtocolSheet(contractBeanList);
    }

    /**
     * Creates a new dialog on every call, so each tap on the agreement link builds a new sheet
     * with a new adapter.
     */
    private void showProtocolSheet(List<ContractBean> contractBeanList) {
        protocolDialog = new BottomSheetDialog(activity);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_protocol_list, null);
        setupContractList(contentView, contractBeanList);

        protocolDialog.setContentView(contentView);
        // design_bottom_sheet is the Material sheet container; clearing its background lets the
        // inflated layout's own background show. The peek height is set to half the screen height.
        View container = protocolDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        // 设置背景为透明
        container.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior.from(container).setPeekHeight(ScreenUtils.getScreenHeight(activity) / 2);
        protocolDialog.setCancelable(true);
        protocolDialog.setCanceledOnTouchOutside(true);
        protocolDialog.show();
        //在底部弹出框显示后设置宽高
        protocolDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity) / 2);
        protocolDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Fills the sheet's vertical list with the contracts. Each item click goes to onContractClick,
     * which looks up the item in this adapter.
     */
    private void setupContractList(View contentView, List<ContractBean> contractBeanList) {
        RecyclerView rvContractList = contentView.findViewById(R.id.rv_bottom_sheet_list);
        TextView sheetTitle = contentView.findViewById(R.id.sheet_title);
        sheetTitle.setText("协议列表");
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvContractList.setHasFixedSize(true);
        rvContractList.setLayoutManager(manager);
        contractAdapter = new ContractSheetAdapter(activity, R.layout.item_invest_protocol_bottom_sheet, contractBeanList);
        rvContractList.setAdapter(contractAdapter);
        contractAdapter.setOnItemClickListener((view, position) -> onContractClick(view, position));
    }

    /**
     * Closes the sheet first, then opens the item's preview URL through the host activity. An item
     * with no URL only closes the sheet.
     */
    private void onContractClick(View view, int position) {
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
        if (contractAdapter.getItem(position) != null && !TextUtils.isEmpty(contractAdapter.getItem(position).previewContractUrl)) {
            activity.handleUrl(contractAdapter.getItem(position).previewContractUrl);
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks on the get-code button, with transparent backgrounds,
     * and shows the resend text when it finishes.
     */
    private void setupCountDown() {
        countDownTimer = new ResendCountDownTimer(btnGetVerificationCode, 60000, 1000)
                .setFinishBackground(android.R.color.transparent)
                .setTickBackground(android.R.color.transparent)
                .setFinishText("重新发送")
                .setTickFormat("%d");
    }

    /**
     * Sends prodComCode, TranType.FUND and the current amount. On success it starts the countdown
     * and keeps a non-null body as paymentId; on failure it toasts the server's detail. onFinish
     * dismisses the loading indicator shown by getVerificationCode.
     */
    private void requestVerificationCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("prodComCode", prodComCode);
        params.put("paymentPurpose", TranType.FUND);
        params.put("amount", amount);
        apiService.sendPaymentVerificationCode(params).subscribe(new ErrorStatusCallback<VerificationCodeResponse>(activity) {
            @Override
            public void onSuccess(VerificationCodeResponse response) {
                YZTRechargeFragment.this.countDownTimer.start();
                if (response.body != null) {
                    YZTRechargeFragment.this.paymentId = response.body;
                }
            }

            @Override
            protected void onFailure(Throwable throwable, VerificationCodeResponse data) {
                super.onFailure(throwable, data);
                ToastUtils.show(YZTRechargeFragment.this.activity, data.status.detail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                YZTRechargeFragment.this.activity.dismissLoading();
            }
        });
    }

    @OnClick(com.lanvano.YqgAndroid.R.id.btn_get_verification_code)
    protected void getVerificationCode() {
        // Drops taps that come too close together before any validation or request.
        if (BaseActivity.isFastDoubleClick()) return;

        // validateRecharge returns true when the request must not go ahead.
        if (validateRecharge()) return;

        MobclickAgent.onEvent(activity, "onlinerecharge_btn_smscode", paymentId);
        // Makes the code field editable by touch once a code is being requested.
        etVerificationCode.setFocusableInTouchMode(true);
        etVerificationCode.setClickable(true);
        activity.showLoading();
        requestVerificationCode();
    }

    /**
     * Returns true to block the request. A missing bankInfo blocks it without a message; an amount
     * below 1 asks for input. Otherwise the amount is compared as a BigDecimal with each limit,
     * and only an amount strictly greater fails. For a limit of 5000, 5000 passes (compareTo gives
     * 0) and 5001 is blocked.
     */
    private boolean validateRecharge() {

        if (bankInfo == null) return true;

        if (amount < 1) {
            ToastUtils.show(activity, "请输入充值金额");
            return true;
        }
        BigDecimal rechargeAmount = new BigDecimal(amount);
        if (bankInfo.jryztBankConfigVO.singleTransactionLimit.compareTo(rechargeAmount) < 0) {
            ToastUtils.show(activity, "单笔充值超限额，可选择转账充值");
            return true;
        }

        if (bankInfo.jryztBankConfigVO.dailyLimit.compareTo(rechargeAmount) < 0) {
            ToastUtils.show(activity, "单日充值超限额，可选择转账充值");
            return true;
        }
        return false;
    }

    /**
     * Checks in order: the trimmed code has exactly 6 characters, a paymentId came from a code
     * request, and the agreement box is ticked. The first check that fails toasts and stops.
     */
    @OnClick(R.id.btn_confirm)
    public void rechargeConfirm() {
        verificationCode = etVerificationCode.getText().toString().trim();
        if (verificationCode.length() != 6) {
            ToastUtils.show(activity, String.format("请正确输入%d位验证码", 6));
            return;
        }
        if (TextUtils.isEmpty(paymentId)) {
            ToastUtils.show(activity, "请重新发送短信验证码");
            return;
        }
        if (!cbProtocol.isChecked()) {
            ToastUtils.show(activity, "请确认您已阅读并同意相关协议");
            return;
        }
        MobclickAgent.onEvent(activity, "onlinerecharge_btn_confirm", productId);
        activity.showLoading();
        submitRecharge();
    }

    /**
     * Sends the stored paymentId with the code. A null body is ignored, and failures toast the
     * server's detail.
     */
    private void submitRecharge() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("jryztPaymentId", paymentId);
        params.put("verificationCode", verificationCode);
        apiService.verifyPaymentVerificationCode(params).subscribe(new ErrorStatusCallback<RechargeOrWithdrawResultResponse>(activity) {
            @Override
            public void onSuccess(RechargeOrWithdrawResultResponse response) {
                if (response.body == null) return;
                YZTRechargeFragment.this.handleRechargeResult(response.body);
            }

            @Override
            protected void onFailure(Throwable throwable, RechargeOrWithdrawResultResponse data) {
                super.onFailure(throwable, data);
                ToastUtils.show(YZTRechargeFragment.this.activity, data.status.detail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                YZTRechargeFragment.this.activity.dismissLoading();
            }
        });
    }

    /**
     * Acts only on FUND payments. PAYING opens the processing screen and finishes the host
     * activity. SUCCEED and FAILED open the result screen and leave the host open. Any other
     * status does nothing.
     */
    private void handleRechargeResult(RechargeOrWithdrawResultResponse.BodyBean bodyBean) {
        if (bodyBean.paymentPurpose != YZTPaymentPurpose.FUND) {
            return;
        }
        switch (bodyBean.paymentStatus) {
            case PAYING:
                ProcessingActivity.launcher.start(activity, bodyBean.paymentPurpose.name(), paymentId, productId);
                activity.finish();
                break;
            case SUCCEED:
            case FAILED:
                YZTRechargeResultActivity.start(activity, bodyBean.paymentStatus.toString(),
                        bodyBean.resultMessage, productId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbind clears the button field it was built with.
        countDownTimer.cancel();
        unbinder.unbind();
    }

    /**
     * Draws the clickable agreement text in the highlight colour with no underline; each use
     * supplies its own onClick. As an inner class it reads the fragment's activity for the colour.
     */
    abstract class ClickableAgreementSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(activity, R.color.yqg_text_high_light_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Re-entry guard for the amount watcher's afterTextChanged; true only while that method is
     * rewriting the text.
     */
    boolean isFormatting = false;
}
