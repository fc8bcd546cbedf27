/*
 * Shows the user's newbie-plan holding. onCreate sets the layout, binds the views through
 * fetchUserInfo, shows a loading indicator and asks apiService for assets of the NEWBIE_PLAN
 * category. A successful response goes to showAssets, which stores the asset list and summary, and
 * then to goToRelogin, which fills the TextViews from the first asset and the summary. onFinish
 * removes the indicator. The first asset is kept in currentAsset, and tapping the description row
 * opens NewbiePlanDetailActivity for that asset's product.
 */
package com.lanvano.yqg.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.ProductAsset;
import com.lanvano.yqg.models.ProductAssetsSummary;
import com.lanvano.yqg.models.ProductCategory;
import com.lanvano.yqg.models.ProductInterestStatus;
import com.lanvano.yqg.models.response.ProductAssetsResponse;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.utilities.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class NewbiePlanAssetsActivity extends YqgBaseActivity {

    @BindView(R.id.tv_product_estimated_total_amount)
    TextView tvProductEstimatedTotalAmount;
    @BindView(R.id.tv_product_estimated_total_amount_label)
    TextView tvProductEstimatedTotalAmountLabel;
    @BindView(R.id.tv_product_estimated_total_profit)
    TextView tvProductEstimatedTotalProfit;
    @BindView(R.id.tv_product_status)
    TextView tvProductStatus;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_product_estimated_amount)
    TextView tvProductEstimatedAmount;
    @BindView(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear;
    @BindView(R.id.tv_product_estimated_profit)
    TextView tvProductEstimatedProfit;
    @BindView(R.id.tv_product_estimated_profit_label)
    TextView tvProductEstimatedProfitLabel;
    @BindView(R.id.tv_return_rate_per_year_label)
    TextView tvReturnRatePerYearLabel;
    @BindView(R.id.tv_product_estimated_amount_label)
    TextView tvProductEstimatedAmountLabel;


    /**
     * Filled from the response's summary in showAssets; goToRelogin reads its totals when the
     * first asset's interest has not ended.
     */
    public ProductAssetsSummary assetsSummary = new ProductAssetsSummary();
    /**
     * Response items are appended here and never cleared, but only element 0 is ever rendered.
     */
    public List<ProductAsset> productAssets = new ArrayList<>();
    /**
     * Stays null until a response with at least one asset arrives; the click handler checks for
     * this.
     */
    private ProductAsset currentAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newbie_plan_assets);

        // Binding must follow setContentView and come before any response is rendered, because
        // goToRelogin writes straight into the bound TextViews.
        fetchUserInfo();
        showLoading();
        initLifecycleWatcher();
    }

    private void initLifecycleWatcher() {
        // The result is delivered through the callback below; the loading indicator shown in
        // onCreate stays up until onFinish.
        apiService.getUserProductAssets(ProductCategory.NEWBIE_PLAN.name(), "")
                .subscribe(new ErrorStatusCallback<ProductAssetsResponse>(this) {

                    @Override
                    protected void onFailure(Throwable e,
                                             ProductAssetsResponse errorResponse) {

                    }

                    @Override
                    public void onSuccess(ProductAssetsResponse response) {
                        showAssets(response);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the indicator opened in onCreate.
                        dismissLoadingDialog();
                    }
                });

    }

    private void showAssets(ProductAssetsResponse productAssetsResponse) {

        // A missing body leaves the layout's default texts and the default title, and currentAsset
        // stays null.
        if (productAssetsResponse.body == null) return;

        productAssets.addAll(productAssetsResponse.body.productAssets);
        // Must happen before goToRelogin, which reads the summary's totals and profit values.
        assetsSummary.refresh(productAssetsResponse.body.summary);

        goToRelogin();
    }

    private void fetchUserInfo() {
        ButterKnife.bind(this);

    }

    private void goToRelogin() {
        // Only the first asset is shown. With no assets, only the title and product name fall back
        // to the default text, and the amount views keep their layout values.
        if (productAssets.size() > 0) {
            currentAsset = productAssets.get(0);
            if (!TextUtils.isEmpty(currentAsset.productName)){

                setTitle(currentAsset.productName);
                tvProductName.setText(currentAsset.productName);
            }else {

                setTitle("新手计划");
                tvProductName.setText("新手计划");
            }

            // An asset whose interest calculation has ended uses its own assetValue and principal,
            // with the summary's accumulated profit. Any other status uses the summary's current
            // totals and its experience-money value.
            if (currentAsset.productInterestStatus == ProductInterestStatus.CALCULATE_RATE_ENDED) {
                tvProductEstimatedTotalAmount.setText(MoneyFormatter.format(currentAsset.assetValue,
                        2));
                // The label amount uses 0 decimal places, while the total above it uses 2.
                tvProductEstimatedTotalAmountLabel.setText(String.format("总价值(含体验金：%s)",
                        MoneyFormatter.format(currentAsset.principal, 0)));
                // A null profit shows "--" rather than a formatted number.
                tvProductEstimatedTotalProfit.setText(
                        assetsSummary.accumulatedProfitValue == null ? "--" :
                                MoneyFormatter.format(
                                        assetsSummary.accumulatedProfitValue, 2));
            } else {
                tvProductEstimatedTotalAmount.setText(MoneyFormatter.format(
                        assetsSummary.totalAssetValueCurrent, 2));
                tvProductEstimatedTotalAmountLabel.setText(String.format("总价值(含体验金：%s)",
                        MoneyFormatter.format(assetsSummary.totalExperienceMoneyAssetValue, 0)));
                tvProductEstimatedTotalProfit.setText(
                        assetsSummary.totalReturnValueCurrent == null ? "--" : MoneyFormatter.format(
                                assetsSummary.totalReturnValueCurrent, 2));
            }
            // productInterestStatus and timeCalcRateEnd are dereferenced without a null check, so
            // each asset must carry both values.
            tvProductStatus.setText(
                    currentAsset.productInterestStatus.getDescription());
            tvDeadline.setText(String.format("%s到期",
                    DateUtils2.formatDate(currentAsset.timeCalcRateEnd.longValue())));
            tvProductEstimatedAmount.setText(MoneyFormatter.format(currentAsset.assetValue, 2));
            // A rate such as the value r is shown as "+", then AmountFormatter.toCentsString(r),
            // then "%". A null rate shows "--".
            tvReturnRatePerYear.setText(currentAsset.returnRate == null ? "--" : "+" +
                    AmountFormatter.toCentsString(currentAsset.returnRate) + "%");
            tvProductEstimatedProfit.setText(currentAsset.returnValue != null ? MoneyFormatter
                    .format(currentAsset.returnValue, 2) : "--");
        }else {

            setTitle("新手计划");
            tvProductName.setText("新手计划");
        }


    }

    /**
     * Wired by the generated binding through a debounced listener on ll_newbie_describe.
     */
    @OnClick(R.id.ll_newbie_describe)
    protected void jumpToNewbiePlanDetail() {
        // Nothing to open until an asset has been loaded
        if (currentAsset == null) {
            return;
        }
        Intent intent = new Intent(this, NewbiePlanDetailActivity.class);
        // Only productId is passed. NewbiePlanDetailActivity reads "isNewBiePlanAvailable" with a
        // default of false, so when it is opened from here it shows its invest button as already
        // lent.
        intent.putExtra("productId", currentAsset.productId);
        startActivity(intent);
    }


}
