/*
 * Shows the detail page of a gold-pot product and lets the user invest in it or share it. onCreate
 * checks the product id and type extras and requests the product detail. The handler receives the
 * reply, clones the product, then inflates the layout, binds the views and fills them. fillViews
 * derives three annual rates from the product's bond return, option cost and shark-fin rates, then
 * selects the MAX profit tab, whose handler rebuilds the explanation texts through two shared
 * StringBuilders. While the product is on sale, a CountDownTimer updates the remaining time every
 * second and refetches the product when it ends; onPause cancels the timer and onResume starts a
 * new one.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.YqgAndroid.util.ProductNameFormatter;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.models.Product;
import com.lanvano.yqg.yqg.models.ProductInterestType;
import com.lanvano.yqg.models.ProductStatus;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.yqg.models.SnsShareMeta;
import com.lanvano.yqg.models.SnsShareType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.models.response.ProductDetailResponse;
import com.lanvano.yqg.models.response.SnsShareMetaResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.weiboapi.WeiboShareHelper;
import com.lanvano.yqg.libs.wxshare.WxShareHelper;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarRightClickListener;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import com.lanvano.yqg.user.UserRegisterStepOneActivity;
import com.lanvano.yqg.web.WebPageActivity;

/**
 * Implements TitleBarRightClickListener because initTitleBar registers this activity with the
 * title bar, so a tap on the bar's right title calls rightTitleClick and starts the share flow.
 */
public class GoldPotDetailActivity extends YqgBaseActivity implements TitleBarRightClickListener {

    @Bind(R.id.tbl_gold_pot_detail)
    TitleBarLayout tblGoldPotDetail;
    @Bind(R.id.rl_invest_immediate)
    RelativeLayout rlInvestImmediate;
    @Bind(R.id.fl_invest_immediate)
    FrameLayout flInvestImmediate;
    @Bind(R.id.ll_previous_products)
    LinearLayout llPreviousProducts;
    @Bind(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear;
    @Bind(R.id.tv_remaining_invest_amount)
    TextView tvRemainingInvestAmount;
    @Bind(R.id.tv_total_investor)
    TextView tvTotalInvestor;
    @Bind(R.id.tv_investment_period)
    TextView tvInvestmentPeriod;
    @Bind(R.id.tv_gold_price_label)
    TextView tvGoldPriceLabel;
    @Bind(R.id.tv_gold_price)
    TextView tvGoldPrice;
    @Bind(R.id.tv_recommended_reason)
    TextView tvRecommendedReason;
    @Bind(R.id.tv_max_profit_per_year)
    TextView tvMaxProfitPerYear;
    @Bind(R.id.tv_medium_profit_per_year)
    TextView tvMediumProfitPerYear;
    @Bind(R.id.tv_normal_profit_per_year)
    TextView tvNormalProfitPerYear;
    @Bind(R.id.tv_time_remaining_label)
    TextView tvTimeRemainingLabel;
    @Bind(R.id.tv_current_period_status)
    TextView tvCurrentPeriodStatus;
    @Bind(R.id.tv_invest_record)
    TextView tvInvestRecord;
    @Bind(R.id.tv_previous_products)
    TextView tvPreviousProducts;
    @Bind(R.id.tv_condition_one)
    TextView tvConditionOne;
    @Bind(R.id.tv_condition_two)
    TextView tvConditionTwo;
    @Bind(R.id.tv_gold_pot_profit_calculation_method_one)
    TextView tvGoldPotProfitCalculationMethodOne;
    @Bind(R.id.fl_gold_pot_profit_calculation_method_two)
    FrameLayout flGoldPotProfitCalculationMethodTwo;
    @Bind(R.id.tv_gold_pot_profit_calculation_method_two)
    TextView tvGoldPotProfitCalculationMethodTwo;
    @Bind(R.id.tv_gold_pot_profit_calculation_method_summary)
    TextView tvGoldPotProfitCalculationMethodSummary;
    @Bind(R.id.tv_gold_pot_profit_calculation_method_label)
    TextView tvGoldPotProfitCalculationMethodLabel;
    @Bind(R.id.tv_icon_guaranteed)
    @IconView
    TextView tvIconGuaranteed;
    @Bind(R.id.tv_icon_gold_guaranteed)
    @IconView
    TextView tvIconGoldGuaranteed;
    @Bind(R.id.tv_icon_broker_cooperation)
    @IconView
    TextView tvIconBrokerCooperation;
    @Bind(R.id.tv_icon_hundred_million_investment)
    @IconView
    TextView tvIconHundredMillionInvestment;
    @Bind(R.id.iv_chart_for_profit)
    ImageView ivChartForProfit;

    /**
     * Holds a clone of the response's product, or null until the first successful fetch; onResume
     * uses that null to skip the countdown. Each refetch replaces it, and nearly every method
     * below reads it.
     */
    Product goldPotProduct;
    /**
     * Cached after the first successful share-meta response. rightTitleClick sends a request only
     * while this is null; otherwise it opens the dialog at once.
     */
    SnsShareMeta snsShareMeta;
    private String productId;
    /**
     * Read first from the intent extra and then overwritten in initTitleBar with the type named by
     * the product itself. The analytics page names, the rebate rate, the tab texts, the
     * explanations and the web pages all branch on it.
     */
    private ProductType productType;
    /**
     * Display text for the product's interest type, built in initTitleBar and used as the prefix
     * of the calculation label in fillViews. initTitleBar therefore has to run before fillViews.
     */
    private String goldPotInterestType;
    /**
     * Only the most recent countdown is kept. changeRemainingTimeStatus assigns a new one each
     * time it runs for an on-sale product, and onPause cancels whichever one is current.
     */
    private CountDownTimer timer;
    /**
     * Reused buffers for the condition text and the summary text. changeProfitTabBackground
     * empties both before an explanation method appends to them; without that, the texts of every
     * earlier tab click would pile up in the views.
     */
    private StringBuilder stringBuilderOne = new StringBuilder();
    private StringBuilder stringBuilderSummary = new StringBuilder();
    /**
     * Rates set in fillViews and read by the explanation methods. rebateReturnRate is computed
     * only for GOLD_POT, so for BIG_GOLD_POT it stays ZERO, and the big gold pot texts never read
     * it.
     */
    private BigDecimal initialReturnRate = BigDecimal.ZERO;
    private BigDecimal rebateReturnRate = BigDecimal.ZERO;
    private BigDecimal barrierReturnRate = BigDecimal.ZERO;
    private BigDecimal profitRangePrice = BigDecimal.ZERO;

    /**
     * The layout is not set here. It is inflated only when the detail reply arrives, and if either
     * extra is missing the activity goes no further: no handler, no request, no content view. The
     * handler is installed before the request is sent, so it is in place when the reply is
     * dispatched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntents()) {
            setMessageHandler();
            showLoadingDialog();
            sendGoldPotProductFetchRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (productType == ProductType.GOLD_POT) {
            TCAgent.onPageStart(this, "小金详情");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            TCAgent.onPageStart(this, "大金详情");
        }
        if (goldPotProduct != null) {
            changeRemainingTimeStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (productType == ProductType.GOLD_POT) {
            TCAgent.onPageEnd(this, "小金详情");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            TCAgent.onPageEnd(this, "大金详情");
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns true only when both extras are present. The id is checked first and the type is read
     * only when the id exists, so a missing id logs just the id error and leaves productType
     * unset.
     */
    private boolean getIntents() {
        boolean isDataValid;

        productId = getIntent().getStringExtra("com.lanvano.MyfAndroid.productId");
        if (productId == null) {
            AppLogger.getInstance().error("没有产品ID.");
            isDataValid = false;
        } else {
            productType = (ProductType) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.productType");
            if (productType == null) {
                AppLogger.getInstance().error("没有产品type.");
                isDataValid = false;
            } else {
                isDataValid = true;
            }
        }
        return isDataValid;
    }

    @SuppressWarnings("HandlerLeak")
    private void setMessageHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                dismissLoadingDialog();
                if (message.what == RequestType.PRODUCT_DETAIL.code) {
                    processGoldPotProductFetchResponse(message);
                } else if (message.what == RequestType.SNS_SHARE_META.code) {
                    processSnsShareMetaFetchResponse(message);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + message.toString());
                }
            }
        };
    }

    /**
     * Also called from the countdown's onFinish. Its reply goes through
     * processGoldPotProductFetchResponse, which rebuilds the whole screen from the fresh product.
     */
    final void sendGoldPotProductFetchRequest() {
        YqgRequest request = new YqgRequest();
        request.addParameter("productId", productId);
        RequestSender.sendRequest(this, RequestType.PRODUCT_DETAIL, request, 0);
    }

    /**
     * Asks for share metadata of the PRODUCT action type for this product id; the reply is handled
     * by processSnsShareMetaFetchResponse.
     */
    private void sendSnsShareMetaFetchRequest() {
        YqgRequest request = new YqgRequest();
        request.addParameter("actionType", SnsShareType.PRODUCT.name());
        request.addParameter("productId", productId);
        RequestSender.sendRequest(this, RequestType.SNS_SHARE_META, request, 0);
    }

    /**
     * The JSON in message.obj is parsed only when arg1 equals 9527; any other arg1 is logged as
     * unknown. On a success code the steps run in a fixed order: setContentView provides the
     * views, initViews binds them, initTitleBar sets productType and goldPotInterestType, and
     * fillViews reads both. On a failure code the status code and detail are logged, the detail is
     * shown as a toast, and the screen keeps whatever it showed before, which on the first load is
     * no layout at all.
     */
    final void processGoldPotProductFetchResponse(Message message) {
        if (message.arg1 == 9527) {
            ProductDetailResponse response = new Gson().fromJson(message.obj.toString(), ProductDetailResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                goldPotProduct = response.product.clone();
                setContentView(R.layout.layout_gold_pot_detail);
                initViews();
                initTitleBar();
                fillViews();
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.showToast(this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + message.toString());
        }
    }

    /**
     * Uses the same arg1 check as the product reply. A success with a body caches it and opens the
     * share dialog, while a success with a null body only shows a try-later toast and leaves
     * snsShareMeta null, so the next tap fetches again.
     */
    final void processSnsShareMetaFetchResponse(Message message) {
        if (message.arg1 == 9527) {
            SnsShareMetaResponse response = new Gson().fromJson(message.obj.toString(), SnsShareMetaResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                snsShareMeta = response.body;
                if (snsShareMeta != null) {
                    showShareDialog();
                } else {
                    ToastUtils.showToast(this, "暂时不能分享，请稍后重试...");
                }
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.showToast(this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + message.toString());
        }
    }

    /**
     * ButterKnife.bind has to come first because ActivityHelper and the lines below use the bound
     * fields. The chart height is 9/16 of the screen width in integer arithmetic; for example, a
     * width of 1080 gives 9720 / 16 = 607.
     */
    private void initViews() {
        ButterKnife.bind(this);
        ActivityHelper.initIconViews(this);
        //设置图片显示大小
        int imageViewHeight = MoneyFormatter.getScreenWidth(this) * 9 / 16;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageViewHeight);
        ivChartForProfit.setLayoutParams(lp);
    }

    /**
     * The title is productName when that is non-empty. Otherwise it is a name that
     * ProductNameFormatter builds from the type, the integer part of productTerm and the interest
     * type.
     */
    private void initTitleBar() {
        productType = ProductType.fromName(goldPotProduct.productType);
        if (!goldPotProduct.productName.isEmpty()) {
            tblGoldPotDetail.setTitles(goldPotProduct.productName);
        } else {
            tblGoldPotDetail.setTitles(ProductNameFormatter.formatProductName(productType,
                    goldPotProduct.productTerm.intValue(), goldPotProduct.productInterestType));
        }
        tblGoldPotDetail.setRightTitleClickListener(this);
        goldPotInterestType = ProductNameFormatter.formatInterestType(goldPotProduct.productInterestType);
    }

    private void fillViews() {
        //界面数据
        BigDecimal minProfitParticipate = new BigDecimal(goldPotProduct.optionUnit.intValue());
        // The price gap is the distance between the barrier price and the initial spot price, in
        // percent of the spot, as the texts quote it. For example, a barrier of 270 and a spot of
        // 250 give 8.00; a barrier of 230, too.
        profitRangePrice = (goldPotProduct.sharkFinBarrierPrice.subtract(goldPotProduct.sharkFinInitialSpotPrice)).abs()
                .multiply(new BigDecimal(100)).divide(goldPotProduct.sharkFinInitialSpotPrice, 2, RoundingMode.HALF_UP);
        // Each of the three rates is bondReturnRate − optionCost·u + scenarioRate·u, where u is
        // minProfitParticipate. For example, bondReturnRate 5, optionCost 1, u = 2 and
        // sharkFinBarrierRate 3 give 5 − 2 + 6 = 9.
        barrierReturnRate = (goldPotProduct.bondReturnRate.subtract(goldPotProduct.optionCost.multiply(minProfitParticipate))).add(goldPotProduct.sharkFinBarrierRate.multiply(minProfitParticipate));
        // The rebate rate is derived only for GOLD_POT, because only its medium tab quotes it.
        if (productType == ProductType.GOLD_POT) {
            rebateReturnRate = (goldPotProduct.bondReturnRate.subtract(goldPotProduct.optionCost.multiply(minProfitParticipate))).add(goldPotProduct.sharkFinRebateRate.multiply(minProfitParticipate));
        }
        // Using the same example with sharkFinInitialSpotRate 0 gives 5 − 2 + 0 = 3, so the
        // headline below shows the range from 3 to 9.
        initialReturnRate = (goldPotProduct.bondReturnRate.subtract(goldPotProduct.optionCost.multiply(minProfitParticipate))).add(goldPotProduct.sharkFinInitialSpotRate.multiply(minProfitParticipate));
        tvReturnRatePerYear.setText(MoneyFormatter.formatRate(initialReturnRate) + " ~ " + MoneyFormatter.formatRate(barrierReturnRate) + "%");
        // The remaining amount is availableUnit × unitPrice, computed as int; for example, 30
        // units at 1000 give 30000, which is then passed to formatAmount.
        tvRemainingInvestAmount.setText(MoneyFormatter.formatAmount(Integer.valueOf(goldPotProduct.availableUnit.intValue() * goldPotProduct.unitPrice.intValue())));
        tvTotalInvestor.setText(goldPotProduct.totalInvestUser + "人");
        tvInvestmentPeriod.setText(goldPotProduct.lockInPeriodAfterInvest
                +goldPotProduct.lockInPeriodUnit.description);
        tvGoldPriceLabel.setText("黄金(" + goldPotProduct.nameCn + ")价格");
        // When latestRate is null, tvGoldPrice keeps its layout text. A negative change is shown
        // in green with no sign added here, and a change of zero or more is shown in red with an
        // explicit "+".
        if (goldPotProduct.latestRate != null) {
            if (goldPotProduct.latestRate.compareTo(BigDecimal.ZERO) < 0) {
                tvGoldPrice.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.stock_fell_green));
                tvGoldPrice.setText(MoneyFormatter.formatPrice((Object) goldPotProduct.currentSecurityPrice) + "(" + MoneyFormatter.formatRateChange(goldPotProduct.latestRate) + "%)");
            } else {
                tvGoldPrice.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.stock_rise_red));
                tvGoldPrice.setText(MoneyFormatter.formatPrice((Object) goldPotProduct.currentSecurityPrice) + "(+" + MoneyFormatter.formatRateChange(goldPotProduct.latestRate) + "%)");
            }
        }

        tvGoldPotProfitCalculationMethodLabel.setText(goldPotInterestType + productType.description + "收益如何计算？");
        // GOLD_POT tabs show the barrier, rebate and initial rates. BIG_GOLD_POT shows the barrier
        // rate on both the max and the medium tab, which matches
        // bigGoldPotMediumProfitExplanation. Any other type leaves the tab texts as the layout set
        // them.
        if (productType == ProductType.GOLD_POT) {
            tvMaxProfitPerYear.setText("最高年化" + MoneyFormatter.formatRate(barrierReturnRate) + "%");
            tvMediumProfitPerYear.setText("年化收益" + MoneyFormatter.formatRate(rebateReturnRate) + "%");
            tvNormalProfitPerYear.setText("保底年化" + MoneyFormatter.formatRate(initialReturnRate) + "%");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            tvMaxProfitPerYear.setText("最高年化" + MoneyFormatter.formatRate(barrierReturnRate) + "%");
            tvMediumProfitPerYear.setText("年化收益" + MoneyFormatter.formatRate(barrierReturnRate) + "%");
            tvNormalProfitPerYear.setText("保底年化" + MoneyFormatter.formatRate(initialReturnRate) + "%");
        }

        tvRecommendedReason.setText(goldPotProduct.description);
        tvInvestRecord.setText("参投记录(" + goldPotProduct.totalInvestUser + ")人");
        // On the first load this starts the countdown, because the first onResume ran before
        // goldPotProduct existed.
        changeRemainingTimeStatus();
        tvPreviousProducts.setText("已售" + goldPotProduct.previousProductsQuantity + "期");

        // performClick goes through the debouncing listener installed by the binder and into
        // changeImageToMaxProfit. The MAX tab's chart, styling and explanation are therefore in
        // place from the start; without this call the explanation views would keep their layout
        // text.
        tvMaxProfitPerYear.performClick();
    }

    private void changeRemainingTimeStatus() {
        // Three cases depend on productStatus: waiting to go online or on sale shows a grey bar
        // and the sale start date, ONSALE shows the invest row and a live countdown, and every
        // other status, including null, shows the sold-out text.
        if (goldPotProduct.productStatus == ProductStatus.WAITING_ONLINE
                || goldPotProduct.productStatus == ProductStatus.WAITING_SALE) {

            flInvestImmediate.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey12));
            rlInvestImmediate.setVisibility(View.GONE);
            tvCurrentPeriodStatus.setVisibility(View.VISIBLE);
            tvCurrentPeriodStatus.setText(MoneyFormatter.formatDate(goldPotProduct.timeSaleStart.longValue()) + "开始发售，敬请期待！");

        } else if (goldPotProduct.productStatus == ProductStatus.ONSALE) {
            flInvestImmediate.setBackgroundColor(ContextCompat.getColor(this, R.color.medium_white));
            rlInvestImmediate.setVisibility(View.VISIBLE);
            tvCurrentPeriodStatus.setVisibility(View.GONE);
            tvTimeRemainingLabel.setText("仅剩" + MoneyFormatter.formatRemainingTime(goldPotProduct.timeSaleEnd.longValue() - System.currentTimeMillis()));
            // onTick ignores leftTime and recomputes the remainder from timeSaleEnd and the clock
            // each second, so the label stays correct even when ticks arrive late. If timeSaleEnd
            // has already passed, the duration is zero or less and CountDownTimer.start calls
            // onFinish at once, which refetches the product.
            timer = new CountDownTimer(goldPotProduct.timeSaleEnd - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long leftTime) {
                    tvTimeRemainingLabel.setText("仅剩" + MoneyFormatter.formatRemainingTime(goldPotProduct.timeSaleEnd.longValue() - System.currentTimeMillis()));
                }

                @Override
                public void onFinish() {
                    // The refetched reply rebuilds the layout and, if the product is still ONSALE,
                    // starts a new countdown through fillViews.
                    sendGoldPotProductFetchRequest();
                }
            };
            timer.start();
        } else {
            tvCurrentPeriodStatus.setVisibility(View.VISIBLE);
            rlInvestImmediate.setVisibility(View.GONE);
            tvCurrentPeriodStatus.setText("本期已售完");
            flInvestImmediate.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey12));
        }
    }

    /**
     * Both buffers are emptied first because the explanation methods only append. The explanation
     * is chosen by tab and product type, and then all three tabs are restyled: the selected tab
     * gets a solid background and white text, the others a hollow outline and navy text. For a
     * product type other than the two gold-pot types, the tabs are still restyled but the
     * explanation views keep their previous text.
     */
    private void changeProfitTabBackground(ProfitTabPosition position) {
        stringBuilderOne.setLength(0);
        stringBuilderSummary.setLength(0);
        if (position == ProfitTabPosition.MAX) {
            if (productType == ProductType.GOLD_POT) {
                goldPotMaxProfitExplanation();
            } else if (productType == ProductType.BIG_GOLD_POT) {
                bigGoldPotMaxProfitExplanation();
            }
            tvMaxProfitPerYear.setBackgroundResource(R.drawable.shape_left_round_rectangle_solid_gold_pot_detail_navy_blue3);
            tvMediumProfitPerYear.setBackgroundResource(R.drawable.shape_rectangle_hollow_gold_pot_detail_navy_blue3);
            tvNormalProfitPerYear.setBackgroundResource(R.drawable.shape_right_round_rectangle_hollow_gold_pot_detail_navy_blue3);
            tvMaxProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.White));
            tvMediumProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.gold_pot_detail_navy_blue3));
            tvNormalProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.gold_pot_detail_navy_blue3));
        } else if (position == ProfitTabPosition.MEDIUM) {
            if (productType == ProductType.GOLD_POT) {
                goldPotMediumProfitExplanation();
            } else if (productType == ProductType.BIG_GOLD_POT) {
                bigGoldPotMediumProfitExplanation();
            }
            tvMaxProfitPerYear.setBackgroundResource(R.drawable.shape_left_round_rectangle_hollow_gold_pot_detail_navy_blue3);
            // The middle tab has no rounded corners, so when it is selected it gets a plain colour
            // instead of a solid drawable.
            tvMediumProfitPerYear.setBackgroundColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.gold_pot_detail_navy_blue3));
            tvNormalProfitPerYear.setBackgroundResource(R.drawable.shape_right_round_rectangle_hollow_gold_pot_detail_navy_blue3);
            tvMaxProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.gold_pot_detail_navy_blue3));
            tvMediumProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.White));
            tvNormalProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.gold_pot_detail_navy_blue3));
        } else {
            if (productType == ProductType.GOLD_POT) {
                goldPotNormalProfitExplanation();
            } else if (productType == ProductType.BIG_GOLD_POT) {
                bigGoldPotNormalProfitExplanation();
            }
            tvMaxProfitPerYear.setBackgroundResource(R.drawable.shape_left_round_rectangle_hollow_gold_pot_detail_navy_blue3);
            tvMediumProfitPerYear.setBackgroundResource(R.drawable.shape_rectangle_hollow_gold_pot_detail_navy_blue3);
            tvNormalProfitPerYear.setBackgroundResource(R.drawable.shape_right_round_rectangle_solid_gold_pot_detail_navy_blue3);
            tvMaxProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.gold_pot_detail_navy_blue3));
            tvMediumProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.gold_pot_detail_navy_blue3));
            tvNormalProfitPerYear.setTextColor(ContextCompat.getColor(GoldPotDetailActivity.this, R.color.White));
        }

    }

    /**
     * Only one condition is shown, so the second condition frame is hidden. SPREAD_POSITIVE uses
     * the wording for a rise of x% that stays below the price gap, and every other interest type
     * uses the wording for a fall. The summary reads "initial% + u*x%", bounded by the initial and
     * barrier rates; when u is 1 the multiplier is left out, so u = 1 gives "A% + x%" and u = 2
     * gives "A% + 2*x%".
     */
    private void bigGoldPotMaxProfitExplanation() {
        tvConditionOne.setText("条件");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.GONE);
        if (goldPotProduct.productInterestType == ProductInterestType.SPREAD_POSITIVE) {
            stringBuilderOne.append("            计息结束日的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价上涨x%，且涨幅小于")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("% + ")
                    .append(goldPotProduct.optionUnit.intValue() == 1 ? "" : goldPotProduct.optionUnit + "*")
                    .append("x%；最低为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%，最高为")
                    .append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            计息结束日的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价下跌x%，且跌幅小于")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("% + ")
                    .append(goldPotProduct.optionUnit.intValue() == 1 ? "" : goldPotProduct.optionUnit + "*")
                    .append("x%；最低为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%，最高为")
                    .append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * This is a single condition with a threshold: a move of at least the price gap in the
     * product's direction earns the fixed barrier rate.
     */
    private void bigGoldPotMediumProfitExplanation() {
        tvConditionOne.setText("条件");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.GONE);
        if (goldPotProduct.productInterestType == ProductInterestType.SPREAD_POSITIVE) {
            stringBuilderOne.append("            计息结束日的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价涨幅大于等于")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            计息结束日的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价跌幅大于等于")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * This is a single condition: a closing move of any size against the product's direction earns
     * the initial rate.
     */
    private void bigGoldPotNormalProfitExplanation() {
        tvConditionOne.setText("条件");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.GONE);
        if (goldPotProduct.productInterestType == ProductInterestType.SPREAD_POSITIVE) {
            stringBuilderOne.append("            计息结束日的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价下跌任意值。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            计息结束日的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价上涨任意值。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Two conditions are shown, so the second frame is made visible. The first condition says no
     * daily close crosses the price gap, and the second gives the end-day move of x%.
     * SHARK_FIN_POSITIVE takes the rise wording and any other interest type the fall wording. The
     * summary has the same form and bounds as bigGoldPotMaxProfitExplanation.
     */
    private void goldPotMaxProfitExplanation() {
        tvConditionOne.setText("条件1");
        tvConditionTwo.setText("条件2");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.VISIBLE);
        if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE) {
            stringBuilderOne.append("            在产品计息期间，如果任意一天的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价涨幅都不超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());
            tvGoldPotProfitCalculationMethodTwo.setText("            计息结束日的黄金收盘价较计息开始日收盘价上涨x%。");
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("% + ")
                    .append(goldPotProduct.optionUnit.intValue() == 1 ? "" : goldPotProduct.optionUnit + "*")
                    .append("x%；最低为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%，最高为")
                    .append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            在产品计息期间，如果任意一天的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价跌幅都不超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);
            tvGoldPotProfitCalculationMethodTwo.setText("            计息结束日的黄金收盘价较计息开始日收盘价下跌x%。");
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("% + ")
                    .append(goldPotProduct.optionUnit.intValue() == 1 ? "" : goldPotProduct.optionUnit + "*")
                    .append("x%；最低为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%，最高为")
                    .append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * This is a single condition, so the second frame is hidden: a close on any day beyond the
     * price gap earns rebateReturnRate, the rate that fillViews computes only for GOLD_POT.
     */
    private void goldPotMediumProfitExplanation() {
        tvConditionOne.setText("条件");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.GONE);
        if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE) {
            stringBuilderOne.append("            在产品计息期间，如果有任意一天的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价涨幅超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(rebateReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            在产品计息期间，如果有任意一天的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价跌幅超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(rebateReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Two conditions are shown: no daily close crosses the price gap, and the end-day close moves
     * against the product's direction by any amount. Together they earn the initial rate.
     */
    private void goldPotNormalProfitExplanation() {
        tvConditionOne.setText("条件1");
        tvConditionTwo.setText("条件2");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.VISIBLE);
        if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE) {
            stringBuilderOne.append("            在产品计息期间，如果任意一天的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价涨幅都不超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);
            tvGoldPotProfitCalculationMethodTwo.setText("            计息结束日的黄金收盘价较计息开始日收盘价下跌任意值。");
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            // In the non-positive branch, the first condition's label is set again after
            // line 566, numbered to match the second block, which stays visible.
            tvConditionOne.setText("条件1");
            stringBuilderOne.append("            在产品计息期间，如果任意一天的黄金(")
                    .append(goldPotProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价跌幅都不超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice))
                    .append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);
            tvGoldPotProfitCalculationMethodTwo.setText("            计息结束日的黄金收盘价较计息开始日收盘价上涨任意值。");
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Passes the product's own type and id under the same extra keys this activity reads. Request
     * code 1009 is the one onActivityResult checks to decide whether to close this screen.
     */
    private void jumpToInvest() {
        Intent intent = new Intent(this, InvestV2Activity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productType", goldPotProduct.productType).putExtra("com.lanvano.MyfAndroid.productId", goldPotProduct.productId);
        startActivityForResult(intent, 1009);
    }

    private void jumpToRegister() {
        // This path is taken only when no user is logged in, and it opens registration with
        // register type 1.
        Intent intent = new Intent(this, UserRegisterStepOneActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
        startActivity(intent);
        bottomInFadeOut();
    }

    private void jumpToVerifyIdentity() {
        // The identity check and the card binding both pass verifyIdentityProcess true, and
        // neither waits for a result, so this screen stays open underneath.
        Intent intent = new Intent(this, VerifyIdentityActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(intent);
    }

    private void jumpToBindCard() {
        Intent intent = new Intent(this, BindCardActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(intent);
    }

    /**
     * The chart image is loaded only when its URL is non-null, so a missing image leaves the
     * previous chart showing while the tab styling and texts still change.
     */
    @OnClick(R.id.tv_max_profit_per_year)
    protected void changeImageToMaxProfit() {
        if (goldPotProduct.sharkFinBarrierImage != null) {
            ImageViewExtKt.load(ivChartForProfit, goldPotProduct.sharkFinBarrierImage);
        }
        changeProfitTabBackground(ProfitTabPosition.MAX);
    }

    @OnClick(R.id.tv_medium_profit_per_year)
    protected void changeImageToMediumProfit() {
        if (goldPotProduct.sharkFinRebateImage != null) {
            ImageViewExtKt.load(ivChartForProfit, goldPotProduct.sharkFinRebateImage);
        }
        changeProfitTabBackground(ProfitTabPosition.MEDIUM);
    }

    @OnClick(R.id.tv_normal_profit_per_year)
    protected void changeImageToNormalProfit() {
        if (goldPotProduct.sharkFinInitialSpotImage != null) {
            ImageViewExtKt.load(ivChartForProfit, goldPotProduct.sharkFinInitialSpotImage);
        }
        changeProfitTabBackground(ProfitTabPosition.NORMAL);
    }

    /**
     * The checks run in order and the first one that fails decides the outcome: login, identity
     * verification, bound bank card, units still available, and finally a status from the allowed
     * set. Only the allowed statuses record an analytics event, and only for the two gold-pot
     * types, before opening the invest screen.
     */
    @OnClick(R.id.tv_invest_immediately)
    protected void investImmediately() {
        if (YqgApplication.userSession.isUserLoggedIn()) {
            if (!YqgApplication.userSession.isUserVerified()) {
                jumpToVerifyIdentity();
            } else if (!YqgApplication.userSession.hasBoundBankCard()) {
                jumpToBindCard();
            } else if (goldPotProduct.availableUnit.intValue() <= 0) {
                ToastUtils.showToast(GoldPotDetailActivity.this, "已经被投资满，请选择其他产品投资! ");
            } else if (goldPotProduct.productStatus == ProductStatus.ONSALE || goldPotProduct.productStatus == ProductStatus.CALCULATING_RATE
                    || goldPotProduct.productStatus == ProductStatus.WAITING_CALCULATE_RATE
                    || goldPotProduct.productStatus == ProductStatus.WAITING_CONFIRM_RATE
                    || goldPotProduct.productStatus == ProductStatus.READY_TO_REDEEM) {
                if (productType == ProductType.GOLD_POT) {
                    TCAgent.onEvent(this, "buy_on_sgoldpotdetail", YqgApplication.userSession.talkingDataLabel());
                } else if (productType == ProductType.BIG_GOLD_POT) {
                    TCAgent.onEvent(this, "buy_on_lgoldpotdetail", YqgApplication.userSession.talkingDataLabel());
                }
                jumpToInvest();
            } else {
                ToastUtils.showToast(GoldPotDetailActivity.this, "该产品已过期或失效，请选择其他产品投资! ");
            }
        } else {
            jumpToRegister();
        }
    }

    /**
     * Only SHARK_FIN_POSITIVE selects the positive gold-price page; every other interest type
     * opens the negative-variant page.
     */
    @OnClick(R.id.rl_gold_price)
    protected void jumpToGoldPrice() {
        Intent intent = new Intent(this, WebPageActivity.class);
        if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE) {
            intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_GOLD_POT_POSITIVE_GOLD_PRICE.path);
        } else {
            intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_GOLD_POT_NEGATIVE_GOLD_PRICE.path);
        }
        startActivity(intent);
    }

    @OnClick(R.id.ll_previous_products)
    protected void jumpToPreviousProduct() {
        Intent intent = new Intent(this, ProductPreviousActivity.class);
        // Passes the ProductType enum itself as a Serializable extra, unlike jumpToInvest, which
        // passes the product's own type value.
        intent.putExtra("com.lanvano.MyfAndroid.productPreviousType", productType);
        startActivity(intent);
    }

    /**
     * The page is chosen by the pair of product type and interest type. If the pair matches none
     * of the four cases, the intent carries no actionUrl extra and WebPageActivity is still
     * started.
     */
    @OnClick(R.id.ll_product_manual)
    protected void jumpToProductManual() {
        Intent intent = new Intent(this, WebPageActivity.class);
        if (productType == ProductType.GOLD_POT) {
            if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE) {
                intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_GOLD_POT_POSITIVE_PRODUCT_INTRO.path);
            } else if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_NEGATIVE) {
                intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_GOLD_POT_NEGATIVE_PRODUCT_INTRO.path);
            }
        } else if (productType == ProductType.BIG_GOLD_POT) {
            if (goldPotProduct.productInterestType == ProductInterestType.SPREAD_POSITIVE) {
                intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_BIG_GOLD_POT_POSITIVE_PRODUCT_INTRO.path);
            } else if (goldPotProduct.productInterestType == ProductInterestType.SPREAD_NEGATIVE) {
                intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_BIG_GOLD_POT_NEGATIVE_PRODUCT_INTRO.path);
            }
        }
        startActivity(intent);
    }

    /**
     * Uses the same selection as jumpToGoldPrice: SHARK_FIN_POSITIVE gets the positive record page
     * and every other interest type the negative one.
     */
    @OnClick(R.id.ll_investor_records)
    protected void jumpToInvestorRecords() {
        Intent intent = new Intent(this, WebPageActivity.class);
        if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE) {
            intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_GOLD_POT_POSITIVE_INVEST_RECORD.path);
        } else {
            intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_GOLD_POT_NEGATIVE_INVEST_RECORD.path);
        }
        startActivity(intent);
    }

    /**
     * Uses the same four-way selection and the same no-actionUrl fallback as jumpToProductManual.
     */
    @OnClick(R.id.ll_common_question_and_answers)
    protected void jumpToQuestionsAndAnswers() {
        Intent intent = new Intent(this, WebPageActivity.class);
        if (productType == ProductType.GOLD_POT) {
            if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE) {
                intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_GOLD_POT_POSITIVE_COMMON_PROBLEM.path);
            } else if (goldPotProduct.productInterestType == ProductInterestType.SHARK_FIN_NEGATIVE) {
                intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_GOLD_POT_NEGATIVE_COMMON_PROBLEM.path);
            }
        } else if (productType == ProductType.BIG_GOLD_POT) {
            if (goldPotProduct.productInterestType == ProductInterestType.SPREAD_POSITIVE) {
                intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_BIG_GOLD_POT_POSITIVE_COMMON_PROBLEM.path);
            } else if (goldPotProduct.productInterestType == ProductInterestType.SPREAD_NEGATIVE) {
                intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_BIG_GOLD_POT_NEGATIVE_COMMON_PROBLEM.path);
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009 && resultCode == 2001) {
            GoldPotDetailActivity.this.finish();
        }
    }

    @Override
    public void rightTitleClick() {
        if (snsShareMeta == null) { //如果还没有获取到snsShareMeta
            showLoadingDialog();
            sendSnsShareMetaFetchRequest();
        } else {
            showShareDialog();
        }
    }

    /**
     * Measuring with UNSPECIFIED gives the content's height before any layout pass. That height is
     * the starting translationY, so the content slides up from one full height below to 0 over 500
     * ms. The three entries all share the cached snsShareMeta, and none of them closes the dialog.
     * The dialog is stretched to full width once it is shown, and a tap outside it cancels it.
     */
    private void showShareDialog() {
        final View contentView = LayoutInflater.from(GoldPotDetailActivity.this).inflate(R.layout.layout_share_channel, null, false);

        final LinearLayout llShareWeChat = (LinearLayout) contentView.findViewById(R.id.ll_share_wechat);
        final LinearLayout llShareMoments = (LinearLayout) contentView.findViewById(R.id.ll_share_moment);
        final LinearLayout llShareWeibo = (LinearLayout) contentView.findViewById(R.id.ll_share_weibo);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getMeasuredHeight(), 0);
        objectAnimator.setDuration(500).start();

        llShareMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true is passed from the moments entry and false from the chat entry.
                WxShareHelper.share(GoldPotDetailActivity.this, snsShareMeta, "", true);
            }
        });
        llShareWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WxShareHelper.share(GoldPotDetailActivity.this, snsShareMeta, "", false);
            }
        });
        llShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeiboShareHelper.share(GoldPotDetailActivity.this, snsShareMeta);
            }
        });

        Dialog sharePopView = new AlertDialog.Builder(GoldPotDetailActivity.this).create();
        sharePopView.show();
        sharePopView.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopView.setCanceledOnTouchOutside(true);
        sharePopView.setContentView(contentView);
    }

    /**
     * Identifies which profit tab is selected. changeProfitTabBackground checks MAX and MEDIUM
     * explicitly and treats every other value as NORMAL.
     */
    public enum ProfitTabPosition {
        MAX,
        MEDIUM,
        NORMAL
    }
}
