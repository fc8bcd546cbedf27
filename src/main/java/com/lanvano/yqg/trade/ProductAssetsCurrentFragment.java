/*
 * Adds to the shared assets tab, for the CURRENT asset type, a summary header with the total
 * principal value and a two-option sort control. ProductAssetBaseFragment supplies the layout
 * binding and the view model. onCreateView subscribes to summary updates, shows the product
 * category title, and starts with sort type 1 with its button checked. Each onResume asks the view
 * model to load again. The summary header is inflated once and cached in the container's tag.
 */
package com.lanvano.yqg.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvano.yqg.databinding.LayoutProductAssetsCurrentSummaryBinding;
import com.lanvano.yqg.models.FixedProductCategory;
import com.lanvano.yqg.models.ProductAssetsSummary;
import com.lanvano.yqg.models.ProductTypeInfo;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.umeng.analytics.MobclickAgent;

public final class ProductAssetsCurrentFragment extends ProductAssetBaseFragment {

    @Override
    public ProductAssetsActivity.AssetTab getAssetType() {
        return ProductAssetsActivity.AssetTab.CURRENT;
    }

    @Override
    public CharSequence getEmptyTips() {
        return getEmptyMessage();
    }

    /**
     * The text returned by getEmptyTips.
     */
    private final String emptyMessage = "当前没有服务中的资产";
    public String getEmptyMessage() {
        return emptyMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Tied to the view's lifecycle, so the observer goes away when the view is destroyed.
        getViewModel().getSummaryLiveData().observe(getViewLifecycleOwner(), this::showSummary);

        ProductTypeInfo productTypeInfo = getViewModel().getProductTypeInfo();
        // Missing type info sends null to fromName; when no category matches, the filter text
        // keeps its layout default.
        String productTypeCode = productTypeInfo == null ? null : productTypeInfo.productTypeCode;
        FixedProductCategory productCategory = FixedProductCategory.fromName(productTypeCode);
        if (productCategory != null) {
            getBinding().filtrateText.setText(productCategory.title);
        }

        // Sort 1 matches the checked latelyFrontButton, and the check comes before the listener is
        // set, so the initial state fires no onSortChanged and no sort event.
        getViewModel().setSortType(1);
        getBinding().investSequenceGroup.check(getBinding().latelyFrontButton.getId());
        getBinding().investSequenceGroup.setOnCheckedChangeListener((group, checkId) -> onSortChanged(checkId));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, not only on first display.
        getViewModel().load(activity);
    }

    private void showSummary(ProductAssetsSummary summary) {
        LayoutProductAssetsCurrentSummaryBinding summaryBinding;
        // The tag holds the binding from an earlier call; inflating again would add a second
        // header to containerLayout.
        if (getBinding().containerLayout.getTag() instanceof LayoutProductAssetsCurrentSummaryBinding) {
            summaryBinding = (LayoutProductAssetsCurrentSummaryBinding)getBinding().containerLayout.getTag();
        } else {
            summaryBinding = LayoutProductAssetsCurrentSummaryBinding.inflate(getLayoutInflater(), getBinding().containerLayout, true);
            getBinding().containerLayout.setTag(summaryBinding);
        }
        // A null summary hides the header but keeps the binding cached for later updates.
        summaryBinding.getRoot().setVisibility(summary == null ? View.GONE : View.VISIBLE);
        if (summary == null) {
            return;
        }
        summaryBinding.totalAssetValueCurrent.setText(MoneyFormatter.formatMoney(summary.totalPrincipalValueCurrent, 2));
    }

    private void onSortChanged(int checkedId) {
        int sortInvest;
        // investFrontButton maps to sort 0 and latelyFrontButton to 1; any other id returns with
        // no event and no sort change.
        if (checkedId == getBinding().investFrontButton.getId()) {
            sortInvest = 0;
        } else if (checkedId == getBinding().latelyFrontButton.getId()) {
            sortInvest = 1;
        } else {
            return;
        }
        // The event value joins the login state and the sort code with "_", e.g. state S with sort
        // 0 gives "S_0".
        MobclickAgent.onEvent(activity, "assetlist_sort", activity.getLoginState() + "_" + sortInvest);
        getViewModel().setSortType(sortInvest);
    }
}
