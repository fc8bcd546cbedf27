/*
 * Runs a recharge screen for a funding account in two steps: an SMS-code request, then a
 * confirmation. The amount is either preset through the arguments or typed by the user. The screen
 * also shows the linked card, its limits and the receiving account. Tapping the code button checks
 * the amount against the card's single and daily limits, requests a code and keeps the returned
 * payment id. Confirming needs a six-digit code, that id and the ticked agreement box, and the
 * server's result opens either a processing screen or a result screen. A link in the agreement
 * text loads contracts into a bottom sheet whose rows open preview pages.
 */
package com.lanvano.yqg.jryzt.purchase;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.bananalibrary.common.imageLoader.ImageLoader;
import com.lanvano.bananalibrary.common.imageLoader.ImageRequestWrapper;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.utils.CollectionUtils;
import com.lanvano.supertoolkit.utils.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.CountdownTimer;
import com.lanvano.yqg.common.YqgBaseFragment;
import com.lanvano.yqg.common.network.callback.ActivityApiCallback;
import com.lanvano.yqg.jryzt.adapters.ContractSheetAdapter;
import com.lanvano.yqg.jryzt.models.ContractBean;
import com.lanvano.yqg.jryzt.models.TranType;
import com.lanvano.yqg.jryzt.models.YZTContractType;
import com.lanvano.yqg.jryzt.models.YZTPaymentPurpose;
import com.lanvano.yqg.jryzt.models.response.ContractListResponse;
import com.lanvano.yqg.jryzt.models.response.RechargeOrWithdrawResultResponse;
import com.lanvano.yqg.jryzt.models.response.VerificationCodeResponse;
import com.lanvano.yqg.jryzt.models.response.YZTBankCardInfoResponse;
import com.lanvano.yqg.yqg.utilities.AccountNumberMasker;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Arguments come from newInstance and are read in onCreate. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView, so bound fields are usable only between those
 * two calls.
 */
public class YZTRechargeFragment extends YqgBaseFragment {
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(com.lanvano.YqgAndroid.R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(com.lanvano.YqgAndroid.R.id.et_recharge_amount)
    EditText etRechargeAmount;
    @BindView(com.lanvano.YqgAndroid.R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.item_payment_way)
    YqgCommonItemView itemPaymentWay;
    @BindView(R.id.item_recharge_amount)
    YqgCommonItemView itemRechargeAmount;
    @BindView(R.id.iv_receiver_bank_logo)
    ImageView ivReceiverBankLogo;
    @BindView(R.id.tv_amount_mark)
    TextView tvAmountMark;
    @BindView(R.id.tv_invest_agreements)
    TextView tvInvestAgreements;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_receiver_bank_name)
    TextView tvReceiverBankName;
    @BindView(R.id.tv_receiver_bank_number)
    TextView tvReceiverBankNumber;
    @BindView(R.id.tv_recharge_limit)
    TextView tvRechargeLimit;
    private String productCompanyCode;
    private String productId;

    /**
     * Built in onViewCreated because it wraps btnGetVerificationCode, which must already be bound.
     * It is started only when a code request succeeds.
     */
    private CountdownTimer countDownTimer;
    //充值金额（元）
    long amount;
    //该笔充值订单的唯一识别码，接口【充值/提现】会使用
    private String paymentId;
    /**
     * Read from the arguments. setupViews reads it and its jryztBankConfigVO directly, so the
     * fragment expects it to be supplied, while checkRechargeLimits treats null as a reason to
     * block.
     */
    private YZTBankCardInfoResponse.BankInfo bankInfo;

    private Unbinder viewUnbinder;
    private ContractSheetAdapter contractAdapter;
    /**
     * Replaced by a new dialog each time the contract list loads; onContractPreview dismisses
     * whichever one is current.
     */
    private BottomSheetDialog protocolSheet;
    /**
     * Captured from the input in rechargeConfirm and read later by submitRecharge, so the
     * submitted code is the one that passed the length check.
     */
    private String verificationCode;

    /**
     * Packs the arguments under the keys onCreate reads back. An amount of 0 or less puts the
     * screen in typed-amount mode.
     */
    public static YZTRechargeFragment newInstance(String prodComCode, String productId, long amount,
                                                  YZTBankCardInfoResponse.BankInfo bankInfo) {
        YZTRechargeFragment rechargeFragment = new YZTRechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("prodComCode", prodComCode);
        bundle.putLong("amount", amount);
        bundle.putSerializable("bankCardInfo", bankInfo);
        bundle.putString("productId", productId);
        rechargeFragment.setArguments(bundle);
        return rechargeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: amount 0 selects typed-amount mode, and
        // bankInfo stays null.
        if (getArguments() != null) {
            productCompanyCode = getArguments().getString("prodComCode");
            amount = getArguments().getLong("amount");
            productId = getArguments().getString("productId");
            bankInfo = (YZTBankCardInfoResponse.BankInfo) getArguments().getSerializable("bankCardInfo");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCountDownTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_yzt_recharge_fragment, container, false);
        // Binding must come before setupViews, which reads every bound view.
        viewUnbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * Guards against re-entry: replacing or deleting text in afterTextChanged fires the watcher
     * again, and while this flag is true that nested call returns without parsing.
     */
    boolean formattingAmount = false;

    private void setupViews() {
        setupAgreementText();
        // A positive preset amount becomes a fixed label and the input and its mark are hidden.
        // Otherwise the label is blank and the input is shown.
        itemRechargeAmount.setRightLabelText(amount > 0 ? String.format("%s 元", AmountFormatter.formatAmount(amount, 2)) : "");
        etRechargeAmount.setVisibility(amount > 0 ? View.GONE : View.VISIBLE);
        tvAmountMark.setVisibility(amount > 0 ? View.GONE : View.VISIBLE);
        if (amount <= 0) {
            etRechargeAmount.requestFocus();
            // Only digits and commas can be keyed, which matches the grouped form the watcher
            // writes back.
            etRechargeAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
            etRechargeAmount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ((s.toString().contains("."))) {
                        // Keeps at most two digits after the point. With "12.345" the point is at
                        // index 2 and 6 - 1 - 2 = 3 > 2, so the text is cut at index 5, giving
                        // "12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            etRechargeAmount.setText(s);
                            etRechargeAmount.setSelection(s.length());
                        }
                    }
                    // A leading point gets a zero in front, and the cursor goes after "0.".
                    if (s.toString().trim().startsWith(".")) {
                        s = "0" + s;
                        etRechargeAmount.setText(s);
                        etRechargeAmount.setSelection(2);
                        return;
                    }
                    // A leading zero followed by anything but a point is cut back to the single
                    // "0", e.g. "05" becomes "0".
                    if (s.toString().startsWith("0")) {
                        if (s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                etRechargeAmount.setText(s.subSequence(0, 1));
                                etRechargeAmount.setSelection(1);
                                return;
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.length();
                    // Text starting with 0 is emptied. The replace fires the watcher again, and
                    // that nested call sees empty text, so amount becomes 0.
                    if (s.toString().startsWith("0")) {
                        s.replace(0, len, "");
                        return;
                    }
                    // Empty text resets amount to 0 and returns early.
                    if (TextUtils.isEmpty(s.toString())) {
                        amount = 0;
                    }
                    // Past the empty-text reset above, nested calls made while formatting are
                    // ignored.
                    if (formattingAmount || TextUtils.isEmpty(s.toString())) {
                        return;
                    }
                    formattingAmount = true;
                    // Only text without a point is parsed and regrouped; text containing a point
                    // leaves amount as it was.
                    if (!s.toString().contains(".")) {
                        try {
                            // Commas are stripped before parsing, so "12,345" yields 12345, which
                            // formatGroupedLong with 0 decimals turns back into grouped text.
                            amount = Long.parseLong(s.toString().replace(",", ""));
                            String formatedAmount = AmountFormatter.formatGroupedLong(amount, 0);
                            // The length check counts commas too. Past 10 characters, the
                            // character just before the cursor is deleted instead of regrouping,
                            // and amount is parsed again from what remains.
                            if (s.length() > 10) {
                                s.delete(etRechargeAmount.getSelectionStart() - 1, etRechargeAmount.getSelectionStart());
                                amount = Long.parseLong(s.toString().replace(",", ""));
                            } else {
                                s.replace(0, s.length(), formatedAmount);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs on both the normal path and the exception path, because the catch does
                    // not return.
                    formattingAmount = false;
                }
            });
        }
        // Joins the bank name with the last four digits in parentheses, e.g. "1234" is shown as
        // "(1234)" after the name.
        itemPaymentWay.setRightLabelText(String.format("%s(%s)", bankInfo.jryztBankConfigVO.name,
                bankInfo.bankAccountLastFourDig));
        itemPaymentWay.setMiddleIcon(bankInfo.jryztBankConfigVO.logoUrl);

        // Both limits are decimal values shown grouped with two decimals. checkRechargeLimits
        // compares the amount against these same two fields.
        tvRechargeLimit.setText(String.format("本次最多可充值%s元，今日还可以充值%s元",
                AmountFormatter.formatGroupedAmount(bankInfo.jryztBankConfigVO.singleTransactionLimit, 2),
                AmountFormatter.formatGroupedAmount(bankInfo.jryztBankConfigVO.dailyLimit, 2)));
        ImageLoader.getInstance().loadImage(activity, bankInfo.prodComLogoUrl, ivReceiverBankLogo,
                new ImageRequestWrapper<com.bumptech.glide.c_2>() {
            @Override
            public com.bumptech.glide.c_2 wrap(com.bumptech.glide.c_2 originTarget) {
                return originTarget
                        .a(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                // On a load failure the view falls back to bank_default. Returning
                                // false leaves the request's own failure handling in place.
                                ivReceiverBankLogo.setImageResource(R.drawable.bank_default);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache,
                                                           boolean isFirstResource) {
                                ivReceiverBankLogo.setImageResource(R.drawable.bank_default);
                                return false;
                            }
                        });
            }
        });
        tvReceiverBankName.setText(bankInfo.prodComName);
        // The electronic account number is masked before it is displayed.
        tvReceiverBankNumber.setText(AccountNumberMasker.maskAccountNumber(bankInfo.electronicAccountNo));
        tvPhoneNumber.setText(String.format("确保您尾号%s的手机号在身边", bankInfo.mobileLastFourDig));
        // Runs last, so in typed-amount mode it takes focus away from the amount input that
        // requested it earlier.
        etVerificationCode.requestFocus();
    }

    /**
     * Only the appended part is clickable. The prefix has 7 characters, so start is 7, and after
     * the 4-character suffix end is 11.
     */
    private void setupAgreementText() {
        final SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        int start = builder.length();
        builder.append("相关协议");
        int end = builder.length();
        builder.setSpan(new AgreementLinkSpan() {
            @Override
            public void onClick(View widget) {
                // The loading dialog shown here is closed by onFinish in fetchContracts.
                activity.showLoadingDialog();
                fetchContracts();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tvInvestAgreements.setMovementMethod(LinkMovementMethod.getInstance());
        tvInvestAgreements.setText(builder);
    }

    final void fetchContracts() {
        // Asks for the PAYMENT-type contracts of the current product. The list goes to
        // showContracts, and onFinish closes the loading dialog opened by the link tap.
        commonHelper.getContractList(productId, YZTContractType.PAYMENT.name())
                .subscribe(new ActivityApiCallback<ContractListResponse>(activity) {
                    @Override
                    public void onSuccess(ContractListResponse response) {
                        showContracts(response.body);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoadingDialog();
                    }
                });
    }

    private void showContracts(List<ContractBean> body) {
        // A null or empty list is only logged, and no sheet appears.
        if (CollectionUtils.isEmpty(body)) {
            AppLogger.getInstance().log("支付协议不能为空！！");
            return;
        }
        showContractSheet(body);
    }

    private void showContractSheet(List<ContractBean> contractBeans) {
        // A new dialog is created on every load, and the field is pointed at it.
        protocolSheet = new BottomSheetDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_protocol_list, null);
        bindContractSheet(contentView, contractBeans);
        protocolSheet.setContentView(contentView);
        // design_bottom_sheet is the container inside the material bottom sheet dialog. Making it
        // transparent lets the inflated layout's own background show, and its peek height is set
        // to half the screen.
        View view = protocolSheet.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior.from(view).setPeekHeight(ScreenUtils.getScreenHeight(activity) / 2);
        protocolSheet.setCancelable(true);
        protocolSheet.setCanceledOnTouchOutside(true);
        protocolSheet.show();
        // The window spans the full width and half the screen height; for example, a 1920 px
        // screen gives 960 px.
        protocolSheet.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity) / 2);
        protocolSheet.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void bindContractSheet(View contentView, List<ContractBean> contractBeans) {
        RecyclerView contractList = contentView.findViewById(R.id.rv_bottom_sheet_list);
        TextView sheetTitle = contentView.findViewById(R.id.sheet_title);
        sheetTitle.setText("协议列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contractList.setHasFixedSize(true);
        contractList.setLayoutManager(layoutManager);
        // The adapter is kept in a field because onContractPreview looks up rows by position
        // through it.
        contractList.setAdapter(contractAdapter = new ContractSheetAdapter(activity,
                R.layout.item_invest_protocol_bottom_sheet,
                contractBeans));
        contractAdapter.setOnItemClickListener((view, position) -> onContractPreview(view, position));
    }

    private void onContractPreview(View v, int position) {
        // The sheet is dismissed first. A page opens only when the tapped row exists and has a
        // non-empty preview URL.
        if (protocolSheet != null && protocolSheet.isShowing()) {
            protocolSheet.dismiss();
        }
        if (contractAdapter.getItem(position) != null && !TextUtils.isEmpty(contractAdapter.getItem(position)
                .previewContractUrl)) {
            activity.openWebPage(contractAdapter.getItem(position).previewContractUrl);
        }
    }

    private void initCountDownTimer() {
        // Built with 60000 and 1000, transparent backgrounds in both states, counting text "%d"
        // and finish text "重新发送".
        countDownTimer = new CountdownTimer(btnGetVerificationCode, 60000, 1000)
                .setCountingBackground(android.R.color.transparent)
                .setIdleBackground(android.R.color.transparent)
                .setFinishText("重新发送")
                .setCountingTextFormat("%d");
    }


    private void requestVerificationCode() {
        // Sends the company code, purpose FUND and the current amount in yuan. The response body
        // becomes paymentId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("prodComCode", productCompanyCode);
        map.put("paymentPurpose", TranType.FUND);
        map.put("amount", amount);
        commonHelper.getRechargeVerificationCode(map)
                .subscribe(new ActivityApiCallback<VerificationCodeResponse>(activity) {
                    @Override
                    public void onSuccess(VerificationCodeResponse response) {
                        // The countdown starts on any successful response. If the body is null,
                        // paymentId keeps its earlier value.
                        countDownTimer.start();
                        if (response.body != null) {
                            paymentId = response.body;
                        }
                    }

                    @Override
                    protected void onError(Throwable e, VerificationCodeResponse response) {
                        super.onError(e, response);
                        // The server's status detail is shown as the error message.
                        ToastUtils.showToast(activity, response.status.detail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoadingDialog();
                    }
                });

    }

    @OnClick(com.lanvano.YqgAndroid.R.id.btn_get_verification_code)
    protected void getVerificationCode() {
        // Rapid repeated taps are ignored.
        if (BaseActivity.isFastClick()) {
            return;
        }
        // checkRechargeLimits shows its own toast (except when bankInfo is null) and returns true
        // to block the request.
        if (checkRechargeLimits()) {
            return;
        }
        MobclickAgent.onEvent(activity, "onlinerecharge_btn_smscode", paymentId);
        //用户重新获取验证码时输入框聚焦
        etVerificationCode.setFocusableInTouchMode(true);
        etVerificationCode.setClickable(true);
        activity.showLoadingDialog();
        requestVerificationCode();
    }

    /**
     * Returns true to block. For example, amount 6000 against a single limit of 5000 gives
     * compareTo < 0, which shows the single-limit toast. The daily limit is checked only after the
     * single limit passes, and amount 0 from empty input fails the first check.
     */
    private boolean checkRechargeLimits() {
        if (bankInfo == null) {
            return true;
        }
        if (amount < 1) {
            ToastUtils.showToast(activity, "请输入充值金额");
            return true;
        }
        //若单笔限额、单日限额小于充值金额
        BigDecimal rechargeAmount = new BigDecimal(amount);
        if (bankInfo.jryztBankConfigVO.singleTransactionLimit.compareTo(rechargeAmount) < 0) {
            ToastUtils.showToast(activity, "单笔充值超限额，可选择转账充值");
            return true;
        }
        if (bankInfo.jryztBankConfigVO.dailyLimit.compareTo(rechargeAmount) < 0) {
            ToastUtils.showToast(activity, "单日充值超限额，可选择转账充值");
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_confirm)
    public void rechargeConfirm() {
        // Any six characters pass after trimming. The checks run in order (code, payment id,
        // agreement), and only the first failure is shown.
        verificationCode = etVerificationCode.getText().toString().trim();
        if (verificationCode.length() != 6) {
            ToastUtils.showToast(activity, String.format("请正确输入%d位验证码", 6));
            return;
        }
        // paymentId is set only by a successful code request, so confirming before one fails here.
        if (TextUtils.isEmpty(paymentId)) {
            ToastUtils.showToast(activity, "请重新发送短信验证码");
            return;
        }
        if (!cbProtocol.isChecked()) {
            ToastUtils.showToast(activity, "请确认您已阅读并同意相关协议");
            return;
        }
        MobclickAgent.onEvent(activity, "onlinerecharge_btn_confirm", productId);
        activity.showLoadingDialog();
        submitRecharge();
    }

    private void submitRecharge() {
        HashMap<String, Object> map = new HashMap<>();
        // The amount is not sent again; the request carries only the id from the code step and the
        // typed code.
        map.put("jryztPaymentId", paymentId);
        map.put("verificationCode", this.verificationCode);
        commonHelper.confirmRecharge(map)
                .subscribe(new ActivityApiCallback<RechargeOrWithdrawResultResponse>(activity) {
                    @Override
                    public void onSuccess(RechargeOrWithdrawResultResponse response) {
                        // A null body ends the flow quietly, apart from onFinish closing the
                        // loading dialog.
                        if (response.body == null) {
                            return;
                        }
                        handleRechargeResult(response.body);
                    }

                    @Override
                    protected void onError(Throwable e, RechargeOrWithdrawResultResponse response) {
                        super.onError(e, response);
                        ToastUtils.showToast(activity, response.status.detail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoadingDialog();
                    }
                });
    }

    private void handleRechargeResult(RechargeOrWithdrawResultResponse.BodyBean body) {
        // Results for any purpose other than FUND are ignored.
        if (body.paymentPurpose != YZTPaymentPurpose.FUND) {
            return;
        }
        // PAYING opens the processing screen and finishes the host activity. SUCCEED and FAILED
        // open the result screen without finishing it, and other statuses do nothing.
        switch (body.paymentStatus) {
            case PAYING:
                ProcessingActivity.Companion.launch(activity, body.paymentPurpose.name(), paymentId, productId);
                activity.finish();
                break;
            case SUCCEED:
            case FAILED:
                YZTRechargeResultActivity.start(activity, body.paymentStatus.toString(), body.resultMessage, productId);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be used.
        viewUnbinder.unbind();
    }

    /**
     * Shared link style: highlight color and no underline. Each instance supplies its own onClick.
     */
    abstract class AgreementLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(activity, R.color.yqg_text_high_light_color));
            ds.setUnderlineText(false);
        }
    }

}
