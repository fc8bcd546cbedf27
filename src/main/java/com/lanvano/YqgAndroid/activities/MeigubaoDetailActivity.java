/*
 * Shows one product's detail page. It requests the product by the id in its intent, and only when
 * a successful reply arrives does it inflate the layout, draw a bar chart of the latest return
 * rates and fill the text views. When the id extra is absent, onCreate does nothing further.
 * Otherwise it installs a handler, shows a loading dialog and sends the request. The handler
 * dismisses the dialog on every message and passes the matching request code on to
 * processMeigubaoProductFetchRequest. The invest button then routes the user through login,
 * identity, bank card, capacity and status checks before opening InvestV2Activity.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.models.Product;
import com.lanvano.yqg.models.ProductStatus;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.MeigubaoDetailResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarItemBuilder;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.lanvano.yqg.user.UserRegisterStepOneActivity;

public class MeigubaoDetailActivity extends YqgBaseActivity {

    /**
     * Filled from the response's latestReturnRate before the views are built; initViews charts
     * these values and fillViews shows the last one.
     */
    List<Float> previousFiveDurationBenefitValues = new ArrayList<>();
    /**
     * Fixed x-axis labels, one for each bar index from 0 to 4; Arrays.asList gives a fixed-size
     * list.
     */
    List<String> previousFiveDurationBenefitLabels = Arrays.asList("第一期", "第二期", "第三期", "第四期", "第五期");

    @Bind(R.id.bc_previous_five_duration_benefit)
    BarChart bcPreviousFiveDurationBenefit;
    @Bind(R.id.tbl_meigubao_detail)
    TitleBarLayout tblMeigubaoDetail;
    @Bind(R.id.tv_invest_immediately)
    TextView tvInvestImmediately;
    @Bind(R.id.tv_last_return_rate)
    TextView tvLastReturnRate;
    @Bind(R.id.tv_current_stock_price)
    TextView tvCurrentStockPrice;
    @Bind(R.id.tv_total_invest_amount)
    TextView tvTotalInvestAmount;
    @Bind(R.id.tv_total_investor)
    TextView tvTotalInvestor;
    @Bind(R.id.tv_max_invest_amount)
    TextView tvMaxInvestAmount;
    @Bind(R.id.tv_recommended_reason)
    TextView tvRecommendedReason;
    @Bind(R.id.tv_stock_rise_explain)
    TextView tvStockRiseExplain;
    @Bind(R.id.tv_invest_record)
    TextView tvInvestRecord;
    @Bind(R.id.tv_stock_information)
    TextView tvStockInformation;
    @Bind(R.id.tv_lock_period_label)
    TextView tvLockPeriodLabel;
    @Bind(R.id.tv_min_invest_amount)
    TextView tvMinInvestAmount;

    /**
     * Set only on a successful fetch. initTitleBar, fillViews and investImmediately all read it,
     * and they are reachable only after that point because the button exists only once the layout
     * is set.
     */
    private Product meigubaoProduct;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a product id the activity sets no layout and sends no request.
        if (getIntents()) {
            setMessageHandler();
            showLoadingDialog();
            sendMeigubaoProductFetchRequest();
        }
    }

    private boolean getIntents() {
        productId = getIntent().getStringExtra("com.lanvano.MyfAndroid.productId");
        return productId != null;
    }

    private void setMessageHandler() {
        // Assigns the handler field inherited from the base activity; a Handler built with no
        // arguments uses the looper of the thread running onCreate, so its messages are handled on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog is dismissed for every message, including unexpected ones, before the
                // code is checked.
                dismissLoadingDialog();
                if (msg.what == RequestType.PRODUCT_MEIGUBAO_DETAIL.requestCode) {
                    processMeigubaoProductFetchRequest(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    private void sendMeigubaoProductFetchRequest() {
        YqgRequest request = new YqgRequest().addParameter("id", productId);
        RequestSender.send(this, RequestType.PRODUCT_MEIGUBAO_DETAIL, request, 0);
    }

    /**
     * Only arg1 equal to 9527 is parsed. Any other message is logged and a toast shown.
     */
    final void processMeigubaoProductFetchRequest(Message response) {
        if (response.arg1 == 9527) {
            MeigubaoDetailResponse meigubaoDetailResponse = new Gson().fromJson(response.obj.toString(), MeigubaoDetailResponse.class);
            if (meigubaoDetailResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                meigubaoProduct = meigubaoDetailResponse.product.clone();
                // Each return rate is converted through its string form, so an element such as 8.5
                // becomes 8.5f; a value whose string is not a number throws NumberFormatException
                // here.
                for (int i = 0, size = meigubaoProduct.latestReturnRate.size(); i < size; i++) {
                    previousFiveDurationBenefitValues.add(Float.parseFloat(meigubaoProduct.latestReturnRate.get(i).toString()));
                }
                // The layout is set only here, once the data is ready. Views must be bound by
                // initViews before initTitleBar and fillViews touch them, and the chart values
                // must already be collected.
                setContentView(R.layout.layout_meigubao_detail);
                initViews();
                initTitleBar();
                fillViews();
            } else {
                // On a non-success status the detail text is logged and shown to the user, and no
                // layout is set.
                AppLogger.getInstance().error(meigubaoDetailResponse.status.code + "," + meigubaoDetailResponse.status.detail);
                ToastUtils.show(this, meigubaoDetailResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + response.toString());
            ToastUtils.show(this, "网络异常，请稍后重试");
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Chart settings: bars grow in over 2500 ms; the legend, grid background, touch and right
        // axis are all off; left-axis labels get a percent suffix.
        bcPreviousFiveDurationBenefit.animateY(2500);
        bcPreviousFiveDurationBenefit.getLegend().setEnabled(false);
        bcPreviousFiveDurationBenefit.setDrawGridBackground(false);
        bcPreviousFiveDurationBenefit.setTouchEnabled(false);
        bcPreviousFiveDurationBenefit.getAxisRight().setEnabled(false);
        bcPreviousFiveDurationBenefit.setDescription("");
        bcPreviousFiveDurationBenefit.getAxisLeft().setValueFormatter(new LeftAxisPercentValueFormatter());

        XAxis xAxis = bcPreviousFiveDurationBenefit.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Bar i takes the i-th return rate at x index i, so the first value sits under the first
        // label.
        for (int i = 0; i < previousFiveDurationBenefitValues.size(); i++) {
            yVals1.add(new BarEntry(previousFiveDurationBenefitValues.get(i), i));
        }

        ArrayList<String> xVals = new ArrayList<>();
        for (String label : previousFiveDurationBenefitLabels) {
            xVals.add(label);
        }

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "DataSet");
        // Leaves 50 percent spacing between bars.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueFormatter(new MeigubaoValueFormatter());
        bcPreviousFiveDurationBenefit.setData(data);
    }

    private void initTitleBar() {
        tblMeigubaoDetail.setTitleType(1);
        tblMeigubaoDetail.setTitleOrientation(1);
        tblMeigubaoDetail.setTitleClickable(false);

        // Two title lines: the product name in white, then a smaller grey caption.
        tblMeigubaoDetail.setTitles(Arrays.asList(new TitleBarItemBuilder(meigubaoProduct.nameCn).color(R.color.White).build(),
                new TitleBarItemBuilder("美股保理财产品").textSize(10f).color(R.color.medium_grey).build()));
    }

    private void fillViews() {
        if (previousFiveDurationBenefitValues.size() > 0) {
            // The last collected rate is taken as the latest one; for example, values [6.0, 7.5]
            // show "7.5%". With no rates the view keeps its layout text.
            tvLastReturnRate.setText(previousFiveDurationBenefitValues.get(previousFiveDurationBenefitValues.size() - 1) + "%");
        }
        tvCurrentStockPrice.setText("¥" + meigubaoProduct.currentSecurityPrice);
        tvTotalInvestAmount.setText("¥" + meigubaoProduct.totalInvestAmount);
        tvTotalInvestor.setText(meigubaoProduct.totalInvestUser + "人");
        tvRecommendedReason.setText(meigubaoProduct.description);
        // Multiplication binds before string concatenation, so 10 least units at a unit price of
        // 100 shows "¥1000"; both values are truncated to int first.
        tvMinInvestAmount.setText("¥" + meigubaoProduct.leastInvestUnit.intValue() * meigubaoProduct.unitPrice.intValue());
        tvMaxInvestAmount.setText("不限");
        tvInvestRecord.setText("参投记录（" + meigubaoProduct.totalInvestUser + "）");
        tvStockInformation.setText(meigubaoProduct.nameCn + "股票信息");
        SpannableStringBuilder stockRiseDescription = new SpannableStringBuilder("本期");
        int start;
        stockRiseDescription.append(meigubaoProduct.nameCn).append("保本折益系数: ");
        // start marks where the multifactor text begins so that only this text is colored; with
        // multifactor 1.5 the span covers the three characters of "1.5".
        start = stockRiseDescription.length();
        stockRiseDescription.append(meigubaoProduct.multifactor.toString());
        stockRiseDescription.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.medium_blue)),
                start,
                start + meigubaoProduct.multifactor.toString().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        stockRiseDescription.append("\n您最终所得收益: ");
        // The second span covers the whole formula after the label, from the price-rise text
        // through the multifactor, and ends at the builder's current length.
        start = stockRiseDescription.length();
        stockRiseDescription.append("股价涨幅 * ").append(meigubaoProduct.multifactor.toString());
        stockRiseDescription.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.medium_blue)),
                start,
                stockRiseDescription.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvStockRiseExplain.setText(stockRiseDescription);
    }

    @OnClick(R.id.tv_invest_immediately)
    protected void investImmediately() {
        // The checks run in order and the first failing one decides. A user who is not logged in
        // goes to registration. Otherwise an unverified identity, then a missing bank card, then a
        // full product, then a status outside the five accepted ones stops the flow. Only a
        // product that passes all of them opens the invest screen.
        if (YqgApplication.userSession.isUserLoggedIn()) {
            if (!YqgApplication.userSession.isUserVerified()) {
                jumpToVerifyIdentity();
            } else if (!YqgApplication.userSession.hasBoundBankCard()) {
                jumpToBindCard();
            } else if (meigubaoProduct.totalUnit.intValue() * meigubaoProduct.unitPrice.intValue() - meigubaoProduct.totalInvestAmount <= 0L) {
                ToastUtils.show(this, "已经被投资满，请选择其他产品投资! ");
            } else if (meigubaoProduct.productStatus != ProductStatus.ONSALE
                    && meigubaoProduct.productStatus != ProductStatus.CALCULATING_RATE
                    && meigubaoProduct.productStatus != ProductStatus.WAITING_CALCULATE_RATE
                    && meigubaoProduct.productStatus != ProductStatus.WAITING_CONFIRM_RATE
                    && meigubaoProduct.productStatus != ProductStatus.READY_TO_REDEEM) {
                ToastUtils.show(this, "该产品已过期或失效，请选择其他产品投资! ");
            } else {
                jumpToInvestV2();
            }
        } else {
            jumpToRegister();
        }
    }

    private void jumpToInvestV2() {
        Intent intent = new Intent(this, InvestV2Activity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productType", meigubaoProduct.productType).putExtra("com.lanvano.MyfAndroid.productId", meigubaoProduct.productId);
        // onActivityResult matches request code 1009 and closes this page when the invest screen
        // returns result 2001.
        startActivityForResult(intent, 1009);
    }

    private void jumpToRegister() {
        Intent intent = new Intent(this, UserRegisterStepOneActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
        startActivity(intent);
        bottomInFadeOut();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009 && resultCode == 2001) {
            MeigubaoDetailActivity.this.finish();
        }
    }

    /**
     * Left-axis labels: the pattern has no fraction digits, so values are rounded to whole numbers
     * with grouping, e.g. 1234.6 gives "1,235%". As an inner class, each instance holds a
     * reference to the activity.
     */
    public class LeftAxisPercentValueFormatter implements ValueFormatter {

        private DecimalFormat decimalFormat;

        public LeftAxisPercentValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,###,###");
        }

        @Override
        public String getFormattedValue(float value) {
            return decimalFormat.format(value) + "%";
        }
    }

    public class MeigubaoValueFormatter implements ValueFormatter {

        private DecimalFormat decimalFormat;

        public MeigubaoValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,###,###");
        }

        @Override
        public String getFormattedValue(float value) {
            // A zero bar value is labeled with fixed text instead of a percent. Other values round
            // like the axis labels, e.g. 12.5 gives "12%" under DecimalFormat's default half-even
            // rounding.
            return value == 0 ? "保本" : decimalFormat.format(value) + "%";
        }
    }
}
