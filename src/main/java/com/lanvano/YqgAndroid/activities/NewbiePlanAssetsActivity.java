/*
 * Shows the user's newbie-plan holdings. On creation it shows a loading dialog and requests the
 * user's product assets, filtered to the NEWBIE_PLAN product type. The reply arrives through a
 * Handler that is installed before the request is sent. A successful reply fills the asset list
 * and summary, and only then inflates the layout, binds the views and writes the summary totals
 * and the first asset's details into them. Page start and end go to an analytics agent on resume
 * and pause, and tapping the description row opens the detail screen for the first asset.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.ProductAsset;
import com.lanvano.YqgAndroid.models.ProductAssetsSummary;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.ProductAssetsResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.util.MoneyFormatter;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class NewbiePlanAssetsActivity extends YqgBaseActivity {
    /**
     * These view fields stay null until ButterKnife.bind runs in initViews, which happens only
     * after a successful response has set the layout.
     */
    @Bind(R.id.tbl_newbie_plan_asset)
    TitleBarLayout tblNewbiePlanAsset;
    @Bind(R.id.tv_product_estimated_total_amount)
    TextView tvProductEstimatedTotalAmount;
    @Bind(R.id.tv_product_estimated_total_amount_label)
    TextView tvProductEstimatedTotalAmountLabel;
    @Bind(R.id.tv_product_estimated_total_profit)
    TextView tvProductEstimatedTotalProfit;
    @Bind(R.id.tv_product_status)
    TextView tvProductStatus;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_deadline)
    TextView tvDeadline;
    @Bind(R.id.tv_product_estimated_amount)
    TextView tvProductEstimatedAmount;
    @Bind(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear;
    @Bind(R.id.tv_product_estimated_profit)
    TextView tvProductEstimatedProfit;
    @Bind(R.id.tv_product_estimated_profit_label)
    TextView tvProductEstimatedProfitLabel;
    @Bind(R.id.tv_return_rate_per_year_label)
    TextView tvReturnRatePerYearLabel;
    @Bind(R.id.tv_product_estimated_amount_label)
    TextView tvProductEstimatedAmountLabel;

    /**
     * Filled by a successful response; the summary is refreshed in place rather than replaced.
     */
    public ProductAssetsSummary productAssetsSummary = new ProductAssetsSummary();
    public List<ProductAsset> productAssets = new ArrayList<>();

    /**
     * First asset of the list, set by fillViews; it stays null when the list is empty or no
     * successful response arrived, and that turns off the detail jump.
     */
    private ProductAsset tempProductAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the request goes out so the reply message can be handled.
        setMessageHandler();
        showLoadingDialog();
        sendVirtualAccountGetUserProductAssetsRequest();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the two reports pair up.
        TCAgent.onPageStart(this, "新手个人");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "新手个人");
    }

    private void setMessageHandler() {
        // Every message dismisses the loading dialog first, whether or not its what code matches
        // the product-assets request.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what == RequestType.VIRTUAL_ACCOUNT_GET_USER_PRODUCT_ASSETS.code) {
                    processVirtualAccountGetUserProductAssetsResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    private void sendVirtualAccountGetUserProductAssetsRequest() {
        // The NEWBIE_PLAN type name limits the query to newbie-plan assets.
        YqgRequest request = new YqgRequest()
                .addParameter("productType", ProductType.NEWBIE_PLAN.name());
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_GET_USER_PRODUCT_ASSETS, request, 0);
    }

    final void processVirtualAccountGetUserProductAssetsResponse(Message msg) {
        // arg1 carries the result code of the request
        if (msg.arg1 == 9527) {
            // msg.obj holds the JSON body as text, which Gson parses into a ProductAssetsResponse.
            ProductAssetsResponse response = new Gson().fromJson(msg.obj.toString(), ProductAssetsResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                for (ProductAsset productAsset : response.productAssets) {
                    ProductAsset asset = new ProductAsset(productAsset);
                    productAssets.add(asset);
                }

                productAssetsSummary.refresh(response.summary);
                // The layout is set only here, so a failed request leaves the screen without
                // content; binding must follow setContentView and come before fillViews, or the
                // view fields are still null.
                setContentView(R.layout.layout_newbie_plan_assets);
                initViews();
                fillViews();
            } else {
                // On a non-success status only the code and detail are logged and no view is
                // shown.
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void fillViews() {
        tvProductEstimatedTotalAmount.setText(MoneyFormatter.format((Object) productAssetsSummary.totalAssetValueCurrent));
        tvProductEstimatedTotalAmountLabel.setText("总价值（含体验金："
                + MoneyFormatter.formatAmount(productAssetsSummary.totalExperienceMoneyAssetValue) + "）");
        // A null total return is shown as -- instead of a formatted amount.
        tvProductEstimatedTotalProfit.setText(productAssetsSummary.totalReturnValueCurrent == null
                ? "--" : MoneyFormatter.format((Object) productAssetsSummary.totalReturnValueCurrent));

        // Only the first asset is displayed; any further entries in the list are not used by the
        // views.
        if (productAssets.size() > 0) {
            tempProductAsset = productAssets.get(0);
            // Falls back to the fixed title 新手计划 when the name is null or empty.
            if (!TextUtils.isEmpty(tempProductAsset.productName)) {
                tblNewbiePlanAsset.setTitles(tempProductAsset.productName);
                tvProductName.setText(tempProductAsset.productName);
            } else {
                tblNewbiePlanAsset.setTitles("新手计划");
                tvProductName.setText("新手计划");
            }

            tvProductStatus.setText(tempProductAsset.productInterestStatus.description);
            // longValue() needs timeCalcRateEnd to be set; the formatted date is followed by 到期.
            tvDeadline.setText(MoneyFormatter.formatDate(tempProductAsset.timeCalcRateEnd.longValue())
                    + "到期");

            tvProductEstimatedAmount.setText(MoneyFormatter.format((Object) tempProductAsset.assetValue));
            // The annual rate shows as a plus sign, the formatted rate and a percent sign, or as
            // -- when it is null.
            tvReturnRatePerYear.setText(tempProductAsset.returnRate == null
                    ? "--"
                    : "+" + MoneyFormatter.format(tempProductAsset.returnRate)
                    + "%");
            tvProductEstimatedProfit.setText(tempProductAsset.returnValue == null
                    ? "--" : MoneyFormatter.format((Object) tempProductAsset.returnValue));
        } else {
            tblNewbiePlanAsset.setTitles("新手计划");
            tvProductName.setText("新手计划");
        }
    }

    @OnClick(R.id.ll_newbie_describe)
    protected void jumpToNewbiePlanDetail() {
        // Nothing happens when no asset was shown, for example when the response list was empty.
        if (tempProductAsset == null) {
            return;
        }
        Intent intent = new Intent(this, NewbiePlanDetailActivity.class);
        // The first asset's product id goes under this extra key, which the receiving screen must
        // read by the same name.
        intent.putExtra("com.lanvano.MyfAndroid.productId", tempProductAsset.productId);
        startActivity(intent);
    }
}
