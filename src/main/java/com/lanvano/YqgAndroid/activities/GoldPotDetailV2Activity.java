/*
 * Shows the detail screen for one product type and term that comes as a pair, one bullish entry
 * and one bearish entry, and lets the user see how each side's yearly return is worked out, open
 * related web pages, share, or go on to invest. onCreate reads the type and term from the intent,
 * installs the handler and sends a fetch. processGoldPotProductFetchByTypeTermResponse splits the
 * reply into bullishProduct and bearishProduct, and only then sets the layout, binds the views and
 * fills them. The derived rates, the selected side, the last tab chosen on each side and two
 * reused string builders are shared by the side, tab and explanation methods, which run in that
 * order. One countdown timer tracks the sale end and refetches when it runs out; onPause cancels
 * it and onResume builds it again.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.utilities.MoneyFormatter;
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
import com.lanvano.YqgAndroid.models.response.ProductFetchByTypeTermResponse;
import com.lanvano.yqg.models.response.SnsShareMetaResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.google.gson.Gson;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarRightClickListener;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.user.UserRegisterStepOneActivity;
import com.lanvano.yqg.web.WebPageActivity;

public class GoldPotDetailV2Activity extends YqgBaseActivity implements TitleBarRightClickListener {

    /**
     * Read from the intent extras. It is sent with every fetch and used in the title, the web page
     * queries and page tracking.
     */
    private ProductType productType;
    /**
     * Term string from the intent, sent with each fetch and passed in the manual and FAQ queries.
     */
    private String productTerm;

    /**
     * The entry with a positive interest type. It is the source of every derived rate and of the
     * price, symbol, share id and dates shown. It stays null until the first successful fetch.
     */
    Product bullishProduct;
    /**
     * The entry with any other interest type.
     */
    private Product bearishProduct;
    @Bind(R.id.iv_chart_for_profit)
    ImageView ivChartForProfit;
    @Bind(R.id.tbl_gold_pot_detail)
    TitleBarLayout tblGoldPotDetail;
    @Bind(R.id.tv_calc_rate_start_month)
    TextView tvCalcRateStartMonth;
    @Bind(R.id.tv_product_term_tag)
    TextView tvProductTermTag;
    @Bind(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear;
    @Bind(R.id.tv_total_investor)
    TextView tvTotalInvestor;
    @Bind(R.id.tv_total_investor_unit)
    TextView tvTotalInvestorUnit;
    @Bind(R.id.tv_investment_period)
    TextView tvInvestmentPeriod;
    @Bind(R.id.tv_investment_period_unit)
    TextView tvInvestmentPeriodUnit;
    @Bind(R.id.tv_calc_rate_start_date)
    TextView tvCalcRateStartDate;
    @Bind(R.id.tv_time_remaining)
    TextView tvTimeRemaining;
    @Bind(R.id.tv_gold_price)
    TextView tvGoldPrice;
    @Bind(R.id.tv_gold_price_label)
    TextView tvGoldPriceLabel;
    @Bind(R.id.tv_recommended_reason)
    TextView tvRecommendedReason;
    @Bind(R.id.tv_max_profit_per_year)
    TextView tvMaxProfitPerYear;
    @Bind(R.id.tv_medium_profit_per_year)
    TextView tvMediumProfitPerYear;
    @Bind(R.id.tv_normal_profit_per_year)
    TextView tvNormalProfitPerYear;

    @Bind(R.id.tv_gold_pot_profit_calculation_method_label)
    TextView tvGoldPotProfitCalculationMethodLabel;
    @Bind(R.id.fl_gold_pot_profit_calculation_method_two)
    FrameLayout flGoldPotProfitCalculationMethodTwo;
    
    @Bind(R.id.tv_bullish_detail)
    TextView tvBullishDetail;
    @Bind(R.id.v_bullish_detail_indicator)
    View tvBullishDetailIndicator;
    @Bind(R.id.tv_bearish_detail)
    TextView tvBearishDetail;
    @Bind(R.id.v_bearish_detail_indicator)
    View tvBearishDetailIndicator;
    @Bind(R.id.tv_gold_pot_profit_calculation_method_one)
    TextView tvGoldPotProfitCalculationMethodOne;
    @Bind(R.id.tv_gold_pot_profit_calculation_method_two)
    TextView tvGoldPotProfitCalculationMethodTwo;
    @Bind(R.id.tv_condition_one)
    TextView tvConditionOne;
    @Bind(R.id.tv_condition_two)
    TextView tvConditionTwo;
    @Bind(R.id.tv_gold_pot_profit_calculation_method_summary)
    TextView tvGoldPotProfitCalculationMethodSummary;
    
    @Bind(R.id.tv_icon_guaranteed)
    @IconView
    TextView tvIconGuaranteed;
    @Bind(R.id.tv_icon_gold_guaranteed)
    @IconView
    TextView tvIconGoldGuaranteed;
    @Bind(R.id.tv_icon_hundred_million_investment)
    @IconView
    TextView tvIconHundredMillionInvestment;
    @Bind(R.id.tv_icon_broker_cooperation)
    @IconView
    TextView tvIconBrokerCooperation;
    @Bind(R.id.tv_previous_products)
    TextView tvPreviousProducts;
    @Bind(R.id.rl_gold_price)
    RelativeLayout rlGoldPrice;
    @Bind(R.id.ll_common_question_and_answers)
    LinearLayout llCommonQuestionAndAnswers;
    @Bind(R.id.ll_invest_bullish)
    LinearLayout llBuyBullish;
    @Bind(R.id.ll_invest_bearish)
    LinearLayout llBuyBearish;
    @Bind(R.id.tv_invest_bullish)
    TextView tvBuyBullish;
    @Bind(R.id.tv_invest_bearish)
    TextView tvBuyBearish;
    @Bind(R.id.ll_previous_products)
    LinearLayout llPreviousProduct;
    @Bind(R.id.ll_product_manual)
    LinearLayout llProductManual;
    @Bind(R.id.tv_bullish_remaining_amount)
    TextView tvBullishRemainingAmount;
    @Bind(R.id.tv_bearish_remaining_amount)
    TextView tvBearishRemainingAmount;


    /**
     * Buffers for the condition-one text and the summary text. The explanation methods only append
     * to them, and changeProfitTabBackground empties both first.
     */
    private StringBuilder stringBuilderOne = new StringBuilder();
    private StringBuilder stringBuilderSummary = new StringBuilder();
    /**
     * Yearly rates derived in fillViews from the bullish product. The initial rate is the floor
     * and the barrier rate is the top; the rebate rate is the middle value and is set for GOLD_POT
     * only.
     */
    private BigDecimal initialReturnRate = BigDecimal.ZERO;
    private BigDecimal rebateReturnRate = BigDecimal.ZERO;
    private BigDecimal barrierReturnRate = BigDecimal.ZERO;
    /**
     * Threshold in percent that every explanation quotes, set in fillViews.
     */
    private BigDecimal profitRangePrice = BigDecimal.ZERO;
    /**
     * Side currently shown: POSITIVE, NEGATIVE, or -1 before any side has been picked.
     */
    private int currentInterestDetailType = -1;
    private static final int POSITIVE = 0;
    private static final int NEGATIVE = 1;
    /**
     * Last tab chosen on each side, restored when that side is shown again. Both start at MAX, so
     * the first view of either side opens the top tab.
     */
    private int lastBullishTabPosition = 0;
    private int lastBearishTabPosition = 0;
    /**
     * Positions of the top, middle and bottom profit tabs. They share values with POSITIVE and
     * NEGATIVE but are stored in separate fields.
     */
    private static final int MAX = 0;
    private static final int MEDIUM = 1;
    private static final int NORMAL = 2;

    /**
     * The single countdown to a sale end. setButtonStatus replaces it and onPause cancels it.
     */
    private CountDownTimer timer;
    /**
     * Cached share metadata; null until a fetch returns a body.
     */
    SnsShareMeta snsShareMeta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntents returns false when either extra is missing. The screen then sends no request
        // and never sets a layout.
        if (getIntents()) {
            setMessageHandler();

            // Loading is shown here, but the layout is set only when a successful reply arrives.
            showLoadingDialog();
            sendGoldPotProductFetchByTypeTermRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page tracking label depends on the product type; any other type is not tracked.
        if (productType == ProductType.GOLD_POT) {
            TCAgent.onPageStart(this, "小金详情");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            TCAgent.onPageStart(this, "大金详情");
        }
        // bullishProduct is set only by a successful fetch, which also sets the layout and binds
        // the views. This guard keeps the refresh off unbound views, and it rebuilds the countdown
        // that onPause cancelled.
        if (bullishProduct != null) {
            changeRemainingTimeAndButtonStatus();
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
        // Cancelling stops the ticks, and the refetch in onFinish, while the screen is not in
        // front.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reads the type and term extras. If either is missing it logs the fact and returns false.
     */
    private boolean getIntents() {
        productType = (ProductType) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.productType");
        if (productType == null) {
            AppLogger.getInstance().error("没有产品type.");
            return false;
        }

        productTerm = getIntent().getStringExtra("com.lanvano.MyfAndroid.productTerm");
        if (productTerm == null) {
            AppLogger.getInstance().error("没有产品term.");
            return false;
        }

        return true;
    }

    /**
     * Installs the screen's message handler before onCreate sends the first request.
     */
    private void setMessageHandler() {
        handler = new GoldPotDetailHandler(this);
    }

    /**
     * Runs after every successful fetch, right after setContentView. Binding must follow
     * setContentView because the annotated fields are looked up in the current layout. It then
     * sets up the icon views and registers this activity for the title bar's right button.
     */
    private void initViews() {
        ButterKnife.bind(this);
        ActivityHelper.initIconViews(this);
        tblGoldPotDetail.setRightTitleClickListener(this);
    }

    /**
     * The title is the type's description followed by the detail suffix.
     */
    private void initTitleBar() {
        tblGoldPotDetail.setTitles(productType.description + "详情");
    }

    /**
     * Derives the three yearly rates from the bullish product, then writes the term, investor
     * count, lock-in period, rate start date, gold price and previous-product count into the bound
     * views, and finally sets the buy buttons and the countdown. Every rate is taken from
     * bullishProduct alone, so both sides' explanations quote these same values. It needs both
     * products set and the views bound.
     */
    private void fillViews() {
        // Option units as a BigDecimal. Each rate below is the bond rate, minus option cost times
        // units, plus a payoff rate times units.
        BigDecimal myShares = new BigDecimal(bullishProduct.optionUnit);
        // Distance between the barrier price and the initial spot price in percent of the spot,
        // never negative. Barrier 275 with spot 250 gives 10.00, and so does barrier 225. Every
        // explanation text quotes it as the threshold.
        profitRangePrice = bullishProduct.sharkFinBarrierPrice
                .subtract(bullishProduct.sharkFinInitialSpotPrice).abs()
                .multiply(new BigDecimal(100)).divide(bullishProduct.sharkFinInitialSpotPrice, 2, RoundingMode.HALF_UP);
        // Worked example: a bond rate of 4, an option cost of 0.5, 2 units and a barrier rate of 3
        // give 4 - 1 + 6 = 9.
        barrierReturnRate = bullishProduct.bondReturnRate
                .subtract(bullishProduct.optionCost.multiply(myShares))
                .add(bullishProduct.sharkFinBarrierRate.multiply(myShares));

        // The rebate rate is computed only for GOLD_POT. For BIG_GOLD_POT it stays zero, and the
        // middle tab shows the barrier rate instead.
        if (productType == ProductType.GOLD_POT) {
            rebateReturnRate = bullishProduct.bondReturnRate
                    .subtract(bullishProduct.optionCost.multiply(myShares))
                    .add(bullishProduct.sharkFinRebateRate.multiply(myShares));
        }

        // Same formula with the initial spot rate. With a payoff rate of 0, the example above
        // gives 4 - 1 = 3.
        initialReturnRate = bullishProduct.bondReturnRate
                .subtract(bullishProduct.optionCost.multiply(myShares))
                .add(bullishProduct.sharkFinInitialSpotRate.multiply(myShares));

        tvProductTermTag.setText(bullishProduct.productTerm + "期");
        // The range runs from the initial rate to the barrier rate, which is 3 to 9 in the
        // example.
        tvReturnRatePerYear.setText((MoneyFormatter.formatRate(initialReturnRate) + "~" +
                MoneyFormatter.formatRate(barrierReturnRate)));

        tvTotalInvestor.setText(bullishProduct.totalInvestUser + bearishProduct.totalInvestUser + "");
        tvTotalInvestorUnit.setText("人");

        tvInvestmentPeriod.setText(bullishProduct.lockInPeriodAfterInvest.toString());
        tvInvestmentPeriodUnit.setText(bullishProduct.lockInPeriodUnit.description);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(bullishProduct.timeCalculateRateStart);

        // Calendar.MONTH counts from 0, hence the +1. The start time is read in the device's
        // default time zone.
        tvCalcRateStartMonth.setText(calendar.get(Calendar.MONTH) + 1 + "");
        tvCalcRateStartDate.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

        tvGoldPriceLabel.setText("黄金(" + bullishProduct.nameCn + ")价格");
        // No price is written when latestRate is null. A negative rate uses the fall colour and
        // adds no sign of its own; zero and above use the rise colour with an explicit plus.
        if (bullishProduct.latestRate != null) {
            if (bullishProduct.latestRate.compareTo(BigDecimal.ZERO) < 0) {
                tvGoldPrice.setTextColor(ContextCompat.getColor(this, R.color.stock_fell_green));
                tvGoldPrice.setText(MoneyFormatter.formatNumber(bullishProduct.currentSecurityPrice)
                        + "(" + MoneyFormatter.formatPercentage(bullishProduct.latestRate) + "%)");
            } else {
                tvGoldPrice.setTextColor(ContextCompat.getColor(this, R.color.stock_rise_red));
                tvGoldPrice.setText(MoneyFormatter.formatNumber(bullishProduct.currentSecurityPrice)
                        + "(+" + MoneyFormatter.formatPercentage(bullishProduct.latestRate) + "%)");
            }
        }

        tvRecommendedReason.setText(bullishProduct.description);
        // Concatenates the enum itself, so its toString supplies this text, whereas the title uses
        // description.
        tvGoldPotProfitCalculationMethodLabel.setText(productType + "收益如何计算？");
        tvPreviousProducts.setText("往期产品(已售" + bullishProduct.previousProductsQuantity.toString() + "期)");

        // Both types show the barrier rate at the top and the initial rate as the floor. They
        // differ only in the middle tab: the rebate rate for GOLD_POT and the barrier rate again
        // for BIG_GOLD_POT. Any other type leaves the three tabs unset.
        if (productType == ProductType.GOLD_POT) {
            tvMaxProfitPerYear.setText("最高年化"+ MoneyFormatter.formatRate(barrierReturnRate) + "%");
            tvMediumProfitPerYear.setText("年化收益"+ MoneyFormatter.formatRate(rebateReturnRate) + "%");
            tvNormalProfitPerYear.setText("保底年化"+ MoneyFormatter.formatRate(initialReturnRate) + "%");
        } else if (productType == ProductType.BIG_GOLD_POT) {
            tvMaxProfitPerYear.setText("最高年化"+ MoneyFormatter.formatRate(barrierReturnRate) + "%");
            tvMediumProfitPerYear.setText("年化收益"+ MoneyFormatter.formatRate(barrierReturnRate) + "%");
            tvNormalProfitPerYear.setText("保底年化"+ MoneyFormatter.formatRate(initialReturnRate) + "%");
        }

        // This runs on every fill, so a refetch restarts the countdown from the new sale end.
        changeRemainingTimeAndButtonStatus();
    }

    /**
     * Updates the bullish product first, then the bearish one. Both write the same remaining-time
     * text, so where both set it the bearish text lands last, except in the guarded sold-out case
     * inside setButtonStatus.
     */
    private void changeRemainingTimeAndButtonStatus() {
        setButtonStatus(
                bullishProduct,
                tvBuyBullish,
                tvTimeRemaining,
                tvBullishRemainingAmount
        );
        // If both products are on sale, this second call cancels the timer started for the bullish
        // product, so the countdown follows the bearish sale end.
        setButtonStatus(
                bearishProduct,
                tvBuyBearish,
                tvTimeRemaining,
                tvBearishRemainingAmount
        );
    }

    /**
     * Sets one product's buy label, the shared remaining-time text and that product's
     * remaining-amount text from productStatus. The status groups are: not yet on sale, on sale,
     * sold out or waiting for the rate start, rate calculation through ready-to-redeem, and every
     * other status, which gets the matured-and-redeemed text.
     */
    private void setButtonStatus(Product product, TextView buyButton, final TextView timeRemaining, TextView totalInvest) {
        if (product.productStatus == ProductStatus.WAITING_ONLINE
                || product.productStatus == ProductStatus.WAITING_SALE) {
            buyButton.setText("敬请期待");
            timeRemaining.setText(MoneyFormatter.formatDateTime(product.timeSaleStart) + "开始发售，敬请期待！");

            totalInvest.setVisibility(View.VISIBLE);
            // The remaining amount is available units times unit price, shown with 2 decimals; 500
            // units at 1000 each gives 500000.
            totalInvest.setText("剩余可投 ￥" + MoneyFormatter.formatAmount(new BigDecimal(product.availableUnit * product.unitPrice), 2));

        } else if (product.productStatus == ProductStatus.ONSALE) {
            // Positive interest types are labelled buy-rise and every other type buy-fall. This is
            // the same split that sorts the fetched products.
            if (product.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE
                    || product.productInterestType == ProductInterestType.SPREAD_POSITIVE) {
                buyButton.setText("买涨");
            } else {
                buyButton.setText("买跌");
            }

            timeRemaining.setText("仅剩" + MoneyFormatter.formatRemainingTime(product.timeSaleEnd - System.currentTimeMillis()));
            // A running timer is cancelled before being replaced, so two never tick at once.
            if (timer != null) {
                timer.cancel();
            }
            // The duration is the time left until the sale ends, ticking once a second. If the
            // sale end is already past, the duration is zero or negative, and CountDownTimer then
            // finishes as soon as it starts.
            timer = new CountDownTimer((product.timeSaleEnd - System.currentTimeMillis()), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeRemaining.setText("仅剩" + MoneyFormatter.formatRemainingTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the products are fetched again, and a successful
                    // reply rebuilds the layout and statuses.
                    sendGoldPotProductFetchByTypeTermRequest();
                }
            };
            timer.start();

            totalInvest.setVisibility(View.VISIBLE);
            totalInvest.setText("剩余可投 ￥" + MoneyFormatter.formatAmount(new BigDecimal(product.availableUnit * product.unitPrice), 2));

        } else if (product.productStatus == ProductStatus.SOLDOUT
                || product.productStatus == ProductStatus.WAITING_CALCULATE_RATE) {
            buyButton.setText("已售完");
            // the remaining time line is shared, so a bullish product on sale keeps it
            if (bullishProduct.productStatus != ProductStatus.ONSALE) {
                timeRemaining.setText("产品等待计息中");
            }

            // Sold-out and later states hide the remaining amount and clear its text.
            totalInvest.setVisibility(View.GONE);
            totalInvest.setText("");
        } else if (product.productStatus == ProductStatus.CALCULATING_RATE
                || product.productStatus == ProductStatus.WAITING_CONFIRM_RATE
                || product.productStatus == ProductStatus.READY_TO_REDEEM) {
            buyButton.setText("已售完");
            timeRemaining.setText("产品正在计息中");

            totalInvest.setVisibility(View.GONE);
            totalInvest.setText("");
        } else {
            // Any status not matched above ends up here.
            buyButton.setText("已售完");
            timeRemaining.setText("产品已经到期赎回");

            totalInvest.setVisibility(View.GONE);
            totalInvest.setText("");
        }
    }

    /**
     * Asks for the products of this type and term. It is called from onCreate and when the
     * countdown ends.
     */
    final void sendGoldPotProductFetchByTypeTermRequest() {
        YqgRequest yqgRequest = (new YqgRequest())
                .addParameter("productType", productType.name())
                .addParameter("productTerm", productTerm);
        RequestSender.send(this, RequestType.PRODUCT_FETCH_BY_TYPE_TERM, yqgRequest, 0);
    }

    /**
     * Share metadata is requested for the bullish product's id only.
     */
    private void sendSnsShareMetaFetchRequest() {
        YqgRequest yqgRequest = (new YqgRequest())
                .addParameter("actionType", SnsShareType.PRODUCT.name())
                .addParameter("productId", bullishProduct.productId);
        RequestSender.send(this, RequestType.SNS_SHARE_META, yqgRequest, 0);
    }

    /**
     * Parses the JSON in msg.obj only when msg.arg1 matches the value checked here; any other
     * message is logged as unknown. A success with at least two entries stores the pair, replaces
     * the layout and fills it. A failure status is logged and shown as a toast, and the current
     * screen stays as it is.
     */
    final void processGoldPotProductFetchByTypeTermResponse(Message msg) {
        if (msg.arg1 == 9527) {
            ProductFetchByTypeTermResponse productFetchByTypeTermResponse
                    = new Gson().fromJson(msg.obj.toString(), ProductFetchByTypeTermResponse.class);
            if (productFetchByTypeTermResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {

                // Fewer than two entries cannot supply both sides, so the screen shows a wait
                // message and closes.
                if (productFetchByTypeTermResponse.body.size() < 2) {
                    ToastUtils.show(this, "项目添加中，请稍后");
                    finish();
                } else {
                    // Each entry with a positive interest type becomes bullishProduct, and every
                    // other entry becomes bearishProduct. With more than two entries, the last of
                    // each kind wins. The stored objects are clones of the response entries.
                    for (int i = 0; i < productFetchByTypeTermResponse.body.size(); i++) {
                        if (productFetchByTypeTermResponse.body.get(i).productInterestType
                                == ProductInterestType.SHARK_FIN_POSITIVE
                                || productFetchByTypeTermResponse.body.get(i).productInterestType
                                == ProductInterestType.SPREAD_POSITIVE) {
                            bullishProduct = productFetchByTypeTermResponse.body.get(i).clone();
                        } else {
                            bearishProduct = productFetchByTypeTermResponse.body.get(i).clone();
                        }
                    }

                    // The layout is set on every successful reply, timer refetches included. A
                    // refetch therefore replaces the whole view tree, which is why the views are
                    // bound and filled again right after.
                    setContentView(R.layout.layout_gold_pot_detail_v2);

                    initViews();
                    initTitleBar();
                    fillViews();
                    // Posted so the side shown before (bullish on the first load) is selected
                    // after the new layout is queued. currentInterestDetailType is reset to -1
                    // first, so this selection always passes the same-side check and fills in
                    // the chart and the explanation.
                    final int shownSide = currentInterestDetailType;
                    currentInterestDetailType = -1;
                    tvBullishDetail.post(new Runnable() {
                        @Override
                        public void run() {
                            if (shownSide == NEGATIVE) {
                                showBearishDetail();
                            } else {
                                showBullishDetail();
                            }
                        }
                    });
                }
            } else {
                AppLogger.getInstance().error(productFetchByTypeTermResponse.status.code + "," + productFetchByTypeTermResponse.status.detail);
                ToastUtils.show(this, productFetchByTypeTermResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    /**
     * Uses the same arg1 and status checks as the product reply. A body is cached in snsShareMeta
     * and opens the dialog. A null body shows a retry toast and leaves the cache empty, so the
     * next title click fetches again.
     */
    final void processSnsShareMetaFetchResponse(Message msg) {
        if (msg.arg1 == 9527) {
            SnsShareMetaResponse snsShareMetaResponse = new Gson()
                    .fromJson(msg.obj.toString(), SnsShareMetaResponse.class);
            if (snsShareMetaResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                snsShareMeta = snsShareMetaResponse.body;
                if (snsShareMeta != null) {
                    showShareDialog();
                } else {
                    ToastUtils.show(this, "暂时不能分享，请稍后重试...");
                }
            } else {
                AppLogger.getInstance().error(snsShareMetaResponse.status.code + "," + snsShareMetaResponse.status.detail);
                ToastUtils.show(this, snsShareMetaResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    /**
     * Big variant, top tab: one condition, a final rise (or fall on the bearish side) of x% that
     * stays below the threshold. The summary runs from the initial rate plus units times x, up to
     * the barrier rate.
     */
    private void bigGoldPotMaxProfitExplanation() {
        tvConditionOne.setText("条件");
        // The big variant has a single condition, so the second condition frame is hidden.
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.GONE);

        // POSITIVE picks the bullish text; any other value, including -1, picks the bearish text.
        if (currentInterestDetailType == POSITIVE) {
            stringBuilderOne.append("            计息结束日的黄金(").append(bullishProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价上涨x%，且涨幅小于")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());

            // With 1 unit no multiplier is printed; with 2 units the text reads the initial rate
            // followed by '+ 2*x%'.
            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate)).append("% + ")
                    .append(bullishProduct.optionUnit == 1 ? "" : (bullishProduct.optionUnit + "*"))
                    .append("x%；最低为").append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%，最高为").append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            // The bearish text names bearishProduct and uses its option units, while the rates
            // come from the bullish product through fillViews.
            stringBuilderOne.append("            计息结束日的黄金(").append(bearishProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价下跌x%，且跌幅小于")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate)).append("% + ")
                    .append(bearishProduct.optionUnit == 1 ? "" : (bearishProduct.optionUnit + "*"))
                    .append("x%；最低为").append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%，最高为").append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Big variant, middle tab: a final move of at least the threshold, paid at the barrier rate.
     */
    private void bigGoldPotMediumProfitExplanation() {
        tvConditionOne.setText("条件");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.GONE);

        if (currentInterestDetailType == POSITIVE) {
            stringBuilderOne.append("            计息结束日的黄金(").append(bullishProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价涨幅大于等于")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(barrierReturnRate)).append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            计息结束日的黄金(").append(bearishProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价跌幅大于等于")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(barrierReturnRate)).append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Big variant, bottom tab: a final move in the other direction by any amount, paid at the
     * initial rate.
     */
    private void bigGoldPotNormalProfitExplanation() {
        tvConditionOne.setText("条件");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.GONE);

        if (currentInterestDetailType == POSITIVE) {
            stringBuilderOne.append("            计息结束日的黄金(").append(bullishProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价下跌任意值。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate)).append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            计息结束日的黄金(").append(bearishProduct.nameCn)
                    .append(")收盘价较计息开始日收盘价上涨任意值。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate)).append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Small variant, top tab, with two conditions, so the second frame is shown. Condition one: no
     * daily close goes past the threshold during the rate period. Condition two: a final move of
     * x%. The summary has the same form as the big top tab.
     */
    private void goldPotMaxProfitExplanation() {
        tvConditionOne.setText("条件1");
        tvConditionTwo.setText("条件2");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.VISIBLE);
        if (currentInterestDetailType == POSITIVE) {
            stringBuilderOne.append("            在产品计息期间，如果任意一天的黄金(")
                    .append(bullishProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价涨幅都不超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne.toString());

            tvGoldPotProfitCalculationMethodTwo.setText("            计息结束日的黄金收盘价较计息开始日收盘价上涨x%。");

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate)).append("% + ")
                    .append(bullishProduct.optionUnit == 1 ? "" : (bullishProduct.optionUnit + "*"))
                    .append("x%；最低为").append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%，最高为").append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            在产品计息期间，如果任意一天的黄金(")
                    .append(bearishProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价跌幅都不超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);

            tvGoldPotProfitCalculationMethodTwo.setText("            计息结束日的黄金收盘价较计息开始日收盘价下跌x%。");

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate)).append("% + ")
                    .append(bearishProduct.optionUnit == 1 ? "" : (bearishProduct.optionUnit + "*"))
                    .append("x%；最低为").append(MoneyFormatter.formatRate(initialReturnRate))
                    .append("%，最高为").append(MoneyFormatter.formatRate(barrierReturnRate))
                    .append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Small variant, middle tab: any daily close past the threshold pays the rebate rate. There is
     * one condition, so the second frame is hidden.
     */
    private void goldPotMediumProfitExplanation() {
        tvConditionOne.setText("条件");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.GONE);
        if (currentInterestDetailType == POSITIVE) {
            stringBuilderOne.append("            在产品计息期间，如果有任意一天的黄金(")
                    .append(bullishProduct.nameCn).append(")收盘价较计息开始日的收盘价涨幅超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(rebateReturnRate)).append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            stringBuilderOne.append("            在产品计息期间，如果有任意一天的黄金(")
                    .append(bearishProduct.nameCn).append(")收盘价较计息开始日的收盘价跌幅超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(rebateReturnRate)).append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Small variant, bottom tab: no daily close past the threshold, and a final move in the other
     * direction, paid at the initial rate. Both condition frames are shown.
     */
    private void goldPotNormalProfitExplanation() {
        tvConditionOne.setText("条件1");
        tvConditionTwo.setText("条件2");
        flGoldPotProfitCalculationMethodTwo.setVisibility(View.VISIBLE);
        if (currentInterestDetailType == POSITIVE) {
            stringBuilderOne.append("            在产品计息期间，如果任意一天的黄金(")
                    .append(bullishProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价涨幅都不超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);

            tvGoldPotProfitCalculationMethodTwo.setText("            计息结束日的黄金收盘价较计息开始日收盘价下跌任意值。");

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate)).append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        } else {
            tvConditionOne.setText("条件1");
            stringBuilderOne.append("            在产品计息期间，如果任意一天的黄金(")
                    .append(bearishProduct.nameCn)
                    .append(")收盘价较计息开始日的收盘价跌幅都不超过")
                    .append(MoneyFormatter.formatRate(profitRangePrice)).append("%。");
            tvGoldPotProfitCalculationMethodOne.setText(stringBuilderOne);

            tvGoldPotProfitCalculationMethodTwo.setText("            计息结束日的黄金收盘价较计息开始日收盘价上涨任意值。");

            stringBuilderSummary.append("\n如果黄金价格满足以上条件，则年化收益为")
                    .append(MoneyFormatter.formatRate(initialReturnRate)).append("%。");
            tvGoldPotProfitCalculationMethodSummary.setText(stringBuilderSummary.toString());
        }
    }

    /**
     * Rebuilds the explanation for the chosen tab and restyles the three tabs. The chosen tab gets
     * a solid background and white text; the others get hollow outlines and blue text. Types other
     * than the two gold pot types are restyled but get no new text.
     */
    private void changeProfitTabBackground(int tabPosition) {
        // The six explanation methods only append, so emptying both buffers here keeps text from
        // piling up across tab changes.
        stringBuilderOne.setLength(0);
        stringBuilderSummary.setLength(0);
        if (tabPosition == MAX) {
            if (productType == ProductType.GOLD_POT) {
                goldPotMaxProfitExplanation();
            } else if (productType == ProductType.BIG_GOLD_POT) {
                bigGoldPotMaxProfitExplanation();
            }

            tvMaxProfitPerYear.setBackgroundResource(R.drawable.shape_left_round_rectangle_solid_blue_level1);
            tvMediumProfitPerYear.setBackgroundResource(R.drawable.shape_rectangle_hollow_blue_level1);
            tvNormalProfitPerYear.setBackgroundResource(R.drawable.shape_right_round_rectangle_hollow_blue_level1);

            tvMaxProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.White));
            tvMediumProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvNormalProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
        } else if (tabPosition == MEDIUM) {
            if (productType == ProductType.GOLD_POT) {
                goldPotMediumProfitExplanation();
            } else if (productType == ProductType.BIG_GOLD_POT) {
                bigGoldPotMediumProfitExplanation();
            }

            tvMaxProfitPerYear.setBackgroundResource(R.drawable.shape_left_round_rectangle_hollow_blue_level1);
            // The selected middle tab uses a plain colour fill rather than a rounded drawable.
            tvMediumProfitPerYear.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvNormalProfitPerYear.setBackgroundResource(R.drawable.shape_right_round_rectangle_hollow_blue_level1);

            tvMaxProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvMediumProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.White));
            tvNormalProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
        } else {
            if (productType == ProductType.GOLD_POT) {
                goldPotNormalProfitExplanation();
            } else if (productType == ProductType.BIG_GOLD_POT) {
                bigGoldPotNormalProfitExplanation();
            }

            tvMaxProfitPerYear.setBackgroundResource(R.drawable.shape_left_round_rectangle_hollow_blue_level1);
            tvMediumProfitPerYear.setBackgroundResource(R.drawable.shape_rectangle_hollow_blue_level1);
            tvNormalProfitPerYear.setBackgroundResource(R.drawable.shape_right_round_rectangle_solid_blue_level1);

            tvMaxProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvMediumProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.blue_level1));
            tvNormalProfitPerYear.setTextColor(ContextCompat.getColor(this, R.color.White));
        }
    }

    /**
     * Switches the side shown, and does nothing when that side is already selected; -1 means
     * nothing is selected, so either side passes. It updates the indicator and label colours, then
     * re-runs the tab last chosen on that side, so the chart and text match the new side.
     */
    private void changeCalculateMethodDetail(int currentInterestDetailType) {
        if (this.currentInterestDetailType != currentInterestDetailType) {
            this.currentInterestDetailType = currentInterestDetailType;
            if (this.currentInterestDetailType == POSITIVE) {
                tvBullishDetailIndicator.setVisibility(View.VISIBLE);
                tvBearishDetailIndicator.setVisibility(View.GONE);
                tvBullishDetail.setTextColor(ContextCompat.getColor(this, R.color.grey_level3));
                tvBearishDetail.setTextColor(ContextCompat.getColor(this, R.color.grey_level2));

                // The tab change is posted to the view's queue and runs after this method returns.
                // It reads currentInterestDetailType as set above.
                if (lastBullishTabPosition == MAX) {
                    tvMaxProfitPerYear.post(new Runnable() {
                        @Override
                        public void run() {
                            changeImageToMaxProfit();
                        }
                    });
                } else if (lastBullishTabPosition == MEDIUM) {
                    tvMediumProfitPerYear.post(new Runnable() {
                        @Override
                        public void run() {
                            changeImageToMediumProfit();
                        }
                    });
                } else {
                    tvNormalProfitPerYear.post(new Runnable() {
                        @Override
                        public void run() {
                            changeImageToNormalProfit();
                        }
                    });
                }
            } else {
                tvBullishDetailIndicator.setVisibility(View.GONE);
                tvBearishDetailIndicator.setVisibility(View.VISIBLE);
                tvBullishDetail.setTextColor(ContextCompat.getColor(this, R.color.grey_level2));
                tvBearishDetail.setTextColor(ContextCompat.getColor(this, R.color.grey_level3));

                // The bearish side restores its own last tab, which is tracked apart from the
                // bullish one.
                if (lastBearishTabPosition == MAX) {
                    tvMaxProfitPerYear.post(new Runnable() {
                        @Override
                        public void run() {
                            changeImageToMaxProfit();
                        }
                    });
                } else if (lastBearishTabPosition == MEDIUM) {
                    tvMediumProfitPerYear.post(new Runnable() {
                        @Override
                        public void run() {
                            changeImageToMediumProfit();
                        }
                    });
                } else {
                    tvNormalProfitPerYear.post(new Runnable() {
                        @Override
                        public void run() {
                            changeImageToNormalProfit();
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the invest screen for the chosen product's type and id; onActivityResult matches the
     * request code.
     */
    private void jumpToInvestV2(Product product) {
        Intent toInvestIntent = new Intent(GoldPotDetailV2Activity.this, InvestV2Activity.class);
        toInvestIntent.putExtra("com.lanvano.MyfAndroid.productType", product.productType);
        toInvestIntent.putExtra("com.lanvano.MyfAndroid.productId", product.productId);
        startActivityForResult(toInvestIntent, 1009);
    }

    /**
     * Reads the stored hasRegistered flag, which is false when absent, to choose registration or
     * login. It then applies the inherited bottomInFadeOut transition.
     */
    private void jumpToRegisterOrLogin() {
        if (!SharedPrefsUtils.getBoolean(GoldPotDetailV2Activity.this, "hasRegistered", false)) {
            jumpToUserRegister();
        } else {
            jumpToUserLogin();
        }
        bottomInFadeOut();
    }

    private void jumpToUserLogin() {
        Intent toUserLoginIntent = new Intent(GoldPotDetailV2Activity.this, UserLoginActivity.class);
        startActivity(toUserLoginIntent);
    }

    private void jumpToUserRegister() {
        Intent toUserRegisterIntent = new Intent(GoldPotDetailV2Activity.this, UserRegisterStepOneActivity.class);
        toUserRegisterIntent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
        startActivity(toUserRegisterIntent);
    }

    private void jumpToVerifyIdentity() {
        Intent verifyIntent = new Intent(GoldPotDetailV2Activity.this, VerifyIdentityActivity.class);
        verifyIntent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(verifyIntent);
    }

    private void jumpToBindCard() {
        Intent bindCardIntent = new Intent(GoldPotDetailV2Activity.this, BindCardActivity.class);
        bindCardIntent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(bindCardIntent);
    }

    /**
     * Returns true when it has opened another screen, and the caller then stops. A user who is not
     * logged in goes to register or login; an unverified identity goes to verification; a missing
     * bound card goes to card binding. It returns false only when all three checks pass.
     */
    private boolean jumpToOthersIfNeeded() {
        if (YqgApplication.userSession.isUserLoggedIn()) {
            if (!YqgApplication.userSession.isUserVerified()) {
                jumpToVerifyIdentity();
                return true;
            } else if (!YqgApplication.userSession.hasBoundBankCard()) {
                jumpToBindCard();
                return true;
            } else {
                return false;
            }
        } else {
            jumpToRegisterOrLogin();
            return true;
        }
    }

    /**
     * The share metadata is fetched on the first click, and once cached, later clicks open the
     * dialog straight away.
     */
    @Override
    public void rightTitleClick() {
        if (snsShareMeta == null) {
            showLoadingDialog();
            sendSnsShareMetaFetchRequest();
        } else {
            showShareDialog();
        }
    }

    /**
     * Opens the price list page, passing the bullish product's security symbol as the symbol query
     * value.
     */
    @OnClick(R.id.rl_gold_price)
    protected void jumpToSecurityPriceList() {
        Intent toSecurityPriceListIntent = new Intent(GoldPotDetailV2Activity.this, WebPageActivity.class);
        toSecurityPriceListIntent.putExtra("actionUrl",
                YqgApplication.webUrl + RequestType.WEBVIEW_SECURITY_PRICE_LIST.path +
                        "?symbol=" + bullishProduct.securitySymbol);
        startActivity(toSecurityPriceListIntent);
    }

    @OnClick(R.id.ll_product_manual)
    protected void jumpProductManual() {
        Intent toWebPageIntent = new Intent(GoldPotDetailV2Activity.this, WebPageActivity.class);
        // The manual and FAQ pages both get the type name and the term as query values.
        toWebPageIntent.putExtra("actionUrl",
                YqgApplication.webUrl + RequestType.WEBVIEW_PRODUCT_INTRO.path +
                        "?productType=" + productType.name() + "&productTerm=" + productTerm);
        startActivity(toWebPageIntent);
    }

    @OnClick(R.id.ll_common_question_and_answers)
    protected void jumpProductFaq() {
        Intent toWebPageIntent = new Intent(GoldPotDetailV2Activity.this, WebPageActivity.class);
        toWebPageIntent.putExtra("actionUrl",
                YqgApplication.webUrl + RequestType.WEBVIEW_PRODUCT_FAQ.path +
                        "?productType=" + productType.name() + "&productTerm=" + productTerm);
        startActivity(toWebPageIntent);
    }

    /**
     * Top tab: loads the current side's barrier chart, records MAX as that side's last tab, then
     * rebuilds the text. changeCalculateMethodDetail also runs it through a post when a side is
     * selected.
     */
    @OnClick(R.id.tv_max_profit_per_year)
    protected void changeImageToMaxProfit() {
        if (currentInterestDetailType == POSITIVE) {
            ImageViewExtKt.load(ivChartForProfit, bullishProduct.sharkFinBarrierImage);
            lastBullishTabPosition = MAX;
        } else {
            ImageViewExtKt.load(ivChartForProfit, bearishProduct.sharkFinBarrierImage);
            lastBearishTabPosition = MAX;
        }
        changeProfitTabBackground(MAX);
    }

    /**
     * Middle tab, using the rebate chart; otherwise it follows the top tab.
     */
    @OnClick(R.id.tv_medium_profit_per_year)
    protected void changeImageToMediumProfit() {
        if (currentInterestDetailType == POSITIVE) {
            ImageViewExtKt.load(ivChartForProfit, bullishProduct.sharkFinRebateImage);
            lastBullishTabPosition = MEDIUM;
        } else {
            ImageViewExtKt.load(ivChartForProfit, bearishProduct.sharkFinRebateImage);
            lastBearishTabPosition = MEDIUM;
        }
        changeProfitTabBackground(MEDIUM);
    }

    /**
     * Bottom tab, using the initial spot chart; otherwise it follows the top tab.
     */
    @OnClick(R.id.tv_normal_profit_per_year)
    protected void changeImageToNormalProfit() {
        if (currentInterestDetailType == POSITIVE) {
            ImageViewExtKt.load(ivChartForProfit, bullishProduct.sharkFinInitialSpotImage);
            lastBullishTabPosition = NORMAL;
        } else {
            ImageViewExtKt.load(ivChartForProfit, bearishProduct.sharkFinInitialSpotImage);
            lastBearishTabPosition = NORMAL;
        }
        changeProfitTabBackground(NORMAL);
    }

    @OnClick(R.id.tv_bullish_detail)
    protected void showBullishDetail() {
        changeCalculateMethodDetail(POSITIVE);
    }

    @OnClick(R.id.tv_bearish_detail)
    protected void showBearishDetail() {
        changeCalculateMethodDetail(NEGATIVE);
    }

    @OnClick(R.id.ll_previous_products)
    protected void jumpToPreviousProduct() {
        Intent previousIntent = new Intent(this, ProductPreviousActivity.class);
        // Passes the type enum on to the previous-products list.
        previousIntent.putExtra("com.lanvano.MyfAndroid.productPreviousType", productType);
        startActivity(previousIntent);
    }

    /**
     * Checks run in order: account state, then availability, then on-sale status. Only a product
     * that passes all three is tracked and opened for investing.
     */
    @OnClick(R.id.ll_invest_bullish)
    protected void investBullish() {
        if (jumpToOthersIfNeeded()) {
            return;
        }

        // Zero or fewer available units counts as full, even when the status still says on sale.
        if (bullishProduct.availableUnit <= 0) {
            ToastUtils.show(this, "已经被投资满，请选择其他产品投资! ");
            return;
        }
        if (bullishProduct.productStatus == ProductStatus.ONSALE) {
            // The product's productType is a name looked up with ProductType.fromName. The two
            // gold pot types send different event names, and any other type sends none.
            if (ProductType.fromName(bullishProduct.productType) == ProductType.GOLD_POT) {
                TCAgent.onEvent(this, "buy_on_sgoldpotdetail", YqgApplication.userSession.talkingDataLabel());
            } else if (ProductType.fromName(bullishProduct.productType) == ProductType.BIG_GOLD_POT) {
                TCAgent.onEvent(this, "buy_on_lgoldpotdetail", YqgApplication.userSession.talkingDataLabel());
            }
            jumpToInvestV2(bullishProduct);
        } else {
            ToastUtils.show(this, "该产品已过期或失效，请选择其他产品投资! ");
        }
    }

    /**
     * Same checks and flow as investBullish, applied to the bearish product.
     */
    @OnClick(R.id.ll_invest_bearish)
    protected void investBearish() {
        if (jumpToOthersIfNeeded()) {
            return;
        }

        if (bearishProduct.availableUnit <= 0) {
            ToastUtils.show(this, "已经被投资满，请选择其他产品投资! ");
            return;
        }
        if (bearishProduct.productStatus == ProductStatus.ONSALE) {
            if (ProductType.fromName(bearishProduct.productType) == ProductType.GOLD_POT) {
                TCAgent.onEvent(this, "buy_on_sgoldpotdetail", YqgApplication.userSession.talkingDataLabel());
            } else if (ProductType.fromName(bearishProduct.productType) == ProductType.BIG_GOLD_POT) {
                TCAgent.onEvent(this, "buy_on_lgoldpotdetail", YqgApplication.userSession.talkingDataLabel());
            }
            jumpToInvestV2(bearishProduct);
        } else {
            ToastUtils.show(this, "该产品已过期或失效，请选择其他产品投资! ");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the invest screen's request code paired with result 2001 closes this screen; any
        // other result keeps it open.
        if (requestCode == 1009 && resultCode == 2001) {
            finish();
        }
    }

    /**
     * Builds the share panel, slides it up, and shows it in a full-width dialog that closes on an
     * outside touch.
     */
    private void showShareDialog() {
        final View popupView = LayoutInflater.from(this)
                .inflate(R.layout.layout_share_channel, null, false);
        final LinearLayout llWechatShare =
                (LinearLayout) popupView.findViewById(R.id.ll_share_wechat);
        final LinearLayout llMomentShare =
                (LinearLayout) popupView.findViewById(R.id.ll_share_moment);
        final LinearLayout llWeiboShare =
                (LinearLayout) popupView.findViewById(R.id.ll_share_weibo);

        // Measuring with unspecified specs gives the panel's natural height before it is attached;
        // that height is where the slide starts.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Animating translationY from that height to 0 over 500 ms slides the panel up into place.
        ObjectAnimator animation = ObjectAnimator.ofFloat(popupView, "translationY",
                popupView.getMeasuredHeight(), 0);
        animation.setDuration(500);
        animation.start();

        llMomentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(GoldPotDetailV2Activity.this, "朋友圈");
            }
        });
        llWechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(GoldPotDetailV2Activity.this, "微信");
            }
        });
        llWeiboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(GoldPotDetailV2Activity.this, "微博");
            }
        });

        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The size and content are set after show(), once the dialog window is set up. The panel
        // then replaces the dialog's own content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(popupView);
    }
}
