/*
 * Runs the purchase form for one product. onCreate validates the intent, binds views and installs
 * the reply handler, then requests the user's available coupons plus either product details or
 * demand account info. Each reply arrives on the handler as a Message keyed by request code and is
 * parsed with Gson. A text watcher keeps the payable amount and the recharge shortfall current as
 * the user types, and confirming either opens recharge for that shortfall or sends the invest
 * request. A successful invest triggers an account fetch whose reply refreshes the session
 * balance, opens the success screen and finishes.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.models.CouponDetail;
import com.lanvano.yqg.models.CouponType;
import com.lanvano.yqg.models.Product;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.models.UserDemandInfo;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.models.response.CouponDetailResponse;
import com.lanvano.YqgAndroid.models.response.InvestResponse;
import com.lanvano.yqg.models.response.ProductDetailResponse;
import com.lanvano.YqgAndroid.models.response.UserDemandInfoResponse;
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.util.Arrays;
import com.lanvano.yqg.coupon.SelectCouponActivity;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.yqg.activities.RechargeActivity;

public class InvestV2Activity extends YqgBaseActivity {

    /**
     * Passed to AbsoluteSizeSpan with dip set to true, so the hint text is sized in
     * density-independent pixels.
     */
    private static final int INVEST_AMOUNT_HINT_SIZE_IN_SP = 21;

    @Bind(R.id.tbl_invest)                          TitleBarLayout tblInvest;
    @Bind(R.id.ll_recharge_success)                 LinearLayout llRechargeSuccess;
    @Bind(R.id.ll_select_coupon)                    LinearLayout llSelectCoupon;
    @Bind(R.id.et_invest_amount)                    EditText etInvestAmount;
    @Bind(R.id.tv_invest_product_name)              TextView tvInvestProductName;
    @Bind(R.id.tv_return_rate_per_year)             TextView tvReturnRatePerYear;
    @Bind(R.id.tv_most_invest_amount)               TextView tvMostInvestAmount;
    @Bind(R.id.tv_extra_info)                       TextView tvExtraInfo;
    @Bind(R.id.tv_available_balance)                TextView tvAvailableBalance;
    @Bind(R.id.tv_recharge)                         TextView tvRecharge;
    @Bind(R.id.tv_available_coupon_amount)          TextView tvAvailableCouponAmount;
    @Bind(R.id.tv_current_coupon_status)            TextView tvCurrentCouponStatus;
    @Bind(R.id.tv_actual_pay_amount)                TextView tvActualPayAmount;
    @Bind(R.id.tv_invest_confirm)                   TextView tvInvestConfirm;
    @Bind(R.id.tv_service_agreement)                TextView tvServiceAgreement;

    /**
     * Read from the intent in getIntents. It decides which data request runs, how fillViews lays
     * out the form, which page name is tracked and how the invest amount is chosen.
     */
    private ProductType productType;
    private String productId;
    /**
     * Replaced by each successful product-detail reply. It stays null for the demand type, whose
     * data lives in userDemandInfo instead.
     */
    private Product investProduct;
    /**
     * Created on the first demand-fetch reply and refreshed in place afterwards, so the object
     * handed to the success screen holds the latest values.
     */
    private UserDemandInfo userDemandInfo;
    /**
     * Latches on the first experience-money coupon, so later ones in the same reply are ignored.
     * Nothing sets it back to false.
     */
    private boolean hasExperienceCoupon = false;    // 是否有体验金优惠券
    /**
     * Set from the coupon screen's result. The text watcher subtracts its cashCouponCut only when
     * its type is CASH_COUPON.
     */
    CouponDetail currentUseCoupon;  // 当前使用的优惠券
    /**
     * Set true by the dialog's confirm button or, for the newbie plan, by investConfirm when an
     * experience coupon exists. It is cleared after a failed invest so the next attempt starts
     * without it.
     */
    boolean useExperienceCoupon = false;    // 是否使用体验金
    private boolean useCashCoupon = false;  // 是否使用现金券
    /**
     * null means no coupon is chosen. The coupon's id is sent to the coupon screen and reset to null
     * when that screen returns without data.
     */
    private String currentSelectedCouponIndex;
    /**
     * First EXPERIENCE_MONEY coupon in the coupon reply. It is kept out of the session's coupon
     * list and used only on the experience-money paths.
     */
    private CouponDetail currentExperienceMoneyCouponDetail;    // 当前体验金
    /**
     * The amount actually sent with the last invest request, as a string. It is forwarded to the
     * success screen and cleared when the invest fails.
     */
    private String investAmount = "";
    private String investEventId = "";
    private SpannableString spannableString;
    /**
     * Created once in initViews and attached to every hint string built later, so all hints share
     * the same size.
     */
    private AbsoluteSizeSpan absoluteSizeSpan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_invest_v2);

        // getIntents must succeed before anything else runs. Without a valid type, the views are
        // never bound and no request is sent, leaving only the bare layout.
        if (getIntents()) {
            initViews();
            // The handler is installed before any request is sent, since every reply is delivered
            // to it and those replies write into the views bound just before.
            setMessageHandler();
            showLoadingDialog();
            // The coupon request goes out alongside the product or demand request. The handler
            // dismisses the loading dialog for the product or demand reply but not for the coupon
            // reply.
            sendCouponGetByUserIdRequest();
            if (productType == ProductType.DEMAND) {
                sendVirtualAccountDemandFetchRequest();
            } else {
                sendProductDetailRequest();
            }
            // Added after the first requests are sent. For the newbie plan, addTextWatcher adds
            // nothing.
            addTextWatcher();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts under a per-product name, and onPause must end the same names.
        // DEMAND has no branch here, so it is not tracked.
        if (productType == ProductType.NEWBIE_PLAN) {
            TCAgent.onPageStart(this, "新手购买");
        } else if (productType == ProductType.GOLD_POT) {
            TCAgent.onPageStart(this, "小金购买");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            TCAgent.onPageStart(this, "大金购买");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (productType == ProductType.NEWBIE_PLAN) {
            TCAgent.onPageEnd(this, "新手购买");
        } else if (productType == ProductType.GOLD_POT) {
            TCAgent.onPageEnd(this, "小金购买");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            TCAgent.onPageEnd(this, "大金购买");
        }
    }

    /**
     * Returns false, after logging, when the type string maps to no ProductType or when a
     * non-demand type lacks a product id. DEMAND needs no id because its data comes from the
     * demand account request.
     */
    private boolean getIntents() {
        productType = ProductType.fromName(getIntent().getStringExtra("com.lanvano.MyfAndroid.productType"));
        if (productType == null) {
            AppLogger.getInstance().error("productId is null");
            return false;
        } else {
            if (productType != ProductType.DEMAND) {
                productId = getIntent().getStringExtra("com.lanvano.MyfAndroid.productId");
                if (TextUtils.isEmpty(productId)) {
                    AppLogger.getInstance().error("投资产品 id 为空.");
                    return false;
                }
            }
        }
        return true;
    }

    private void initViews() {
        // Binding must follow setContentView in onCreate, because the ids are looked up in the
        // activity's current content.
        ButterKnife.bind(this);
        ActivityHelper.initIconViews(this);
        absoluteSizeSpan = new AbsoluteSizeSpan(INVEST_AMOUNT_HINT_SIZE_IN_SP, true);
    }

    private void setMessageHandler() {
        // Assigns the handler field inherited from the base activity. Dispatch is on msg.what
        // compared against each RequestType code.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog closes at different points: for an invest reply it closes
                // before processing, for product and demand replies after fillViews has run.
                // Coupon and account-fetch replies leave it as it is.
                if (msg.what == RequestType.PRODUCT_INVEST.code) {
                    dismissLoadingDialog();
                    processProductInvestResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH.code) {
                    processVirtualAccountFetchRequest(msg);
                } else if (msg.what == RequestType.COUPON_GET_BY_USER_ID.code) {
                    processCouponGetByUserIdResponse(msg);
                } else if (msg.what == RequestType.PRODUCT_DETAIL.code) {
                    processProductDetailResponse(msg);
                    dismissLoadingDialog();
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH_DEMAND.code) {
                    processVirtualAccountDemandFetchResponse(msg);
                    dismissLoadingDialog();
                } else {
                    AppLogger.getInstance().warn("未知消息: " + msg.toString());
                }
            }
        };
    }

    /**
     * Runs after each successful product detail or demand fetch. It needs the session's balance
     * (virtualAccount.yqgBalance) to be loaded and, for demand, userDemandInfo to be non-null.
     */
    private void fillViews() {
        // 账户信息
        tvAvailableBalance.setText(
                MoneyFormatter.formatMoney(YqgApplication.userSession.virtualAccount.yqgBalance, 2));

        // 产品信息
        if (productType == ProductType.NEWBIE_PLAN) {
            // setKeyListener(null) stops keyboard input. For the newbie plan, the field therefore
            // shows only the experience-money hint, and the amount comes from the coupon at invest
            // time.
            if (investProduct != null) {
                tvInvestProductName.setText(investProduct.productName);
                tvReturnRatePerYear.setText(MoneyFormatter.formatRate(investProduct.closeReturnRate) + "%");
                etInvestAmount.setKeyListener(null);
            }
        } else if (productType == ProductType.BIG_GOLD_POT || productType == ProductType.GOLD_POT){
            spannableString = new SpannableString("请填写购买金额");
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etInvestAmount.setHint(spannableString);
            if (investProduct != null) {
                tvInvestProductName.setText(investProduct.productName);
                // The range is bondReturnRate − optionCost×optionUnit plus
                // sharkFinInitialSpotRate×optionUnit for the low end, and plus
                // sharkFinBarrierRate×optionUnit for the high end. For example, bond 6, cost 0.5,
                // unit 2, spot 1 and barrier 3 give 6−1+2=7 and 6−1+6=11, before formatRate
                // formats each bound around "~".
                tvReturnRatePerYear.setText(
                        MoneyFormatter.formatRate(
                                investProduct.bondReturnRate.subtract(investProduct.optionCost
                                        .multiply(new BigDecimal(investProduct.optionUnit)))
                                        .add(investProduct.sharkFinInitialSpotRate
                                                .multiply(new BigDecimal(investProduct.optionUnit))))
                                + "~"
                                + MoneyFormatter.formatRate(
                                investProduct.bondReturnRate.subtract(investProduct.optionCost
                                        .multiply(new BigDecimal(investProduct.optionUnit)))
                                        .add(investProduct.sharkFinBarrierRate
                                                .multiply(new BigDecimal(investProduct.optionUnit))))
                                + "%");
                etInvestAmount.requestFocus();
                // Both figures are unit counts times unitPrice. For example, least 1 unit, user
                // most 50 units and price 1000 show a 1000 minimum and a 50000 maximum.
                tvMostInvestAmount.setText(MoneyFormatter.formatAmount(investProduct.leastInvestUnit * investProduct.unitPrice)
                        + " 起投，本次最多可购" + MoneyFormatter.formatAmount(investProduct.userMostInvestUnit * investProduct.unitPrice));
            }
        } else if (productType == ProductType.DEMAND) {
            spannableString = new SpannableString("请填写购买金额");
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etInvestAmount.setHint(spannableString);
            if (userDemandInfo.demandInfo != null) {
                tvInvestProductName.setText(userDemandInfo.demandInfo.name);
                tvReturnRatePerYear.setText(MoneyFormatter.formatRate(userDemandInfo.demandInfo.compoundRate) + "%");
                etInvestAmount.requestFocus();
                tvMostInvestAmount.setText(MoneyFormatter.formatAmount(userDemandInfo.demandInfo.amountLeastInvest)
                        + " 起投，本次最多可购" + MoneyFormatter.formatAmount(userDemandInfo.canInvestAmount));
            }
        }
        // Moves the cursor to the end of any existing text so that typing appends; this runs for
        // every product type.
        etInvestAmount.setSelection(etInvestAmount.getText().length());
    }

    private void addTextWatcher() {
        if (productType != ProductType.NEWBIE_PLAN) {
            etInvestAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // nothing to do
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Without a cash coupon, the payable amount is the typed amount. With one, it
                    // is the typed amount minus cashCouponCut, floored at 0. For example, typing
                    // 500 with a 50 cut shows 450, and typing 30 shows 0.
                    String inputText = s.toString();
                    if (inputText.length() == 0 || currentUseCoupon == null
                            || currentUseCoupon.couponType != CouponType.CASH_COUPON) {
                        tvActualPayAmount.setText(MoneyFormatter.formatMoney(inputText.isEmpty() ? 0 : new BigDecimal(inputText), 2));
                    } else {
                        int actualPayAmount = Integer.parseInt(inputText) - currentUseCoupon.cashCouponCut.intValue();
                        tvActualPayAmount.setText(MoneyFormatter.formatAmount((actualPayAmount < 0) ? 0 : actualPayAmount));
                    }
                    // needRechargeAmount is the shortfall against the session balance truncated by
                    // intValue. For example, a balance of 1200.75 counts as 1200, so typing 1500
                    // sets 300 and the button asks for that. An amount within the balance, or an
                    // empty field, sets it back to 0.
                    if (s.length() > 0) {
                        int inputAmount = Integer.parseInt(inputText);
                        int balance = YqgApplication.userSession.virtualAccount.yqgBalance.intValue();
                        if (inputAmount > balance) {
                            needRechargeAmount = inputAmount - balance;
                            tvInvestConfirm.setText("账户余额不足，请充值" + String.valueOf(needRechargeAmount));
                        } else {
                            tvInvestConfirm.setText("同意协议并且购买");
                            needRechargeAmount = 0;
                        }
                    } else {
                        tvInvestConfirm.setText("同意协议并且购买");
                        needRechargeAmount = 0;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // nothing to do
                }
            });
        }
    }

    private void jumpToVerifyIdentity() {
        Intent intent = new Intent(this, VerifyIdentityActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.fundProcess", true);
        startActivity(intent);
    }

    private void jumpToBindCard() {
        Intent intent = new Intent(this, BindCardActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.fundProcess", true);
        startActivity(intent);
    }

    /**
     * Shortfall written by the text watcher and read by investConfirm and jumpToRecharge. It stays
     * 0 for the newbie plan, because no watcher is added there.
     */
    int needRechargeAmount = 0;
    private void jumpToRecharge() {
        TCAgent.onEvent(this, "recharge_on_confirm", YqgApplication.userSession.talkingDataLabel());
        Intent intent = new Intent(this, RechargeActivity.class);
        // 需要充值的金额
        intent.putExtra("needRechargeAmount", (long) needRechargeAmount);
        // Started for result with request code 1016, which onActivityResult handles. The shortfall
        // is passed as a long.
        startActivityForResult(intent, 1016);
    }

    /**
     * Sends the investAmount and investEventId set during the invest round trip. Demand passes
     * userDemandInfo and its type name, while other types pass investProduct.
     */
    private void jumpToProductPurchaseSuccess() {
        Intent intent = new Intent(this, ProductPurchaseSuccessActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.investAmount", investAmount);
        if (productType == ProductType.DEMAND) {
            intent.putExtra("com.lanvano.MyfAndroid.productType", ProductType.DEMAND.name());
            intent.putExtra("com.lanvano.MyfAndroid.userDemandInfo", userDemandInfo);
        } else {
            intent.putExtra("com.lanvano.MyfAndroid.investProduct", investProduct);
        }
        intent.putExtra("com.lanvano.MyfAndroid.investEventId", investEventId);
        startActivity(intent);
    }

    /**
     * Checks the gates in order: identity verification first, then a bound bank card, and only
     * then opens recharge with the current shortfall, which is 0 when there is none.
     */
    @OnClick(R.id.tv_recharge)
    protected void jumpToAccountRecharge() {
        if (!YqgApplication.userSession.isUserVerified()) {
            jumpToVerifyIdentity();
        } else if (!YqgApplication.userSession.hasBoundBankCard()) {
            jumpToBindCard();
        } else {
            jumpToRecharge();
        }
    }

    /**
     * Sends the coupon screen the current selection id and a capped amount. The newbie plan sends
     * the experience coupon amount capped at mostInvestUnit×unitPrice (a 5000 coupon with a 2000
     * cap sends 2000). Gold pots send the typed amount capped at availableUnit×unitPrice, and
     * demand sends it capped at canInvestAmount. The result returns with request code 1011.
     */
    @OnClick(R.id.ll_select_coupon)
    protected void jumpToSelectCoupon() {
        int currentInvestAmount = 0;
        int inputAmount = etInvestAmount.getText().length() == 0 ? 0 : Integer.parseInt(etInvestAmount.getText().toString());
        Intent intent = new Intent(this, SelectCouponActivity.class);
        intent.putExtra("currentSelectedCouponIndex", currentSelectedCouponIndex);
        if (productType == ProductType.NEWBIE_PLAN) {
            int availableAmount = investProduct.mostInvestUnit.intValue() * investProduct.unitPrice;
            if (currentExperienceMoneyCouponDetail != null) {
                if (currentExperienceMoneyCouponDetail.experienceMoneyAmount != null) {
                    int experienceAmount = currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValue();
                    currentInvestAmount = (experienceAmount > availableAmount) ? availableAmount : experienceAmount;
                }
                intent.putExtra("currentInvestAmount", (long) currentInvestAmount); // 使用体验金的时候，需要传入新手产品当前可购买金额
            } else {
                intent.putExtra("currentInvestAmount", 0L); // 使用体验金的时候，需要传入新手产品当前可购买金额
            }
        } else if (productType == ProductType.GOLD_POT || productType == ProductType.BIG_GOLD_POT) {
            int availableAmount = investProduct.availableUnit * investProduct.unitPrice;
            if (etInvestAmount.getText().length() == 0) {
                currentInvestAmount = 0;
            } else {
                currentInvestAmount = (inputAmount > availableAmount) ? availableAmount : inputAmount;
            }
            intent.putExtra("currentInvestAmount", (long) currentInvestAmount); // 使用现金券的时候，需要传入当前输入的投资金额
        } else if (productType == ProductType.DEMAND) {
            if (etInvestAmount.getText().length() == 0) {
                currentInvestAmount = 0;
            } else {
                currentInvestAmount = (inputAmount > userDemandInfo.canInvestAmount.intValue()) ? userDemandInfo.canInvestAmount.intValue() : inputAmount;
            }
            intent.putExtra("currentInvestAmount", (long) currentInvestAmount); // 使用现金券的时候，需要传入当前输入的投资金额
        }
        startActivityForResult(intent, 1011);
    }

    @OnClick(R.id.tv_invest_confirm)
    protected void investConfirm() {
        // The empty-amount check is skipped for the newbie plan, whose field is read-only and
        // whose amount comes from the experience coupon.
        if (productType != ProductType.NEWBIE_PLAN && TextUtils.isEmpty(etInvestAmount.getText())) {
            ToastUtils.show(this, "请填写投资金额");
        } else {
            if (productType == ProductType.NEWBIE_PLAN) {
                // For the newbie plan, confirming while an experience coupon is on hand always
                // invests with that coupon.
                useExperienceCoupon = currentExperienceMoneyCouponDetail != null;
                TCAgent.onEvent(this, "nb_confirm_on_confirm", YqgApplication.userSession.talkingDataLabel());   // 新手
            } else if (productType == ProductType.GOLD_POT) {
                TCAgent.onEvent(this, "sgp_confirm_on_confirm", YqgApplication.userSession.talkingDataLabel());   // 小金
            } else if (productType == ProductType.BIG_GOLD_POT) {
                TCAgent.onEvent(this, "lgp_confirm_on_confirm", YqgApplication.userSession.talkingDataLabel());   // 大金
            }
            // needRechargeAmount reflects the last text change. When it is positive, the purchase
            // is replaced by the recharge flow.
            if (needRechargeAmount > 0) { // 进行跳转到充值操作
                jumpToRecharge();
            } else {    // 发起请求
                showLoadingDialog();
                sendProductInvestRequest();
            }
        }
    }

    @OnClick(R.id.tv_extra_info)
    protected void extraInfoClick() {
        // tvExtraInfo is made visible by the coupon handler only for non-newbie types that have an
        // experience coupon. investProduct must also be loaded, because the dialog reads its unit
        // counts.
        if (productType != ProductType.NEWBIE_PLAN && investProduct != null) {
            showUseExperienceMoneyConfirmDialog();
        }
    }

    @OnClick(R.id.tv_service_agreement)
    protected void jumpToServiceAgreement() {
        // The URL is the application's web base followed by the agreement path taken from
        // RequestType.
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("actionUrl",
                YqgApplication.webUrl + RequestType.WEBVIEW_ABOUT_INVEST_AGREEMENT.path);
        startActivity(intent);
    }

    private void showUseExperienceMoneyConfirmDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Context context = getApplicationContext();
        LayoutInflater factory = LayoutInflater.from(context);
        View window = factory.inflate(R.layout.layout_confirm_dialog, null);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);

        TextView tvNo = (TextView) window.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) window.findViewById(R.id.tv_yes);
        // Fades the inflated content from transparent to opaque over 500 ms as the dialog appears.
        ValueAnimator animator = ObjectAnimator.ofFloat(window, "alpha", 0f, 1f);
        animator.setDuration(500);
        animator.start();

        // One of two messages is shown. If the coupon amount fits within both
        // availableUnit×unitPrice and mostInvestUnit×unitPrice, the full amount is confirmed;
        // otherwise the smaller cap is stated. For example, an 8000 coupon with caps 5000 and
        // 10000 reports 5000.
        if (currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact() <= investProduct.availableUnit * investProduct.unitPrice &&
                currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact() <= investProduct.mostInvestUnit * investProduct.unitPrice) {
            tvContent.setText(String.format(getResources().getString(R.string.experience_money_confirm_label),
                    currentExperienceMoneyCouponDetail.experienceMoneyAmount));
        } else {
            tvContent.setText(String.format(getResources().getString(R.string.experience_money_beyond_remaining_invest_amount),
                    currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact(),
                    Math.min(investProduct.mostInvestUnit * investProduct.unitPrice,
                            investProduct.availableUnit * investProduct.unitPrice)));    // 本次最多只能投
        }

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming sets useExperienceCoupon and sends the invest request directly,
                // without going through investConfirm and its recharge check.
                useExperienceCoupon = true;
                showLoadingDialog();
                sendProductInvestRequest();
            }
        });
        // MATCH_PARENT on both axes lets the custom layout fill the window, and a tap outside it
        // cancels the dialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(window);
    }

    /**
     * 投资请求
     */
    final void sendProductInvestRequest() {
        // The amount and coupon are chosen in priority order: experience money first, then a cash
        // coupon, and otherwise the plain typed amount.
        YqgRequest request = new YqgRequest();
        // 投资产品
        request.addParameter("productId", (productType == ProductType.DEMAND) ?
                userDemandInfo.demandInfo.productId : String.valueOf(investProduct.productId));
        // 投资金额
        if (productType == ProductType.NEWBIE_PLAN && useExperienceCoupon) {
            investAmount = (currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact() > investProduct.mostInvestUnit * investProduct.unitPrice) ?
                    String.valueOf(investProduct.mostInvestUnit * investProduct.unitPrice) : currentExperienceMoneyCouponDetail.experienceMoneyAmount.toString();
            request.addParameter("amount", investAmount).addParameter("couponIds", Arrays.asList(currentExperienceMoneyCouponDetail.id));
        } else if (useExperienceCoupon) {
            investAmount = String.valueOf(Math.min(currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact(),
                    Math.min(investProduct.mostInvestUnit * investProduct.unitPrice,
                            investProduct.availableUnit * investProduct.unitPrice)));
            request.addParameter("amount", investAmount).addParameter("couponIds", Arrays.asList(currentExperienceMoneyCouponDetail.id));
        } else if (useCashCoupon) {
            // The typed amount capped at availableUnit × unitPrice, for demand at canInvestAmount.
            // The input is sent unchanged when it is within that cap.
            int availableAmount = (productType == ProductType.DEMAND) ?
                    userDemandInfo.canInvestAmount.intValue() : investProduct.availableUnit * investProduct.unitPrice;
            investAmount = Integer.parseInt(etInvestAmount.getText().toString()) > availableAmount ?
                    String.valueOf(availableAmount) : etInvestAmount.getText().toString();
            request.addParameter("amount", investAmount)
                    .addParameter("couponIds", Arrays.asList(currentUseCoupon.id));
        } else {
            // Without any coupon, the typed text is sent unchanged and no cap is applied here.
            investAmount = etInvestAmount.getText().toString();
            request.addParameter("amount", etInvestAmount.getText().toString());
        }

        RequestSender.send(this, RequestType.PRODUCT_INVEST, request, 1);
    }

    /**
     * 获取虚拟账户信息
     */
    private void sendVirtualAccountFetchRequest() {
        // Sent only after a successful invest; its reply completes the purchase flow.
        YqgRequest request = new YqgRequest();
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_FETCH, request, 0);
    }

    /**
     * 获取优惠券信息
     */
    private void sendCouponGetByUserIdRequest() {
        // Asks for up to 1000 available coupons for this product type. The reply is then filtered
        // locally by coupon type.
        YqgRequest request = new YqgRequest().addParameter("onlyAvailable", true)
                .addParameter("productType", productType.name())
                .addParameter("limit", 1000);
        RequestSender.send(this, RequestType.COUPON_GET_BY_USER_ID, request, 0);
    }

    private void sendProductDetailRequest() {
        YqgRequest request = new YqgRequest().addParameter("productId", productId);
        RequestSender.send(this, RequestType.PRODUCT_DETAIL, request, 0);
    }

    private void sendVirtualAccountDemandFetchRequest() {
        YqgRequest request = new YqgRequest();
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_FETCH_DEMAND, request, 0);
    }

    /**
     * 投资请求返回
     *
     * @param msg message
     */
    final void processProductInvestResponse(Message msg) {
        // The JSON body is parsed only for messages whose arg1 is 9527; any other message is just
        // logged.
        if (msg.arg1 == 9527) {
            InvestResponse response = new Gson().fromJson(msg.obj.toString(), InvestResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // On success the event id is kept and the account is fetched again. The success
                // screen opens only from that fetch's reply.
                investEventId = response.body.investEventId;
                sendVirtualAccountFetchRequest();
            } else {
                // On failure the amount and the experience-coupon choice are reset, and the
                // product or demand data is reloaded, which re-runs fillViews with fresh limits.
                investAmount = "";
                useExperienceCoupon = false;
                if (productType == ProductType.DEMAND) {
                    sendVirtualAccountDemandFetchRequest();
                } else {
                    sendProductDetailRequest();
                }
                AppLogger.getInstance().info(response.status.code + "," + response.status.detail);
                ToastUtils.show(this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息" + msg.toString());
        }
    }

    /**
     * 获取虚拟账户信息的消息的处理
     *
     * @param msg message
     */
    final void processVirtualAccountFetchRequest(Message msg) {
        if (msg.arg1 == 9527) {
            VirtualAccountResponse response = new Gson().fromJson(msg.obj.toString(), VirtualAccountResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The session balance is refreshed before leaving, and result code 2001 is set for
                // the caller before finish.
                YqgApplication.userSession.virtualAccount.refresh(response.body);
                setResult(2001);
                jumpToProductPurchaseSuccess();
                finish();
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.show(this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    /**
     * 优惠券列表数据处理
     */
    final void processCouponGetByUserIdResponse(Message msg) {
        if (msg.arg1 == 9527) {
            CouponDetailResponse response = new Gson().fromJson(msg.obj.toString(), CouponDetailResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The shared session list is cleared and rebuilt from this reply, with each entry
                // copied through CouponDetail's constructor. Experience-money and raise-interest
                // coupons are left out, so the count shown below excludes them.
                YqgApplication.userSession.availableCouponList.clear();
                for (CouponDetail couponDetail : response.body) {
                    CouponDetail item = new CouponDetail(couponDetail);
                    if (!hasExperienceCoupon && couponDetail.couponType == CouponType.EXPERIENCE_MONEY) {
                        hasExperienceCoupon = true;
                        currentExperienceMoneyCouponDetail = item;
                    }
                    if (couponDetail.couponType != CouponType.EXPERIENCE_MONEY && couponDetail.couponType != CouponType.RAISE_INTEREST) {
                        YqgApplication.userSession.availableCouponList.add(item);
                    }
                }
                if (productType == ProductType.NEWBIE_PLAN) {
                    if (currentExperienceMoneyCouponDetail != null) {
                        // The hint shows the experience amount with the first character of
                        // formatAmount's output removed by substring(1).
                        spannableString = new SpannableString("体验金" + MoneyFormatter.formatAmount(currentExperienceMoneyCouponDetail.experienceMoneyAmount).substring(1));
                        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        etInvestAmount.setHint(spannableString);
                        tvMostInvestAmount.setText("新手计划只能使用" + MoneyFormatter.formatAmount(currentExperienceMoneyCouponDetail.experienceMoneyAmount) + "体验金，到期利息可提现。");
                    } else {
                        spannableString = new SpannableString("您还没有新手体验金优惠券");
                        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        etInvestAmount.setHint(spannableString);
                    }
                } else {
                    // Other types advertise the experience coupon only through tvExtraInfo, whose
                    // click opens the confirm dialog.
                    if (currentExperienceMoneyCouponDetail != null) {
                        tvExtraInfo.setVisibility(View.VISIBLE);
                        tvExtraInfo.setText("您有" + MoneyFormatter.formatAmount(currentExperienceMoneyCouponDetail.experienceMoneyAmount)
                                + "体验金，马上使用 >");
                    }
                }
                tvAvailableCouponAmount.setText("(" + YqgApplication.userSession.availableCouponList.size() + "张可用)");
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.show(this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    final void processProductDetailResponse(Message msg) {
        if (msg.arg1 == 9527) {
            ProductDetailResponse response = new Gson().fromJson(msg.obj.toString(), ProductDetailResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // Replaces investProduct and refills the form. This runs on the first load and
                // again after a failed invest.
                investProduct = response.product;
                fillViews();
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.show(this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    final void processVirtualAccountDemandFetchResponse(Message msg) {
        if (msg.arg1 == 9527) {
            UserDemandInfoResponse response = new Gson().fromJson(msg.obj.toString(), UserDemandInfoResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // userDemandInfo is created once and refreshed in place afterwards.
                if (userDemandInfo == null) {
                    userDemandInfo = new UserDemandInfo(response.body);
                } else {
                    userDemandInfo.refresh(response.body);
                }
                fillViews();
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.show(this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 来自优惠券选择界面的结果集
        if (requestCode == 1011) {
            if (resultCode == 2001) {
                if (data != null) {
                    currentUseCoupon = (CouponDetail) data.getSerializableExtra("selectedCouponDetail");
                    currentSelectedCouponIndex = data.getStringExtra("currentSelectedCouponIndex");
                    // Only a cash coupon sets useCashCoupon and the status text. A non-cash coupon
                    // is still stored in currentUseCoupon, but the watcher ignores it.
                    if (currentUseCoupon.couponType == CouponType.CASH_COUPON) {
                        useCashCoupon = true;
                        tvCurrentCouponStatus.setText("满减" + MoneyFormatter.formatMoney(currentUseCoupon.cashCouponCut, 2));
                        // Setting the text to itself fires the watcher, which recomputes the
                        // payable amount with the new coupon.
                        etInvestAmount.setText(etInvestAmount.getText().toString());
                    }
                } else {
                    currentUseCoupon = null;
                    currentSelectedCouponIndex = null;
                    useCashCoupon = false;
                    tvCurrentCouponStatus.setText("未使用");
                    etInvestAmount.setText(etInvestAmount.getText().toString());
                }
            }
        } else if (requestCode == 1016) {
            // 1016 is the recharge screen's request code. A 2001 result shows the recharge-success
            // banner, and any other result hides it.
            if (resultCode == 2001) {
                llRechargeSuccess.setVisibility(View.VISIBLE);
                etInvestAmount.setText(etInvestAmount.getText()); // 触发文本监听事件，完成账户余额校验功能，更新按钮文本。
            } else { // 取消充值
                llRechargeSuccess.setVisibility(View.GONE);
            }
        }
    }
}
