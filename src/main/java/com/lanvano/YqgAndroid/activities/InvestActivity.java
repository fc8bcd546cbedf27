/*
 * Purchase screen for an investment product. It reads either a product or demand info from the
 * launching Intent, loads the user's coupons and fresh product or demand data, and lets the user
 * type an amount, pick a cash coupon or use experience money before posting the invest request.
 * Requests go out through RequestSender, and their replies reach the Handler built in
 * setMessageHandler, which dismisses the loading dialog and dispatches by messageId to a process
 * method. After a successful invest, the screen fetches the account, and it opens the success
 * activity and finishes only when that fetch succeeds. The coupon fields currentUseCoupon,
 * useCashCoupon and useExperienceCoupon are shared state that decides which branch
 * sendProductInvestRequest takes.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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

/**
 * Desc:投资
 */
public class InvestActivity extends YqgBaseActivity {
    /**
     * The view fields are package-private so that InvestActivity$$ViewBinder, in the same package,
     * can assign them. They stay null until ButterKnife.bind runs in initViews.
     */
    @Bind(R.id.tbl_invest)
    TitleBarLayout tblInvest;
    @Bind(R.id.ll_select_coupon)
    LinearLayout llSelectCoupon;
    /**
     * Hidden when the coupon picker returns no data or a cash coupon.
     */
    @Bind(R.id.ll_additional_amount)
    LinearLayout llAdditionalAmount;
    /**
     * Shown only after a cash coupon is chosen, with tvSaveAmount giving its cut. Hidden again
     * when the picker returns no data.
     */
    @Bind(R.id.ll_save_amount)
    LinearLayout llSaveAmount;

    @Bind(R.id.fl_recharge)
    FrameLayout flRecharge;
    @Bind(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;

    /**
     * fillViews writes the remaining amount here for gold pot and demand products. For a newbie
     * plan, the coupon reply writes the experience money amount here instead.
     */
    @Bind(R.id.tv_remaining_invest_amount)
    TextView tvRemainingInvestAmount;

    /**
     * Set by the coupon reply to the number of listed coupons, shown in parentheses.
     */
    @Bind(R.id.tv_coupon_count)
    TextView tvCouponCount;
    /**
     * Shows the chosen cash coupon's cut, or the not-used label when the picker returns nothing.
     */
    @Bind(R.id.tv_current_coupon)
    TextView tvCurrentCoupon;

    /**
     * Written only by the TextWatcher, so it follows etInvestAmount minus any cash coupon cut.
     */
    @Bind(R.id.tv_actual_pay_amount)
    TextView tvActualPayAmount;

    @Bind(R.id.tv_service_agreement)
    TextView tvServiceAgreement;

    @Bind(R.id.tv_invest_confirm)
    TextView tvInvestConfirm;

    /**
     * Made visible by the coupon reply only when an experience coupon exists. Its text differs
     * between newbie plans and other products, and only taps on non-newbie products do anything.
     */
    @Bind(R.id.tv_extra_info)
    TextView tvExtraInfo;

    @Bind(R.id.tv_additional_amount)
    TextView tvAdditionalAmount;

    @Bind(R.id.tv_save_amount)
    TextView tvSaveAmount;

    /**
     * The coupon picker launch and the cash-coupon invest path both parse this field as an
     * integer. For newbie plans its key listener is removed and the coupon reply fills in the
     * text.
     */
    @Bind(R.id.et_invest_amount)
    EditText etInvestAmount;

    @Bind(R.id.ll_invest_amount)
    LinearLayout llInvestAmount;

    /**
     * investConfirm refuses to send the request while this box is unchecked.
     */
    @Bind(R.id.cb_check_service_agreement)
    CheckBox cbCheckServiceAgreement;

    /**
     * Null for DEMAND products, which use userDemandInfo instead. A successful PRODUCT_DETAIL
     * reply replaces the copy from the Intent.
     */
    private Product investProduct;

    /**
     * Set only for DEMAND products. Each demand fetch reply refreshes it in place.
     */
    private UserDemandInfo userDemandInfo;

    /**
     * Copy of the first EXPERIENCE_MONEY coupon in the coupon reply. It stays null when the reply
     * has none, and investConfirm tests exactly that for newbie plans.
     */
    private CouponDetail currentExperienceMoneyCouponDetail;

    /**
     * getIntents sets this first from the Intent extra. For non-demand products it then overwrites
     * it from investProduct.productType, so the product's own type wins.
     */
    private ProductType productType;

    /**
     * Once the first experience coupon is taken, this flag makes any later experience coupon be
     * skipped: it is neither kept aside nor added to the list.
     */
    private boolean hasExperienceCoupon = false;

    /**
     * Reset after a failed invest. sendProductInvestRequest checks it before useCashCoupon, so
     * experience money wins over a chosen cash coupon.
     */
    boolean useExperienceCoupon = false;

    /**
     * Set from the coupon picker result. It is cleared when the picker returns no data, along with
     * useCashCoupon and the index.
     */
    CouponDetail currentUseCoupon;

    /**
     * Becomes true only when the picker returns a CASH_COUPON. sendProductInvestRequest then caps
     * the amount and sends currentUseCoupon's id.
     */
    private boolean useCashCoupon = false;

    /**
     * null means no coupon is selected. The coupon's id is passed to the picker and read back from
     * it, with null as the default.
     */
    private String currentSelectedCouponIndex;

    /**
     * The amount last put into the invest request, kept as a string for the success screen. It is
     * cleared when an invest fails.
     */
    private String investAmount = "";

    /**
     * Taken from a successful invest reply and passed on to the success screen.
     */
    private String investEventId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_invest);

        // getIntents must run first, because it sets productType and either investProduct or
        // userDemandInfo, which every later step reads. If the data is missing, the activity
        // finishes without binding any views.
        if (getIntents()) {
            initViews();
            // The handler is built before the requests below are sent, so their replies have a
            // dispatcher waiting.
            setMessageHandler();
            // One loading dialog covers both requests, and the handler dismisses it on the first
            // reply of any kind.
            showLoadingDialog();
            sendCouponGetByUserIdRequest();
            // Demand products fetch fresh demand info. Other products fetch the product detail,
            // whose reply replaces investProduct.
            if (productType == ProductType.DEMAND) {
                sendVirtualAccountDemandFetchRequest();
            } else {
                sendProductFetchRequest();
            }
            // Added last, after the views are bound. Newbie plans get no watcher at all.
            addTextWatcher();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page tracking covers only these three types, so DEMAND records nothing.
        if (productType == ProductType.NEWBIE_PLAN) {
            TCAgent.onPageStart(this, "新手购买");
        } else if (productType == ProductType.GOLD_POT) {
            TCAgent.onPageStart(this, "小金购买");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            TCAgent.onPageStart(this, "大金购买");
        }
        // fillViews runs on every resume, so the balance is re-read from the session when the user
        // returns from another screen such as recharge. On the first resume it still uses the
        // product from the Intent, because no reply has arrived yet.
        fillViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the same page names that onResume started, so each start is paired with an end.
        if (productType == ProductType.NEWBIE_PLAN) {
            TCAgent.onPageEnd(this, "新手购买");
        } else if (productType == ProductType.GOLD_POT) {
            TCAgent.onPageEnd(this, "小金购买");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            TCAgent.onPageEnd(this, "大金购买");
        }
    }

    /**
     * 从Intent获取参数
     *
     * @return 参数是否存在
     */
    private boolean getIntents() {
        // The type from this extra decides which extra is read next: DEMAND reads userDemandInfo,
        // and any other type reads investProduct.
        productType = ProductType.fromName(getIntent().getStringExtra("com.lanvano.MyfAndroid.productType"));
        if (productType == ProductType.DEMAND) {
            userDemandInfo = (UserDemandInfo) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.userDemandInfo");
            if (userDemandInfo == null) {
                AppLogger.getInstance().error("活期产品数据为空");
                return false;
            }
        } else {
            investProduct = (Product) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.investProduct");
            if (investProduct == null) {
                AppLogger.getInstance().error("投资产品为空.");
                return false;
            }
            // The type is derived again from the product itself, so the Intent's type only chooses
            // between demand and product.
            productType = ProductType.fromName(investProduct.productType);
        }

        return true;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Binds the @Bind fields and the @OnClick methods. Any view field used before this call is
        // null.
        ButterKnife.bind(this);
        ActivityHelper.initIconViews(this);
    }

    /**
     * 设置消息处理者
     */
    private void setMessageHandler() {
        // Every message first dismisses the loading dialog, including replies to the account fetch
        // that follows an invest. Message ids the handler does not know are only logged.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what == RequestType.PRODUCT_INVEST.messageId) {
                    processProductInvestResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH.messageId) {
                    processVirtualAccountFetchRequest(msg);
                } else if (msg.what == RequestType.COUPON_GET_BY_USER_ID.messageId) {
                    processCouponGetByUserIdResponse(msg);
                } else if (msg.what == RequestType.PRODUCT_DETAIL.messageId) {
                    processProductFetchResponse(msg);
                } else if (msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH_DEMAND.messageId) {
                    processVirtualAccountDemandFetchResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息: " + msg.toString());
                }
            }
        };
    }

    /**
     * 刷新界面
     */
    private void fillViews() {
        // Every non-DEMAND branch reads investProduct, so this method depends on getIntents having
        // succeeded.
        tvAvailableBalance.setText(MoneyFormatter.formatAmount((Object) YqgApplication.userSession.virtualAccount.yqgBalance));
        if (productType == ProductType.DEMAND) {
            tblInvest.setTitles("购买活期");
        } else {
            tblInvest.setTitles("购买" + investProduct.productName);
        }

        if (productType == ProductType.NEWBIE_PLAN) {
            // Removing the key listener makes the amount field read-only for newbie plans. Its
            // text comes from the experience coupon instead.
            etInvestAmount.setKeyListener(null);
            etInvestAmount.setBackgroundResource(R.drawable.shape_round_rectangle_input_navy_blue13_without_padding);
            llInvestAmount.setBackgroundResource(R.drawable.shape_round_rectangle_input_navy_blue13);
        } else if (productType == ProductType.BIG_GOLD_POT || productType == ProductType.GOLD_POT) {
            // The hint joins the raw minimum, leastInvestUnit × unitPrice, with the formatted cap,
            // mostInvestUnit × unitPrice. For example, leastInvestUnit 1, unitPrice 100 and
            // mostInvestUnit 500 give a minimum of 100 and a cap formatted from 50000.
            etInvestAmount.setHint(investProduct.leastInvestUnit * investProduct.unitPrice
                    + "元起投，限额" + MoneyFormatter.formatPrice(investProduct.mostInvestUnit * investProduct.unitPrice) + "元");
            // 填充剩余可投金额
            tvRemainingInvestAmount.setText(MoneyFormatter.formatPrice(investProduct.availableUnit * investProduct.unitPrice));
        } else if (productType == ProductType.DEMAND) {
            tvRemainingInvestAmount.setText(MoneyFormatter.formatPrice(userDemandInfo.canInvestAmount));
        }
        // Moves the cursor to the end of the current text, including text placed there by the
        // coupon reply.
        etInvestAmount.setSelection(etInvestAmount.getText().length());
    }

    /**
     * 给投资金额添加文本变化监听
     */
    private void addTextWatcher() {
        // Newbie plans skip the watcher, so their tvActualPayAmount is never updated from the
        // amount field.
        if (productType != ProductType.NEWBIE_PLAN) {
            etInvestAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The cut applies only when there is text and the current coupon is a cash
                    // coupon, and the result never goes below zero. For example, 500 typed with a
                    // 50 cut shows 450, while 30 typed with the same cut shows 0.
                    if (!s.toString().isEmpty() && currentUseCoupon != null && currentUseCoupon.couponType == CouponType.CASH_COUPON) {
                        tvActualPayAmount.setText(
                                MoneyFormatter.formatPrice(
                                        (Integer.parseInt(s.toString()) - currentUseCoupon.cashCouponCut.intValueExact()) >= 0 ?
                                                (new BigDecimal(s.toString()).intValueExact() - currentUseCoupon.cashCouponCut.intValueExact()) : 0
                                )
                        );
                    } else {
                        // Empty text shows 0 instead of being parsed. Otherwise the typed amount
                        // is shown as entered.
                        tvActualPayAmount.setText(MoneyFormatter.formatAmount(s.toString().isEmpty() ? (Object) 0 : (Object) new BigDecimal(s.toString())));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * 跳转到认证身份
     */
    private void jumpToVerifyIdentity() {
        Intent verifyIdentityIntent = new Intent(this, VerifyIdentityActivity.class);
        // The identity screen and the bank-card screen both get the fundProcess flag set to true.
        verifyIdentityIntent.putExtra("com.lanvano.MyfAndroid.fundProcess", true);
        startActivity(verifyIdentityIntent);
    }

    /**
     * 跳转到绑定银行卡
     */
    private void jumpToBindCard() {
        Intent bindCardIntent = new Intent(this, BindCardActivity.class);
        bindCardIntent.putExtra("com.lanvano.MyfAndroid.fundProcess", true);
        startActivity(bindCardIntent);
    }

    /**
     * 跳转到账户充值
     */
    private void jumpToRecharge() {
        // Records the recharge event with the session's label before opening the recharge screen.
        TCAgent.onEvent(this, "recharge_on_confirm", YqgApplication.userSession.talkingDataLabel());
        Intent rechargeIntent = new Intent(this, RechargeActivity.class);
        startActivity(rechargeIntent);
    }

    /**
     * 跳转到购买结果
     */
    private void jumpToProductPurchaseSuccess() {
        Intent successIntent = new Intent(this, ProductPurchaseSuccessActivity.class);
        // investAmount and investEventId were both set during the invest flow. For demand, the
        // type is sent explicitly along with userDemandInfo; other products send only the product.
        successIntent.putExtra("com.lanvano.MyfAndroid.investAmount", investAmount);

        if (productType == ProductType.DEMAND) {
            successIntent.putExtra("com.lanvano.MyfAndroid.productType", ProductType.DEMAND.name());
            successIntent.putExtra("com.lanvano.MyfAndroid.userDemandInfo", userDemandInfo);
        } else {
            successIntent.putExtra("com.lanvano.MyfAndroid.investProduct", investProduct);
        }

        successIntent.putExtra("com.lanvano.MyfAndroid.investEventId", investEventId);
        startActivity(successIntent);
    }

    /**
     * 账户充值按钮被点击事件
     */
    @OnClick(R.id.fl_recharge)
    protected void jumpToAccountRecharge() {
        // The checks run in order, identity then bank card then recharge, so an unverified user
        // never reaches recharge directly.
        if (!YqgApplication.userSession.isUserVerified()) {
            jumpToVerifyIdentity();
        } else if (!YqgApplication.userSession.hasBoundBankCard()) {
            jumpToBindCard();
        } else {
            jumpToRecharge();
        }
    }

    /**
     * The remaining amount a buy may take: availableUnit * unitPrice, for demand (no investProduct) canInvestAmount.
     */
    private int availableAmount() {
        // For example, availableUnit 20 at unitPrice 1000 gives 20000. For demand, intValue
        // truncates canInvestAmount to a whole number.
        return (productType == ProductType.DEMAND) ?
                userDemandInfo.canInvestAmount.intValue() : investProduct.availableUnit * investProduct.unitPrice;
    }

    /**
     * 优惠券选择被点击
     */
    @OnClick(R.id.ll_select_coupon)
    protected void jumpToSelectCoupon() {
        Intent intent = new Intent(this, SelectCouponActivity.class);
        // The picker receives the current coupon id and an amount as a long, and its result
        // returns to onActivityResult under request code 1011.
        intent.putExtra("currentSelectedCouponIndex", currentSelectedCouponIndex);

        if (productType == ProductType.NEWBIE_PLAN) {
            // 新手计划，计算输入金额
            int currentAmountToInvest;
            // Newbie plans send the experience amount, capped at mostInvestUnit × unitPrice. For
            // example, 8000 of experience money against a 5000 cap sends 5000. With no coupon, or
            // a coupon without an amount, 0 is sent.
            if (currentExperienceMoneyCouponDetail != null) {
                if (currentExperienceMoneyCouponDetail.experienceMoneyAmount != null) {
                    if (currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact() > investProduct.mostInvestUnit * investProduct.unitPrice) {
                        currentAmountToInvest = investProduct.mostInvestUnit.intValue() * investProduct.unitPrice;
                    } else {
                        currentAmountToInvest = currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact();
                    }
                } else {
                    currentAmountToInvest = 0;
                }
                intent.putExtra("currentInvestAmount", (long) currentAmountToInvest);
            } else {
                intent.putExtra("currentInvestAmount", 0L);
            }
        } else {
            // 根据用户的输入计算值传递过去
            int currentAmountToInvest;
            // Empty input sends 0 without parsing.
            if (etInvestAmount.getText().toString().isEmpty()) {
                currentAmountToInvest = 0;
            } else {
                // Typed input is capped at the remaining amount. Non-integer text throws in parseInt.
                int availableAmount = availableAmount();
                // For example, typing 30000 with 20000 remaining sends 20000, and typing 5000
                // sends 5000.
                if (Integer.parseInt(etInvestAmount.getText().toString()) > availableAmount) {
                    currentAmountToInvest = availableAmount;
                } else {
                    currentAmountToInvest = Integer.parseInt(etInvestAmount.getText().toString());
                }
            }
            intent.putExtra("currentInvestAmount", (long) currentAmountToInvest);
        }

        // onActivityResult handles this request code only together with result code 2001.
        startActivityForResult(intent, 1011);

    }

    /**
     * 确认投资
     */
    @OnClick(R.id.tv_invest_confirm)
    protected void investConfirm() {
        // An empty amount is rejected before the agreement box is checked, so at most one toast
        // shows per tap.
        if (TextUtils.isEmpty(etInvestAmount.getText())) {
            ToastUtils.show(this, "请填写投资金额");
        } else if (!cbCheckServiceAgreement.isChecked()) {
            ToastUtils.show(this, "请先同意《示例投资协议》");
        } else {
            if (productType == ProductType.NEWBIE_PLAN) {
                // Takes the experience-money branch in sendProductInvestRequest for newbie plans
                // that have an experience coupon.
                useExperienceCoupon = currentExperienceMoneyCouponDetail != null;
                TCAgent.onEvent(this, "nb_confirm_on_confirm", YqgApplication.userSession.talkingDataLabel());
            } else if (productType == ProductType.GOLD_POT) {
                TCAgent.onEvent(this, "sgp_confirm_on_confirm", YqgApplication.userSession.talkingDataLabel());
            } else if (productType == ProductType.BIG_GOLD_POT) {
                TCAgent.onEvent(this, "lgp_confirm_on_confirm", YqgApplication.userSession.talkingDataLabel());
            }
            // The loading dialog stays up until the handler receives the invest reply.
            showLoadingDialog();
            sendProductInvestRequest();
        }
    }

    @OnClick(R.id.tv_extra_info)
    protected void extraInfoClick() {
        // Taps on newbie plans are ignored. Other products open the experience-money dialog only
        // when investProduct is set, so DEMAND taps do nothing.
        if (productType != ProductType.NEWBIE_PLAN && investProduct != null) {
            showUseExperienceMoneyConfirmDialog();
        }
    }

    /**
     * 跳转到投资协议
     */
    @OnClick(R.id.tv_service_agreement)
    protected void jumpToServiceAgreement() {
        Intent intent = new Intent(this, WebPageActivity.class);
        // The page address is the app's web base followed by the agreement path.
        intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_ABOUT_INVEST_AGREEMENT.url);
        startActivity(intent);
    }

    /**
     * Shows a full-screen dialog offering to invest with experience money. show() comes before
     * setContentView because AlertDialog builds its own content when it is first shown, which
     * would replace a view set earlier.
     */
    private void showUseExperienceMoneyConfirmDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_confirm_dialog, null);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tvNo = (TextView) dialogView.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) dialogView.findViewById(R.id.tv_yes);

        // Fades the dialog content in over 500 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(dialogView, "alpha", 0.0f, 1.0f);
        animator.setDuration(500);
        animator.start();

        // When the experience amount fits both the remaining amount and the mostInvestUnit cap,
        // the plain confirm text shows it. Otherwise the second text shows it together with the
        // lower of the two limits. For example, 8000 against 5000 remaining and a 10000 cap shows
        // 8000 and 5000.
        if (currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact() <= investProduct.availableUnit * investProduct.unitPrice
                &&
                currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact() <= investProduct.mostInvestUnit * investProduct.unitPrice) {
            tvContent.setText(
                    String.format(
                            getResources().getString(R.string.experience_money_confirm_label),
                            currentExperienceMoneyCouponDetail.experienceMoneyAmount
                    )
            );
        } else {
            tvContent.setText(
                    String.format(
                            getResources().getString(R.string.experience_money_beyond_remaining_invest_amount),
                            currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact(),
                            Math.min(investProduct.mostInvestUnit * investProduct.unitPrice, investProduct.availableUnit * investProduct.unitPrice)
                    )
            );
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
                // The dialog is closed first; the loading dialog is shown while the request runs.
                dialog.dismiss();
                // Setting this flag sends the non-newbie product down sendProductInvestRequest's
                // second experience branch.
                useExperienceCoupon = true;
                InvestActivity.this.showLoadingDialog();
                sendProductInvestRequest();
            }
        });

        // The match-parent window lets the custom layout cover the screen, and touching outside
        // cancels the dialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
    }

    /**
     * 投标
     */
    final void sendProductInvestRequest() {
        // The branch order fixes the amount: newbie experience money first, then other experience
        // money, then a cash coupon, then the plain typed amount. Each branch stores investAmount
        // for the success screen.
        YqgRequest productInvestRequest = new YqgRequest();
        if (productType == ProductType.DEMAND) {
            // Demand products send the demand info's productId as it is. Others send the numeric
            // id converted to a string.
            productInvestRequest.addParameter("productId", userDemandInfo.demandInfo.productId);
        } else {
            productInvestRequest.addParameter("productId", String.valueOf(investProduct.productId));
        }
        if (productType == ProductType.NEWBIE_PLAN && useExperienceCoupon) {
            // For newbie plans, the amount is the experience money capped at mostInvestUnit ×
            // unitPrice. For example, 8000 against a 5000 cap sends "5000", and 3000 is sent
            // through toString as the BigDecimal's own text.
            if (currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact() > investProduct.mostInvestUnit * investProduct.unitPrice) {
                investAmount = String.valueOf(investProduct.mostInvestUnit * investProduct.unitPrice);
            } else {
                investAmount = currentExperienceMoneyCouponDetail.experienceMoneyAmount.toString();
            }
            productInvestRequest.addParameter("amount", investAmount)
                    .addParameter("couponIds", Arrays.asList(currentExperienceMoneyCouponDetail.id));
        } else if (useExperienceCoupon) {
            // For other products, the amount is the least of the experience money, the cap and the
            // remaining amount. For example, 8000, 10000 and 5000 give 5000.
            investAmount = String.valueOf(
                    Math.min(
                            currentExperienceMoneyCouponDetail.experienceMoneyAmount.intValueExact(),
                            Math.min(
                                    investProduct.mostInvestUnit * investProduct.unitPrice,
                                    investProduct.availableUnit * investProduct.unitPrice
                            )
                    )
            );
            productInvestRequest.addParameter("amount", investAmount)
                    .addParameter("couponIds", Arrays.asList(currentExperienceMoneyCouponDetail.id));
        } else if (useCashCoupon) {
            // 现金优惠券
            int availableAmount = availableAmount();
            investAmount = Integer.parseInt(etInvestAmount.getText().toString()) > availableAmount ?
                    String.valueOf(availableAmount) : etInvestAmount.getText().toString();
            productInvestRequest.addParameter("amount", investAmount)
                    .addParameter("couponIds", Arrays.asList(currentUseCoupon.id));
        } else {
            // Without a coupon, the text is sent exactly as typed, with no cap.
            investAmount = etInvestAmount.getText().toString();
            productInvestRequest.addParameter("amount", etInvestAmount.getText().toString());
        }
        // The reply comes back to the handler as PRODUCT_INVEST.
        RequestSender.send(this, RequestType.PRODUCT_INVEST, productInvestRequest, 1);
    }

    /**
     * 账户信息请求
     */
    private void sendVirtualAccountFetchRequest() {
        YqgRequest virtualAccountFetchRequest = new YqgRequest();
        // Sent only after a successful invest. Its reply decides whether the success screen opens.
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_FETCH, virtualAccountFetchRequest, 0);
    }

    /**
     * 获取当前用户的可用优惠券
     */
    private void sendCouponGetByUserIdRequest() {
        // Asks only for available coupons of this product type, up to 1000. The reply rebuilds the
        // session coupon list.
        YqgRequest couponGetByUserIdRequest = new YqgRequest()
                .addParameter("onlyAvailable", true)
                .addParameter("productType", productType.name())
                .addParameter("limit", 1000);
        RequestSender.send(this, RequestType.COUPON_GET_BY_USER_ID, couponGetByUserIdRequest, 0);
    }

    /**
     * 获取产品详情
     */
    private void sendProductFetchRequest() {
        // Reads investProduct's id, which is why only non-demand products call this.
        YqgRequest productFetchRequest = new YqgRequest()
                .addParameter("productId", investProduct.productId);
        RequestSender.send(this, RequestType.PRODUCT_DETAIL, productFetchRequest, 0);
    }

    /**
     * 获取活期账户信息
     */
    private void sendVirtualAccountDemandFetchRequest() {
        YqgRequest virtualAccountDemandFetchRequest = new YqgRequest();
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_FETCH_DEMAND, virtualAccountDemandFetchRequest, 0);
    }

    /**
     * 产品购买结果
     *
     * @param msg Message
     */
    final void processProductInvestResponse(Message msg) {
        // Only arg1 equal to 9527 is parsed, and any other value is logged. On success, the event
        // id is stored and the account is fetched again; the success screen waits for that reply.
        if (msg.arg1 == 9527) {
            InvestResponse productInvestResponse = new Gson().fromJson(msg.obj.toString(), InvestResponse.class);
            if (productInvestResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                investEventId = productInvestResponse.body.investEventId;
                // 成功后发送账户信息请求，拿到最新账户信息
                sendVirtualAccountFetchRequest();
            } else {
                // 发送请求，刷新产品与账户信息
                investAmount = "";
                useExperienceCoupon = false;

                if (productType == ProductType.DEMAND) {
                    sendVirtualAccountDemandFetchRequest();
                } else {
                    sendProductFetchRequest();
                }
                AppLogger.getInstance().info(productInvestResponse.status.code + "," + productInvestResponse.status.detail);
                ToastUtils.show(this, productInvestResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息" + msg.toString());
        }
    }

    /**
     * 账户信息请求结果
     *
     * @param msg Message
     */
    final void processVirtualAccountFetchRequest(Message msg) {
        if (msg.arg1 == 9527) {
            VirtualAccountResponse virtualAccountResponse = new Gson().fromJson(msg.obj.toString(), VirtualAccountResponse.class);
            if (virtualAccountResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // On success, the session account is refreshed, result 2001 goes to the caller,
                // the success screen opens and this screen finishes. setResult must come before
                // finish for the caller to receive it.
                YqgApplication.userSession.virtualAccount.refresh(virtualAccountResponse.body);
                setResult(2001);
                jumpToProductPurchaseSuccess();
                finish();
            } else {
                AppLogger.getInstance().error(virtualAccountResponse.status.code + "," + virtualAccountResponse.status.detail);
                // On failure the user stays on this screen and sees the server's detail in a
                // toast.
                ToastUtils.show(this, virtualAccountResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    /**
     * 获取用户的优惠券请求结果
     *
     * @param msg Message
     */
    final void processCouponGetByUserIdResponse(Message msg) {
        // Rebuilds the shared session coupon list from copies of the reply's coupons. The first
        // experience coupon is kept aside, raise-interest coupons and any further experience
        // coupons are dropped, and every other coupon is listed.
        if (msg.arg1 == 9527) {
            CouponDetailResponse couponDetailResponse = new Gson().fromJson(msg.obj.toString(), CouponDetailResponse.class);
            if (couponDetailResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // Clearing first means each successful reply replaces the list instead of adding
                // to it.
                YqgApplication.userSession.availableCouponList.clear();
                for (CouponDetail couponDetail : couponDetailResponse.body) {
                    CouponDetail copyCouponDetail = new CouponDetail(couponDetail);
                    if (!hasExperienceCoupon && couponDetail.couponType == CouponType.EXPERIENCE_MONEY) {
                        hasExperienceCoupon = true;
                        currentExperienceMoneyCouponDetail = copyCouponDetail;
                        continue;
                    }
                    if (couponDetail.couponType != CouponType.EXPERIENCE_MONEY && couponDetail.couponType != CouponType.RAISE_INTEREST) {
                        YqgApplication.userSession.availableCouponList.add(copyCouponDetail);
                    }
                }

                // For newbie plans, the experience amount fills both the remaining-amount text and
                // the amount field. substring(1) drops the first character of the formatted price
                // before the text goes into the field.
                if (productType == ProductType.NEWBIE_PLAN) {
                    if (currentExperienceMoneyCouponDetail != null) {
                        tvExtraInfo.setVisibility(View.VISIBLE);
                        tvRemainingInvestAmount.setText(MoneyFormatter.formatPrice(currentExperienceMoneyCouponDetail.experienceMoneyAmount));
                        etInvestAmount.setText(MoneyFormatter.formatPrice(currentExperienceMoneyCouponDetail.experienceMoneyAmount).substring(1));
                        tvExtraInfo.setText("新手计划只能使用" +
                                MoneyFormatter.formatPrice(currentExperienceMoneyCouponDetail.experienceMoneyAmount) + "体验金，到期利息可提现。");
                    } else {
                        ToastUtils.showTip(this, "您还没有新手体验金优惠券!");
                    }
                } else {
                    // Other products only advertise the experience money in tvExtraInfo. Tapping
                    // it opens the confirm dialog.
                    if (currentExperienceMoneyCouponDetail != null) {
                        tvExtraInfo.setVisibility(View.VISIBLE);
                        tvExtraInfo.setText(
                                "您有" + MoneyFormatter.formatPrice(currentExperienceMoneyCouponDetail.experienceMoneyAmount) + "体验金，马上使用 >"
                        );
                    }
                }
                // The count covers only the listed coupons, so the experience coupon kept aside is
                // not included.
                tvCouponCount.setText("(" + YqgApplication.userSession.availableCouponList.size() + "张)");
            } else {
                AppLogger.getInstance().error(couponDetailResponse.status.code + "," + couponDetailResponse.status.detail);
                ToastUtils.show(this, couponDetailResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    /**
     * 获取产品的响应
     *
     * @param msg Message
     */
    final void processProductFetchResponse(Message msg) {
        if (msg.arg1 == 9527) {
            ProductDetailResponse productDetailResponse = new Gson().fromJson(msg.obj.toString(),
                    ProductDetailResponse.class);
            if (productDetailResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The server's copy replaces the product, and it is what the success screen gets.
                investProduct = productDetailResponse.product;
                // fillViews then redraws the hint and the remaining amount from the fresh product.
                fillViews();
            } else {
                AppLogger.getInstance().error(productDetailResponse.status.code + "," + productDetailResponse.status.detail);
                ToastUtils.show(this, productDetailResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    /**
     * 获取活期账户信息的响应
     *
     * @param msg Message
     */
    final void processVirtualAccountDemandFetchResponse(Message msg) {
        if (msg.arg1 == 9527) {
            UserDemandInfoResponse userDemandInfoResponse = new Gson().fromJson(msg.obj.toString(),
                    UserDemandInfoResponse.class);
            if (userDemandInfoResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // userDemandInfo is created if absent and otherwise refreshed in place, so the
                // object later passed to the success screen stays the same instance.
                if (userDemandInfo == null) {
                    userDemandInfo = new UserDemandInfo(userDemandInfoResponse.body);
                } else {
                    userDemandInfo.refresh(userDemandInfoResponse.body);
                }
                fillViews();
            } else {
                AppLogger.getInstance().error(userDemandInfoResponse.status.code + "," +
                        userDemandInfoResponse.status.detail);
                ToastUtils.show(this, userDemandInfoResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the coupon picker's reply with result 2001 is handled. Any other result leaves the
        // coupon state unchanged.
        if (requestCode == 1011 && resultCode == 2001) {
            if (data == null) {
                currentSelectedCouponIndex = null;
                currentUseCoupon = null;
                useCashCoupon = false;
                llAdditionalAmount.setVisibility(View.GONE);
                llSaveAmount.setVisibility(View.GONE);
                tvCurrentCoupon.setText("未使用");
                // Setting the text to itself fires the TextWatcher, so tvActualPayAmount drops the
                // old cut.
                etInvestAmount.setText(etInvestAmount.getText().toString());
            } else {
                currentUseCoupon = (CouponDetail) data.getSerializableExtra("selectedCouponDetail");
                currentSelectedCouponIndex = data.getStringExtra("currentSelectedCouponIndex");
                // Only cash coupons change state here. Any other type stores currentUseCoupon and
                // its id but leaves useCashCoupon and the rows unchanged.
                if (currentUseCoupon.couponType == CouponType.CASH_COUPON) {
                    useCashCoupon = true;
                    llAdditionalAmount.setVisibility(View.GONE);
                    llSaveAmount.setVisibility(View.VISIBLE);
                    tvSaveAmount.setText("- " + MoneyFormatter.formatAmount((Object) currentUseCoupon.cashCouponCut));
                    tvCurrentCoupon.setText("满减" + MoneyFormatter.formatAmount((Object) currentUseCoupon.cashCouponCut));
                    // Setting the same text again re-runs the TextWatcher, so the pay amount
                    // subtracts the new cut.
                    etInvestAmount.setText(etInvestAmount.getText().toString());
                }
            }
        }
    }

    /**
     * 显示确认框
     */
    private void showConfirmDialog() {
        // Single-button version of the confirm layout: the yes/no row is hidden and tvConfirm is
        // shown instead. Like the experience dialog, it is shown before its view is set.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        View background = dialogView.findViewById(R.id.v_background);
        LinearLayout llYesAndNo = (LinearLayout) dialogView.findViewById(R.id.ll_yes_and_no);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

        llYesAndNo.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);

        ValueAnimator animator = ObjectAnimator.ofFloat(dialogView, "alpha", 0.0f, 1.0f);
        animator.setDuration(500);
        animator.start();

        tvContent.setText("内测版本暂不支持支付相关功能，请使用体验金进行投资");

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The background view is set to 30% opacity and also dismisses the dialog on tap, matching
        // the cancel-on-outside-touch setting below.
        background.setAlpha(0.3f);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
    }
}
