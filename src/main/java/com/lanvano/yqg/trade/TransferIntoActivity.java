/*
 * Lets the user enter an amount to move into the product whose productId arrives in the intent,
 * checks it against limits from a pre-purchase query, picks a bank coupon or lets the user pick
 * one, and submits the purchase after SMS verification. onCreate wires the amount field and loads
 * coupons once, while every onResume reloads the pre-purchase data, and that result fills the
 * labels and sets the confirm button's mode. Each edit passes through the TextWatcher into
 * updateCouponForAmount and updateConfirmButton. These share selectedCoupon, couponApplied,
 * couponDeclined and couponResultReceived with onActivityResult from the coupon picker, and the
 * coupon list itself lives in userSession.availableCouponList, which loading and sorting rewrite
 * in place. The confirm button either starts a recharge for the shortfall or requests an SMS code,
 * whose dialog leads to submitPurchase and then to a result or processing screen.
 */
package com.lanvano.yqg.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.adapters.ContractSheetAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.coupon.SelectCouponActivity;
import com.lanvano.yqg.models.ContractBean;
import com.lanvano.yqg.models.CouponDetail;
import com.lanvano.yqg.models.CouponType;
import com.lanvano.yqg.models.PrePurchase;
import com.lanvano.yqg.models.ResponseDisplayType;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.YZTPaymentPurpose;
import com.lanvano.yqg.models.YZTProductType;
import com.lanvano.yqg.models.event.EmptyEvent;
import com.lanvano.yqg.models.event.RechargeResultEvent;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.models.response.CouponDetailResponse;
import com.lanvano.yqg.models.response.PrePurchaseResponse;
import com.lanvano.yqg.models.response.PurchaseResponse;
import com.lanvano.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.dialog.SmsCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferIntoActivity extends YqgBaseActivity {

    @BindView(R.id.btn_invest_confirm)
    Button btnInvestConfirm;
    @BindView(R.id.tv_current_coupon_status)
    TextView tvCurrentCouponStatus;
    @BindView(R.id.ll_select_coupon)
    LinearLayout llSelectCoupon;
    @BindView(R.id.et_invest_amount)
    EditText etInvestAmount;
    @BindView(R.id.tv_invest_product_name)
    TextView tvInvestProductName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_amount_tips)
    TextView tvAmountTips;
    @BindView(R.id.tv_income_tips)
    TextView tvIncomeTips;
    @BindView(R.id.tv_invest_agreements)
    TextView tvInvestAgreements;
    @BindView(R.id.tv_bank_account_number)
    TextView tvBankAccountNumber;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;

    @BindView(R.id.tv_use_compound_hint)
    TextView tvUseCompoundHint;

    private BottomSheetDialog protocolSheetDialog;

    /**
     * Replaced by the intent extra in isProductIdProvided, and then sent with every pre-purchase,
     * coupon, SMS and purchase request.
     */
    private String productId = "";

    /**
     * Null until the first pre-purchase response arrives or a saved state restores it; later
     * responses are merged into this same object instead of replacing it.
     */
    private PrePurchase prePurchase;
    /**
     * Set from the field when confirm is pressed, and read later by the SMS dialog text and by the
     * purchase request.
     */
    private BigDecimal investAmount;
    /**
     * Set only in the insufficient-balance branch of updateConfirmButton; rechargeForShortfall
     * sends it and passes it on to the recharge screen.
     */
    private BigDecimal shortfallAmount;
    private SmsCodeDialog smsCodeDialog;
    private CouponDetail selectedCoupon;
    /**
     * Passed to the coupon picker so it can mark the current choice, and replaced by the id the
     * picker returns.
     */
    private String selectedCouponId;
    /**
     * 0 means the balance is short and confirm goes to recharge; 1 means confirm goes to the SMS
     * step, including when the amount is out of range.
     */
    private int investStatus;
    private ContractSheetAdapter contractAdapter;
    /**
     * Guards afterTextChanged against itself, because replacing the Editable's text fires the
     * watcher again while the first call is still running.
     */
    private boolean amountFormatting = false;
    //优惠券使用状态确认
    private boolean couponDeclined = false;
    //优惠券返回结果已收到
    private boolean couponResultReceived = false;
    //优惠券已经使用
    private boolean couponApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_transfer_into);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so the recharge and visibility events
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);

        // Also stores the intent's productId in the field as a side effect.
        if (!isProductIdProvided()) {
            finish();
        }
        // A restored pre-purchase makes onPrePurchaseLoaded refresh this object rather than build
        // a new one.
        if (savedInstanceState != null) {
            prePurchase = (PrePurchase) savedInstanceState.getSerializable("prePurchase");
        }
        setupAmountInput();
        // Coupons load once per creation, while pre-purchase data reloads on every resume.
        loadCouponDetail();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Saved only once a response has arrived, so restoring yields null otherwise.
        if (prePurchase != null) {
            outState.putSerializable("prePurchase", prePurchase);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    private void setupAmountInput() {
        // Only digits and commas are accepted by the key listener; the formatter below adds the
        // commas itself.
        etInvestAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
        etInvestAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //校验输入的金额是否符合标准
                if (s.toString().contains(".")) {
                    // Cuts anything past two decimal places, e.g. "12.345": the point is at index
                    // 2, 6 - 1 - 2 = 3 > 2, so the text becomes the first five characters "12.34".
                    // setText re-enters this watcher with the shortened text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2 + 1);
                        etInvestAmount.setText(s);
                        etInvestAmount.setSelection(s.length());
                    }
                }
                // ".5" becomes "0.5" with the caret at index 2, right after "0."; the return skips
                // the coupon update because setText has already fired the watcher again with the
                // new text.
                if (s.toString().trim().startsWith(".")) {
                    s = "0" + s;
                    etInvestAmount.setText(s);
                    etInvestAmount.setSelection(2);
                    return;
                }
                // A leading zero followed by anything but a point is reduced to "0", e.g. "05"
                // becomes "0" while "0.5" is kept.
                if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etInvestAmount.setText(s.subSequence(0, 1));
                        etInvestAmount.setSelection(1);
                    }
                }
                // Commas are stripped because the coupon logic parses the text as a long.
                updateCouponForAmount(s.toString().replace(",", ""));
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                if (!amountFormatting) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        amountFormatting = true;

                        // Only whole numbers are regrouped; text with a point is left as typed.
                        if (!s.toString().contains(".")) {
                            String value = s.toString();
                            try {
                                // Regroups the digits, e.g. "12345" becomes "12,345".
                                value = MoneyFormatter.formatWithComma(Long.parseLong(value.replace(",", "")), 0);
                                // The length counts commas, so this caps input at eight digits:
                                // "12,345,678" is 10 characters, and one more digit makes 11, so
                                // the character just before the caret is removed instead of
                                // regrouping.
                                if (s.length() > 10) {
                                    s.delete(etInvestAmount.getSelectionStart() - 1, etInvestAmount.getSelectionStart());
                                } else {
                                    s.replace(0, s.length(), value);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        amountFormatting = false;
                    }
                }
                // Runs on every pass, including the re-entrant ones caused by the formatting
                // above, so the button always reflects the latest text.
                updateConfirmButton(getInputAmount());
            }
        });
    }

    /**
     * 校验输入的金额，并判断有无可使用的优惠券
     */
    private void updateCouponForAmount(String inputAmount) {
        //如果没有责直接返回
        if (userSession.availableCouponList == null ||
            userSession.availableCouponList.size() == 0) {
            return;
        }
        //用户选择不使用优惠券
        if (couponDeclined) {
            return;
        }
        //控制优惠券应用时机，因为在优惠券回调返回之前没有拿到优惠券使用信息
        if (couponResultReceived && selectedCoupon != null) {
            if (selectedCoupon.couponType == CouponType.BANK_REWARD_COUPON) {
                //优惠券使用且在有优惠券选中时
                if (TextUtils.isEmpty(inputAmount)) {
                    refreshCouponStatus();
                    return;
                }
                // A reward coupon whose investment threshold is no longer met is dropped in favour
                // of automatic selection, e.g. threshold 10000 and input 5000 leads to
                // refiltering.
                if (Long.parseLong(inputAmount) < selectedCoupon.rewardCouponInvestAmount.intValue()) {
                    filterCouponsForAmount(inputAmount);
                    return;
                }
                updateCouponStatus();
                return;
            }
            // A raise-interest coupon stays selected at any amount; only its label is refreshed.
            if (selectedCoupon.couponType == CouponType.BANK_RAISE_INTEREST) {
                updateCouponStatus();
                return;
            }
        }
        //用户清空输入并且没有选中过优惠券的情况下
        if (TextUtils.isEmpty(inputAmount)) {
            selectedCoupon = null;
            refreshCouponStatus();
            return;
        }
        filterCouponsForAmount(inputAmount);
    }

    //过滤优惠券并刷新
    private void filterCouponsForAmount(String inputAmount) {
        // Keeps the coupons whose minimum is met by the amount, then selects the first after
        // sorting, so an automatic choice always meets its threshold.
        List<CouponDetail> validCoupons = new ArrayList<>();
        long investAmount = Long.parseLong(inputAmount);
        for (CouponDetail couponDetail : userSession.availableCouponList) {
            if (couponDetail.couponType == CouponType.BANK_RAISE_INTEREST) {
                if (investAmount >= couponDetail.minRequireAmount.longValue()) {
                    validCoupons.add(couponDetail);
                    // The amount used for the interest figure is capped at the coupon's maximum.
                    investAmount = Math.min(investAmount, couponDetail.maxRequireAmount.longValue());

                    BigDecimal raiseDays = new BigDecimal(couponDetail.raiseDays);
                    // Worked example: raiseDays 30 gives 30/360 = 0.0833333333 truncated to 10
                    // places; with amount 10000 and raiseInterest 0.02 the product is 16.66666666,
                    // stored as 16.66.
                    BigDecimal yearFraction = raiseDays.divide(new BigDecimal(360), 10, BigDecimal.ROUND_DOWN);
                    couponDetail.cashCouponCut = yearFraction.multiply(new BigDecimal(investAmount))
                        .multiply(couponDetail.raiseInterest)
                        .setScale(2, BigDecimal.ROUND_DOWN);
                }
            } else if (couponDetail.couponType == CouponType.BANK_REWARD_COUPON) {
                if (investAmount >= couponDetail.rewardCouponInvestAmount.intValue()) {
                    validCoupons.add(couponDetail);
                }
            } else {
                // Other coupon types are compared against cashCouponBase, which onCouponListLoaded
                // fills from the reward investment amount.
                if (investAmount >= couponDetail.cashCouponBase.intValue()) {
                    validCoupons.add(couponDetail);
                }
            }
        }
        // 排序优惠券
        Collections.sort(validCoupons);
        //如果优惠券数量为0，清空选中的优惠券
        if (validCoupons.size() == 0) {
            selectedCoupon = null;
            selectedCouponId = null;
            couponApplied = false;
        } else if (validCoupons.get(0) != null) {
            selectedCoupon = validCoupons.get(0);
            selectedCouponId = validCoupons.get(0).id;
            couponApplied = true;
        }
        updateCouponStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so a balance changed by a recharge screen shows when returning
        // here.
        showLoading();
        loadPrePurchase(productId);
    }

    //---------------------------------一般计息事件优惠券相关------------------------------

    private void loadCouponDetail() {
        apiService.listBankCoupons(productId).subscribe(new ErrorStatusCallback<CouponDetailResponse>(this) {
            @Override
            public void onSuccess(CouponDetailResponse couponDetailResponse) {
                onCouponListLoaded(couponDetailResponse.body);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void onCouponListLoaded(List<CouponDetail> couponDetailList) {
        // Clears the shared list before refilling it, so only the two bank coupon types from this
        // response remain.
        userSession.availableCouponList.clear();
        for (CouponDetail detail : couponDetailList) {
            if (detail.couponType == CouponType.BANK_REWARD_COUPON || detail.couponType == CouponType.BANK_RAISE_INTEREST) {
                // Copying the reward amount and threshold into the cash fields lets the sorting in
                // sortCouponsForAmount compare all coupons on cashCouponBase.
                detail.cashCouponCut = detail.rewardCouponAmount;
                detail.cashCouponBase = detail.rewardCouponInvestAmount;
                userSession.availableCouponList.add(detail);
            }
        }
        refreshCouponStatus();
    }

    private void refreshCouponStatus() {
        // Shows "N 张可用" with the highlight colour when any coupon exists, otherwise "无可用" in the
        // plain colour; the compound hint is always hidden here.
        String status = userSession.availableCouponList.size() > 0 ? String.format("%s 张可用", userSession.availableCouponList.size()) : "无可用";
        SpannableString spanStr = new SpannableString(status);
        int foreColor = userSession.availableCouponList.size() > 0 ? ContextCompat.getColor(this, R.color.navy_blue15) : ContextCompat.getColor(this, R.color.yqg_text_content_color);
        spanStr.setSpan(new ForegroundColorSpan(foreColor), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCurrentCouponStatus.setText(spanStr);
        tvUseCompoundHint.setVisibility(View.GONE);
    }

    private void updateCouponStatus() {
        if (selectedCoupon != null) {
            tvUseCompoundHint.setVisibility(View.VISIBLE);
            if (selectedCoupon.couponType == CouponType.BANK_REWARD_COUPON) {
                // E.g. cashCouponBase 50000, 30 days, reward 88 gives "投资5万元持有满30天赠88元".
                tvCurrentCouponStatus.setText(String.format("投资%s元持有满%d天赠%s元", formatAmountWan(selectedCoupon.cashCouponBase), selectedCoupon.retentionDays, selectedCoupon.rewardCouponAmount));
                tvUseCompoundHint.setVisibility(View.GONE);
            } else if (selectedCoupon.couponType == CouponType.BANK_RAISE_INTEREST) {
                // The doubled percent sign prints a literal "%" after the formatted rate.
                tvCurrentCouponStatus.setText(String.format("投资%s满%d天加息%d天（%s%%）", formatAmountWan(selectedCoupon.minRequireAmount), selectedCoupon.retentionDays, selectedCoupon.raiseDays, AmountFormatter.formatPercent(selectedCoupon.raiseInterest)));
                tvUseCompoundHint.setVisibility(View.GONE);
            }
            tvCurrentCouponStatus.setTextColor(ContextCompat.getColor(this, R.color.navy_blue15));
        } else {
            tvCurrentCouponStatus.setText("无可用");
            tvCurrentCouponStatus.setTextColor(ContextCompat.getColor(this, R.color.yqg_text_content_color));
            tvUseCompoundHint.setVisibility(View.GONE);
        }
    }

    //格式化显示金额的文字
    private String formatAmountWan(BigDecimal amount) {
        // A missing amount shows as empty text rather than failing.
        if (amount == null) {
            return "";
        }
        if (amount.compareTo(new BigDecimal(10000)) >= 0) {
            // Division by 10000 always terminates, so no rounding mode is needed: 50000 gives
            // "5万", 15000 gives "1.5万" and 12345 gives "1.2345万"; amounts below 10000 print
            // unchanged.
            return amount.divide(new BigDecimal(10000)) + "万";
        }
        return amount.toString();
    }

    //------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // App front
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppIsVisibleEvent(EmptyEvent event) {
        // Any non-null EmptyEvent closes this screen.
        if (event == null) {
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeCompleteEvent(RechargeResultEvent event) {
        if (event == null) {
            return;
        }
        // Closes only when the recharge failed and the event asks to go back; a successful
        // recharge leaves the user here to continue.
        if (!event.rechargeSuccess && event.isGoBack) {
            finish();
        }
    }


    //------------------------------------------------------------------------------------

    private void loadPrePurchase(String productId) {
        showLoading();
        apiService.prePurchase(productId).subscribe(new ErrorStatusCallback<PrePurchaseResponse>(this) {
            @Override
            public void onSuccess(PrePurchaseResponse prePurchaseResponse) {
                onPrePurchaseLoaded(prePurchaseResponse.body);
            }

            @Override
            public void onFinish() {
                // Loading is dismissed on success or failure alike.
                dismissLoading();
            }
        });
    }

    private void onPrePurchaseLoaded(PrePurchase prePurchase) {

        // Merging into the existing object keeps a restored instance in use across rotation.
        if (this.prePurchase != null) {
            this.prePurchase.refresh(prePurchase);
        } else {
            this.prePurchase = new PrePurchase(prePurchase);
        }

        // Display names come from the fresh response, while amounts below are read from the merged
        // field.
        tvInvestProductName.setText(prePurchase.productName);

        if (!TextUtils.isEmpty(prePurchase.prodComName) &&
            !TextUtils.isEmpty(prePurchase.productName)) {
            tvInvestProductName.setText(
                prePurchase.prodComName + " | " + prePurchase.productName);
        }

        // The hint shows the minimum amount with a "起" suffix in a smaller size.
        setHintWithSuffix(etInvestAmount, MoneyFormatter.formatWithComma(this.prePurchase.minAmount, 2), "起");
        tvAmountTips.setText(
            MessageFormat.format("{0}元起，递增{1}元",
                MoneyFormatter.formatWithComma(this.prePurchase.minAmount, 2),
                MoneyFormatter.formatWithComma(this.prePurchase.increaseAmount, 2)));
        tvAmountTips.setTextColor(ContextCompat.getColor(this, R.color.black4));
        // The income detail line is hidden when the response gives no text for it.
        tvIncomeTips.setVisibility(TextUtils.isEmpty(prePurchase.timeCalcRateDetail) ?
            View.GONE : View.VISIBLE);
        tvIncomeTips.setText(prePurchase.timeCalcRateDetail);

        tvBankAccountNumber.setText(MaskUtils.maskCardNumber(prePurchase.eacctCardNo));
        tvBalance.setText(MoneyFormatter.formatAmount(this.prePurchase.availableBalance, 2));
        showContractAgreement("相关协议", this.prePurchase.contractVOs);
        // Re-evaluates the current text, since new limits or a new balance can change the button
        // mode.
        updateConfirmButton(getInputAmount());
    }

    private void setHintWithSuffix(EditText editText, String hint, String suffix) {
        SpannableStringBuilder builder = new SpannableStringBuilder(hint);
        // The boolean makes the sizes density-independent: 32dip for the amount and 18dip for the
        // suffix.
        builder.setSpan(new AbsoluteSizeSpan(32, true), 0, hint.length(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(suffix);
        builder.setSpan(new AbsoluteSizeSpan(18, true), hint.length(),
            builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(builder);

    }

    private void updateConfirmButton(String amountInput) {
        // Does nothing until there is both text and a pre-purchase response, so investStatus keeps
        // its previous value until then.
        if (TextUtils.isEmpty(amountInput) || prePurchase == null) {
            return;
        }
        BigDecimal amountDecimal = new BigDecimal(amountInput);
        // Checks run in order: minimum, maximum, increment, then balance; only the first failing
        // rule sets the tip, and only the balance and success branches show an income estimate.
        if (amountDecimal.compareTo(prePurchase.minAmount) < 0) {
            investStatus = 1;
            btnInvestConfirm.setText(
                "单次最低存入金额" + MoneyFormatter.formatWithComma(prePurchase.minAmount, 2) + "元");
            tvAmountTips.setText(
                "单次最低存入金额" + MoneyFormatter.formatWithComma(prePurchase.minAmount, 2) + "元");
            tvAmountTips.setTextColor(ContextCompat.getColor(this, R.color.yqg_font_color_6));
        } else if (amountDecimal.compareTo(prePurchase.maxAmount) > 0) {
            investStatus = 1;
            btnInvestConfirm.setText("确认");
            tvAmountTips.setText("单笔转入金额上限" + MoneyFormatter.formatAmount(prePurchase.maxAmount, 2) + "元");
            tvAmountTips.setTextColor(ContextCompat.getColor(this, R.color.yqg_font_color_6));
        } else if (amountDecimal.divideAndRemainder(prePurchase.increaseAmount)[1]
            .compareTo(BigDecimal.ZERO) != 0) {
            investStatus = 1;
            btnInvestConfirm.setText("确认");
            tvAmountTips.setText(
                MessageFormat.format("{0}元起，递增{1}元",
                    MoneyFormatter.formatAmount(prePurchase.minAmount, 2),
                    MoneyFormatter.formatWithComma(prePurchase.increaseAmount, 2)));
            tvAmountTips.setTextColor(ContextCompat.getColor(this, R.color.yqg_font_color_6));
        } else if (prePurchase.availableBalance.compareTo(amountDecimal) < 0) {
            // Worked example: minimum 1000, increment 100, input 1000 and balance 800.50 pass the
            // first three checks; 1000 - 800.50 = 199.50 rounds up to 200, so the button reads
            // "电子账户余额不足，去充值200元" and confirm will recharge.
            shortfallAmount = amountDecimal.subtract(prePurchase.availableBalance)
                .setScale(0, BigDecimal.ROUND_UP);
            investStatus = 0;
            btnInvestConfirm.setText("电子账户余额不足，去充值" + MoneyFormatter.formatAmount(shortfallAmount, 0) + "元");
            showInterestEstimate(amountDecimal);
        } else {
            // Only this branch and the shortfall branch are reached by a fully valid amount.
            investStatus = 1;
            btnInvestConfirm.setText("确认");
            showInterestEstimate(amountDecimal);
        }
    }

    private void showInterestEstimate(BigDecimal amountDecimal) {
        tvAmountTips.setTextColor(ContextCompat.getColor(this, R.color.black4));
        // 计算最大投资天数
        int investDays = Math.max(prePurchase.paidPeriodDays,
            Math.max(prePurchase.discountPeriodDays, selectedCoupon == null ? 0 : selectedCoupon.retentionDays));
        //基础利率
        BigDecimal interest0 = BigDecimal.ZERO;
        //贴息
        BigDecimal interest1 = BigDecimal.ZERO;
        //用券加息
        BigDecimal interest2 = BigDecimal.ZERO;
        //计算基础利率
        BigDecimal bigDecimal = new BigDecimal(investDays);
        // Worked example: 90 days gives 90/360 = 0.25; amount 10000 at paidRate 0.035 gives 87.5,
        // shown as 87.50.
        BigDecimal divide = bigDecimal.divide(new BigDecimal(360), 10, BigDecimal.ROUND_DOWN);
        interest0 = divide.multiply(amountDecimal).multiply(prePurchase.paidRate)
            .setScale(2, BigDecimal.ROUND_DOWN);
        //存在贴息
        if (prePurchase.addRate != null && prePurchase.addRate.compareTo(BigDecimal.ZERO) > 0) {
            int days = prePurchase.discountPeriodDays;
            //TZ产品按最大投资天数计算贴息
            if (prePurchase.productType != null && prePurchase.productType == YZTProductType.TZ) {
                days = investDays;
            }
            bigDecimal = new BigDecimal(days);
            divide = bigDecimal.divide(new BigDecimal(360), 10, BigDecimal.ROUND_DOWN);
            interest1 = divide.multiply(amountDecimal).multiply(prePurchase.addRate)
                .setScale(2, BigDecimal.ROUND_DOWN);
        }
        if (selectedCoupon != null) {
            if (selectedCoupon.couponType == CouponType.BANK_RAISE_INTEREST) {
                bigDecimal = new BigDecimal(selectedCoupon.raiseDays);
                divide = bigDecimal.divide(new BigDecimal(360), 10, BigDecimal.ROUND_DOWN);
                // Only the part of the amount up to the coupon's maximum earns the raised rate.
                interest2 = divide.multiply(amountDecimal.min(selectedCoupon.maxRequireAmount))
                    .multiply(selectedCoupon.raiseInterest)
                    .setScale(2, BigDecimal.ROUND_DOWN);
            } else if (selectedCoupon.couponType == CouponType.BANK_REWARD_COUPON) {
                // A reward coupon adds its fixed reward amount rather than a rate-based figure.
                interest2 = selectedCoupon.rewardCouponAmount;
            }
        }
        // The three parts are each truncated to cents before being summed.
        BigDecimal totalBd = interest0.add(interest1).add(interest2)
            .setScale(2, BigDecimal.ROUND_DOWN);
        String totalStr = totalBd.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(
            String.format("存满%d天参考收益：", investDays));
        int start = builder.length();
        builder.append(String.format("%s元", totalStr));
        int end = builder.length();
        // The breakdown in parentheses appears only when a subsidy or coupon part is positive, and
        // each positive part is listed.
        if (interest1.compareTo(BigDecimal.ZERO) > 0 || interest2.compareTo(BigDecimal.ZERO) > 0) {
            builder.append(String.format("(基础利率收益%s元", interest0.toString()));
            if (interest1.compareTo(BigDecimal.ZERO) > 0) {
                builder
                    .append(String.format("+贴息奖励%s元", interest1.toString()));
            }
            if (interest2.compareTo(BigDecimal.ZERO) > 0) {
                builder
                    .append(String.format("+优惠券收益%s元", interest2.toString()));
            }
            builder.append(")");
        }
        // Only the total between start and end gets the warning colour.
        builder.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yqg_warning_color)),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAmountTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvAmountTips.setText(builder);
    }

    //显示协议文字-如果为空隐藏CheckBox
    private void showContractAgreement(String agreements,
                                       final List<ContractBean> contractBeans) {
        // With no contracts both the checkbox and the text are hidden, and confirm then skips the
        // agreement check.
        if (CollectionUtils.isEmpty(contractBeans)) {
            cbProtocol.setVisibility(View.GONE);
            tvInvestAgreements.setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        int start = builder.length();
        builder.append(agreements);
        int end = builder.length();
        // Only the appended agreement title is clickable; tapping it opens the contract list
        // sheet.
        builder.setSpan(new ColorClickableSpan(R.color.yqg_text_high_light_color) { // 设置色彩跳转
            @Override
            public void onClick(View widget) {
                showContractList(contractBeans);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvInvestAgreements.setMovementMethod(LinkMovementMethod.getInstance());
        tvInvestAgreements.setText(builder);
        cbProtocol.setVisibility(View.VISIBLE);
        tvInvestAgreements.setVisibility(View.VISIBLE);
    }

    /**
     * Abstract so each use supplies its own onClick; it colours the link from a resource and
     * removes the underline.
     */
    abstract class ColorClickableSpan extends ClickableSpan {
        private int colorResId;

        public ColorClickableSpan(int colorResId) {
            this.colorResId = colorResId;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(TransferIntoActivity.this, colorResId));
            ds.setUnderlineText(false);
        }
    }

    private void showContractList(List<ContractBean> contract) {
        if (contract == null) {
            return;
        }
        showProtocolSheet(contract);
    }

    private void showProtocolSheet(List<ContractBean> contract) {

        // A new dialog is built on every call, replacing the previous one held in the field.
        protocolSheetDialog = new BottomSheetDialog(this);
        View bottomSheetDialogLayoutView = LayoutInflater.from(this)
                .inflate(R.layout.layout_protocol_list, null);
        setupProtocolList(bottomSheetDialogLayoutView, contract);
        protocolSheetDialog.setContentView(bottomSheetDialogLayoutView);

        // design_bottom_sheet is the Material bottom sheet container; clearing its background lets
        // the inflated layout's own background show.
        View bottomSheet = protocolSheetDialog.getWindow().findViewById(
                R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet opens peeking at half the screen height.
        bottomSheetBehavior.setPeekHeight((ScreenUtils.getScreenHeight(this)) / 2);

        protocolSheetDialog.setCancelable(true);
        protocolSheetDialog.setCanceledOnTouchOutside(true);
        protocolSheetDialog.show();
        // The window is sized after show, to full width and half the screen height, anchored to
        // the bottom.
        protocolSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(this) / 2);
        protocolSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void setupProtocolList(View bottomSheetDialogLayoutView, List<ContractBean> contract) {
        RecyclerView protocolRecyclerView = bottomSheetDialogLayoutView
                .findViewById(R.id.rv_bottom_sheet_list);
        TextView sheetTitle = bottomSheetDialogLayoutView.findViewById(R.id.sheet_title);
        sheetTitle.setText("协议列表");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        protocolRecyclerView.setHasFixedSize(true);
        protocolRecyclerView.setLayoutManager(layoutManager);
        // The adapter field is replaced each time the sheet opens, and the click listener reads
        // items through this field.
        contractAdapter = new ContractSheetAdapter(this,
                R.layout.item_invest_protocol_bottom_sheet, contract);
        protocolRecyclerView.setAdapter(contractAdapter);
        // The sheet is dismissed first, then the tapped contract's preview URL opens if it has
        // one.
        contractAdapter.setOnItemClickListener((view, position) -> {
            if (protocolSheetDialog != null && protocolSheetDialog.isShowing()) {
                protocolSheetDialog.dismiss();
            }
            if (contractAdapter.getItem(position) != null &&
                    !TextUtils.isEmpty(contractAdapter.getItem(position).previewContractUrl)) {
                handleUrl(contractAdapter.getItem(position).previewContractUrl);
            }
        });
    }

    private boolean isProductIdProvided() {
        // Reads the intent extra into the field before testing it, so productId stays null when
        // the extra is missing.
        productId = getIntent().getStringExtra("productId");
        return !TextUtils.isEmpty(productId);
    }

    /**
     * 根据投资额进行优惠券排序，达到起投金额的放在可用区，其余放在不可用区。
     *
     * @param investAmount 投资金额
     * @return 可用优惠券数量
     */
    private int sortCouponsForAmount(long investAmount) {
        List<CouponDetail> availableList = new ArrayList<>();
        List<CouponDetail> unavailableList = new ArrayList<>();
        // 如果金额为0代表进入页面的优惠券数量
        if (investAmount == 0 && TextUtils.isEmpty(etInvestAmount.getText())) {
            availableList.addAll(userSession.availableCouponList);
        } else {
            for (CouponDetail couponDetail : userSession.availableCouponList) {
                // Coupons are split by whether the amount meets cashCouponBase, their investment
                // threshold.
                if (investAmount >= couponDetail.cashCouponBase.longValue()) {
                    availableList.add(couponDetail);
                } else {
                    unavailableList.add(couponDetail);
                }
            }
        }
        // 将可用的按券面值大小排序
        Collections.sort(availableList,
            (o1, o2) -> {
                // Puts o1 first when its base is larger; on equal bases the earlier expiry comes
                // first, then the larger-or-equal id; it never returns 0.
                if (o1.cashCouponBase.compareTo(o2.cashCouponBase) >= 0
                    && (o1.cashCouponBase.compareTo(o2.cashCouponBase) != 0
                    || o1.timeExpired <= o2.timeExpired)
                    && (o1.cashCouponBase.compareTo(o2.cashCouponBase) != 0
                    || o1.timeExpired != o2.timeExpired
                    || o1.id.compareTo(o2.id) >= 0)) {
                    return -1;
                }
                return 1;
            }
        );
        // 将不可用的券按过期时间排序 -> 券面值大小排序
        Collections.sort(unavailableList,
            (CouponDetail o1, CouponDetail o2) -> {
                // Unavailable coupons go by earliest expiry, then by larger base on equal expiry.
                if (o1.timeExpired <= o2.timeExpired) {
                    if (o1.timeExpired != o2.timeExpired) {
                        return -1;
                    }
                    return o1.cashCouponBase.compareTo(o2.cashCouponBase) < 0
                        ? 1 : -1;
                }
                return 1;
            }
        );
        // Rewrites the shared list as available coupons then unavailable ones; the returned count
        // tells the picker how many at the head are usable.
        userSession.availableCouponList.clear();
        userSession.availableCouponList.addAll(availableList);
        userSession.availableCouponList.addAll(unavailableList);
        return availableList.size();
    }

    @OnClick(R.id.ll_select_coupon)
    protected void jumpToSelectCoupon() {
        // Repeated quick taps are ignored.
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "invest_choose_coupon");
        // Without pre-purchase data there is no maximum to cap the amount, so the picker does not
        // open.
        if (prePurchase == null) {
            return;
        }
        int count = 0;
        long currentAmount = 0;
        if (getInputAmount().length() != 0) {
            currentAmount = Long.parseLong(getInputAmount());
        }
        // Sorting before launching means the picker sees the reordered shared list.
        count = sortCouponsForAmount(currentAmount);
        Intent intent = new Intent(this, SelectCouponActivity.class);
        intent.putExtra("currentSelectedCouponIndex", selectedCouponId);
        intent.putExtra("currentAvailableCoupons", count);
        // Sends the amount capped at the product maximum, e.g. input 80000 with maximum 50000
        // sends 50000; an empty field sends 0.
        intent.putExtra("currentInvestAmount",
            getInputAmount().length() != 0
                ? currentAmount > prePurchase.maxAmount.longValue() ? prePurchase.maxAmount.longValue()
                : currentAmount : 0);
        // Request code 1011 is matched in onActivityResult.
        startActivityForResult(intent, 1011);
    }

    /**
     * 确认转入
     */
    @OnClick(R.id.btn_invest_confirm)
    public void clickBtnInvestConfirm(View view) {
        if (ToastUtils.isFastClick()) {
            return;
        }

        if (TextUtils.isEmpty(getInputAmount())) {
            ToastUtils.showToast(this, "请填写转入金额");
            return;
        }

        // Stored before validation because the SMS dialog and the purchase request both read this
        // field later.
        investAmount = new BigDecimal(getInputAmount());
        if (!validateInvestAmount(investAmount)) {
            return;
        }

        // The agreement must be ticked only when the product lists contracts.
        if (!CollectionUtils.isEmpty(prePurchase.contractVOs)
            && !cbProtocol.isChecked()) {
            ToastUtils
                .showToast(this, "请确认您已阅读并同意相关协议");
            return;
        }
        // 检测优惠券可用性
        maybeShowCouponDialog();

        MobclickAgent.onEvent(this, investStatus == 0 ? "invest_page_need_recharge"
            : "invest_btn_confirm", productId);

        // investStatus comes from the latest updateConfirmButton pass over the same text.
        if (investStatus == 0) {
            showLoading();
            rechargeForShortfall();
        } else {
            requestSmsCode();
        }
    }

    /**
     * 立即充值
     */
    @OnClick(R.id.tv_overdraft_math_hint)
    public void clickToRecharge(View view) {
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "invest_page_to_recharge", productId);
        // Amount 0 is passed to the recharge screen here, unlike the shortfall path.
        YZTRechargeActivity.start(this, prePurchase.productName, prePurchase.prodComCode,
            productId, 0);
    }

    private void maybeShowCouponDialog() {
        // Offers the picker only when no coupon is selected, couponApplied is set and at least one
        // coupon meets the amount; the count call also reorders the shared list.
        if (selectedCoupon == null && sortCouponsForAmount(Long.parseLong(getInputAmount())) > 0
            && couponApplied) {
            showCouponDialog();
        }
    }

    private void showCouponDialog() {

        new ConfirmDialog.ConfirmDialogBuilder(this)
            .setContent("您有优惠券可使用,是否现在使用?")
            .setConfirmText("使用")
            .setCancelText("不使用")
            .setConfirmListener(confirmDialog -> {
                // "使用" opens the picker through the same path as tapping the coupon row.
                jumpToSelectCoupon();
                confirmDialog.dismiss();
            }).setCancelListener(confirmDialog -> {
            confirmDialog.dismiss();
        })
            .build()
            .show();
    }

    private void rechargeForShortfall() {
        // The server is asked first whether online recharge is supported for the shortfall; only
        // on success does the recharge screen open with that amount.
        apiService.supportOnlineRecharge(productId, shortfallAmount.toString())
            .subscribe(new ErrorStatusCallback<ApiResponse>(this) {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    YZTRechargeActivity.start(TransferIntoActivity.this, prePurchase.productName,
                        prePurchase.prodComCode, productId, shortfallAmount.longValue());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Dismisses the loading shown by the confirm click.
                    dismissLoading();
                }
            });
    }

    /**
     * Repeats the range and increment rules of updateConfirmButton as toasts; balance is not
     * checked here because a short balance sends confirm to recharge instead.
     */
    private boolean validateInvestAmount(BigDecimal investDecimal) {
        if (investDecimal.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showToast(this, "请填写正确的存入金额");
            return false;
        }
        if (prePurchase.minAmount.compareTo(investDecimal) > 0) {
            ToastUtils.showToast(this, "存入金额不得低于起投金额");
            return false;
        }
        if (prePurchase.maxAmount.compareTo(investDecimal) < 0) {
            ToastUtils.showToast(this, "存入金额大于最大可投金额");
            return false;
        }
        if (investDecimal.divideAndRemainder(prePurchase.increaseAmount)[1]
            .compareTo(BigDecimal.ZERO) != 0) {
            ToastUtils.showToast(this, "递增金额为 " + MoneyFormatter.formatWithComma(prePurchase.increaseAmount, 2) + " 元");
            return false;
        }
        return true;
    }

    @OnClick(R.id.tv_refresh_prompt)
    public void clickRefresh() {
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "invest_btn_balance_refresh", productId);
        // Reloads balance and limits without waiting for a resume.
        loadPrePurchase(productId);
    }

    private void requestSmsCode() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobileNumber", userSession.mobileNumber);
        params.put("tranType", TranType.BUY);
        params.put("prodComCode", prePurchase.prodComCode);
        params.put("productId", productId);
        // The comma-stripped text is sent as the trade amount.
        params.put("tradeAmount", getInputAmount());
        apiService.sendSmsCode(params)
            .subscribe(new ErrorStatusCallback<ApiResponse>(this) {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    showSmsCodeDialog();
                }

                @Override
                protected void onFailure(Throwable e, ApiResponse api) {
                    super.onFailure(e, api);
                    // A failure with status code 530025 still opens the code dialog; any other
                    // failure shows the server's detail text.
                    if (api.status.code == 530025) {
                        showSmsCodeDialog();
                    } else {
                        ToastUtils.showToast(TransferIntoActivity.this, api.status.detail);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
    }

    private void showSmsCodeDialog() {
        String mobileLastFourDigits = prePurchase.mobileLastFourDig;
        String productName = prePurchase.productName;
        // The confirmed amount is shown with two decimals and grouping.
        String amountStr = MoneyFormatter.formatWithComma(investAmount, 2);
        smsCodeDialog = new SmsCodeDialog.Builder(this)
            .setContent("验证码已发送至您尾号" + mobileLastFourDigits + "的手机\n" +
                "买入【" + productName + "】" + amountStr + "元")
            .setConfirmListener((smsCodeDialog, smsCode) -> {
                onSmsCodeConfirmed(smsCodeDialog, smsCode);
            })
            .build();
        smsCodeDialog.show();
    }

    private void onSmsCodeConfirmed(SmsCodeDialog smsCodeDialog, String smsCode) {
        // An empty code leaves the dialog open and sends nothing.
        if (TextUtils.isEmpty(smsCode)) {
            return;
        }
        MobclickAgent.onEvent(this, "invest_btn_smscode_confirm", productId);
        submitPurchase(smsCode);
    }

    private void submitPurchase(String smsCode) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("applyAmount", investAmount);
        params.put("smsCode", smsCode);
        // The coupon id is sent only when a coupon is both applied and selected.
        if (couponApplied && selectedCoupon != null) {
            params.put("couponId", selectedCoupon.id);
        }
        apiService.purchaseProduct(params)
            .subscribe(new ErrorStatusCallback<PurchaseResponse>(this) {
                @Override
                protected void onFailure(Throwable e, PurchaseResponse purchaseResponse) {
                    // Toast-type errors appear inside the SMS dialog while it is open, so the user
                    // can retry the code; other errors use the base handling.
                    if (purchaseResponse.status.displayType == ResponseDisplayType.TOAST) {
                        if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
                            smsCodeDialog.showToast(purchaseResponse.status.detail);
                        } else {
                            ToastUtils.showToast(TransferIntoActivity.this, purchaseResponse.status.detail);
                        }
                    } else {
                        super.onFailure(e, purchaseResponse);
                    }
                }

                @Override
                public void onSuccess(PurchaseResponse result) {
                    if (smsCodeDialog != null) {
                        smsCodeDialog.dismiss();
                    }
                    // PROCESSING leaves this screen for the processing page; SUCCESS and FAILED
                    // open the result page and keep this screen underneath; other statuses only
                    // close the dialog.
                    switch (result.body.tradeStatus) {
                        case PROCESSING:
                            goToProcessing(result.body);
                            break;
                        case SUCCESS:
                        case FAILED:
                            showPurchaseResult(result.body);
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
    }

    private String getInputAmount() {
        // Returns the text without commas, or "" when empty, e.g. "12,345" gives "12345".
        String inputAmount = etInvestAmount.getText().toString();
        if (TextUtils.isEmpty(inputAmount)) {
            return "";
        }
        return inputAmount.replace(",", "");
    }

    private void showPurchaseResult(PurchaseResponse.BodyBean result) {
        Intent intent = new Intent(this, PurchaseResultActivity.class);
        intent.putExtra("purchaseResult", result);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    private void goToProcessing(PurchaseResponse.BodyBean result) {
        ProcessingActivity.launcher
            .start(this,
                YZTPaymentPurpose.PURCHASE.name(),
                result.eventId);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker launched with request code 1011 and returning result 2001; other
        // results leave the coupon state untouched.
        if (requestCode == 1011 && resultCode == 2001) {
            // From here on updateCouponForAmount keeps the user's choice instead of picking one
            // automatically.
            couponResultReceived = true;
            // Data means a coupon was chosen; no data means the user chose not to use one.
            if (data != null) {
                couponDeclined = false;
                selectedCoupon = (CouponDetail) data
                    .getSerializableExtra("selectedCouponDetail");
                selectedCouponId = data
                    .getStringExtra("currentSelectedCouponIndex");
                if (selectedCoupon.couponType == CouponType.BANK_REWARD_COUPON
                    || selectedCoupon.couponType == CouponType.BANK_RAISE_INTEREST) {
                    couponApplied = true;
                    tvUseCompoundHint
                        .setVisibility(selectedCoupon.couponType == CouponType.REWARD_COUPON ?
                            View.GONE : View.VISIBLE);
                    if (selectedCoupon.couponType == CouponType.BANK_REWARD_COUPON) {
                        // An empty field or an amount below the coupon's threshold is filled with
                        // the threshold, e.g. threshold 10000 over "5,000" becomes "10,000";
                        // setText fires the watcher, which refreshes coupon and button, so the
                        // return skips the refresh below.
                        if (TextUtils.isEmpty(etInvestAmount.getText()) || Long
                            .parseLong(getInputAmount())
                            < selectedCoupon.rewardCouponInvestAmount.longValue()) {
                            setAmountText(String.valueOf(selectedCoupon.rewardCouponInvestAmount));
                            return;
                        }
                    } else if (selectedCoupon.couponType == CouponType.BANK_RAISE_INTEREST) {
                        if (TextUtils.isEmpty(etInvestAmount.getText()) || Long
                            .parseLong(getInputAmount())
                            < selectedCoupon.minRequireAmount.longValue()) {
                            setAmountText(String.valueOf(selectedCoupon.minRequireAmount));
                            return;
                        }
                    }
                }
            } else {
                // Declining clears the selection and shows "不使用"; couponDeclined makes
                // updateCouponForAmount leave the coupon state alone until a coupon is chosen
                // again.
                couponDeclined = true;
                selectedCoupon = null;
                selectedCouponId = null;
                couponApplied = false;
                tvCurrentCouponStatus.setText("不使用");
                tvCurrentCouponStatus
                    .setTextColor(ContextCompat.getColor(this, R.color.yqg_text_content_color));
                // Writing the stripped text back regroups it and fires the watcher with the
                // current amount.
                setAmountText(etInvestAmount.getText().toString().replace(",", ""));
                tvUseCompoundHint.setVisibility(View.GONE);
            }
            // Reached when no threshold fill happened, so coupon and button still need a refresh
            // for the current amount.
            refreshCouponAndAmount(getInputAmount());
        }
    }

    private void refreshCouponAndAmount(String inputAmount) {
        updateCouponForAmount(inputAmount);
        updateConfirmButton(inputAmount);
    }

    private void setAmountText(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        // Regroups a plain whole number, e.g. "10000" becomes "10,000", and puts the caret at the
        // end; the text change fires the amount watcher.
        etInvestAmount.setText(MoneyFormatter.formatWithComma(Long.parseLong(amount), 0));
        etInvestAmount.setSelection(etInvestAmount.getText().length());
    }
}
