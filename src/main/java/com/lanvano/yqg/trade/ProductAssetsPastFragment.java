/*
 * Adds to the shared assets tab, for the PAST asset type, a summary header with accumulated
 * profit. Its layout and view model come from ProductAssetBaseFragment. onCreateView subscribes to
 * summary updates, shows the category title, and reduces the sort control to one option fixed at
 * sort type 2. It also hides the selector group unless the view model reports the user's own
 * assets. Each onResume reloads, and the header binding is inflated once and cached in the
 * container's tag.
 */
package com.lanvano.yqg.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvano.yqg.databinding.LayoutProductAssetsPastSummaryBinding;
import com.lanvano.yqg.models.FixedProductCategory;
import com.lanvano.yqg.models.ProductAssetsSummary;
import com.lanvano.yqg.models.ProductTypeInfo;
import com.lanvano.yqg.utilities.MoneyFormatter;

public final class ProductAssetsPastFragment extends ProductAssetBaseFragment {

    @Override
    public ProductAssetsActivity.AssetTab getAssetType() {
        return ProductAssetsActivity.AssetTab.PAST;
    }

    @Override
    public CharSequence getEmptyTips() {
        return getEmptyMessage();
    }

    /**
     * The text returned by getEmptyTips.
     */
    private final String emptyMessage = "暂无已赎回资产";
    public String getEmptyMessage() {
        return emptyMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getViewModel().getSummaryLiveData().observe(getViewLifecycleOwner(), this::showSummary);

        ProductTypeInfo productTypeInfo = getViewModel().getProductTypeInfo();
        String productTypeCode = productTypeInfo == null ? null : productTypeInfo.productTypeCode;
        FixedProductCategory productCategory = FixedProductCategory.fromName(productTypeCode);
        if (productCategory != null) {
            getBinding().filtrateText.setText(productCategory.title);
        }

        // Only latelyFrontButton stays, relabelled; no change listener is attached, so sort type 2
        // set below stays fixed for this tab.
        getBinding().investFrontButton.setVisibility(View.GONE);
        getBinding().latelyFrontButton.setText("最近赎回在前");
        getBinding().investSequenceGroup.check(getBinding().latelyFrontButton.getId());
        getViewModel().setSortType(2);

        // The selector group stays visible only when the view model reports the user's own assets.
        if (!getViewModel().isMineProductAssets()) {
            getBinding().selectorGroup.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().load(activity);
    }

    private void showSummary(ProductAssetsSummary summary) {
        LayoutProductAssetsPastSummaryBinding summaryBinding;
        // The instanceof check is against the past-summary binding class, so a tag of any other
        // type leads to a fresh inflate here.
        if (getBinding().containerLayout.getTag() instanceof LayoutProductAssetsPastSummaryBinding) {
            summaryBinding = (LayoutProductAssetsPastSummaryBinding)getBinding().containerLayout.getTag();
        } else {
            summaryBinding = LayoutProductAssetsPastSummaryBinding.inflate(getLayoutInflater(), getBinding().containerLayout, true);
            getBinding().containerLayout.setTag(summaryBinding);
        }
        // A null summary hides the header but keeps the cached binding for later updates.
        summaryBinding.getRoot().setVisibility(summary == null ? View.GONE : View.VISIBLE);
        if (summary == null) {
            return;
        }
        // Accumulated profit with two decimal places.
        summaryBinding.accumulatedProfitValue.setText(MoneyFormatter.formatMoney(summary.accumulatedProfitValue, 2));
    }
}
