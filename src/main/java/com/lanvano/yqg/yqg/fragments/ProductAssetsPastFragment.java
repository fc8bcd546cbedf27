/*
 * Shows the redeemed (past) tab of the product assets screen, taking its list, summary figures and
 * filter state from the host ProductAssetsActivity. The selected filter lives in
 * activity.filterIndex, so it is shared with the activity: onFilterSelected and onFilterReset
 * write it and re-highlight the adapter, and onFilterConfirmed reads it to update the label and
 * product type code. The productTypeInfo that prepareData reads from the arguments is passed to
 * the adapter and drives the filter label.
 */
package com.lanvano.yqg.yqg.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.activities.ProductAssetsActivity;
import com.lanvano.yqg.yqg.adapters.ProductAssetsAdapter;
import com.lanvano.yqg.yqg.models.FiltrateType;
import com.lanvano.yqg.yqg.models.FixedProductCategory;
import com.lanvano.yqg.yqg.models.ProductCategory;
import com.lanvano.yqg.yqg.models.ProductTypeInfo;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;

import java.util.List;

public class ProductAssetsPastFragment extends HeldAssetsFragment<ProductAssetsActivity> {

    /**
     * Null until prepareData runs, which is why setUserVisibleHint and setupRecyclerView check it
     * first.
     */
    public ProductTypeInfo productTypeInfo;
    private View summaryView;
    private TextView accumulatedProfitText;

    @Override
    public void onResume() {
        super.onResume();
        // The label and check are set again on every resume, so each return to the tab goes back
        // to this sort option.
        rbLatelyFront.setText("最近赎回在前");
        rbLatelyFront.setChecked(true);
        // If activity.mineAssets is false, the whole screenVisibility view is hidden; otherwise
        // only the invest-first sort option is hidden.
        if (!activity.mineAssets) {
            screenVisibility.setVisibility(View.GONE);
        } else {
            rbInvestFront.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fixed categories take their title from FixedProductCategory; any other code is looked up
        // by name in filtrateTypes, and that lookup is skipped while filtrateTypes is null.
        if (productTypeInfo != null && FixedProductCategory.fromName(productTypeInfo.productTypeCode) != null) {
            tvFiltrateText.setText(FixedProductCategory.fromName(activity.productTypeInfo.productTypeCode).title);
        } else if (filtrateTypes != null && productTypeInfo != null) {
            tvFiltrateText.setText(getFiltrateName(productTypeInfo.productTypeCode));
        }

        // Re-applies the shared activity.filterIndex so that a selection made elsewhere is
        // highlighted when the visibility hint changes.
        if (filtrateAdapter != null) {
            filtrateAdapter.setSelectedIndex(activity.filterIndex);
            filtrateAdapter.notifyDataSetChanged();
        }
    }

    public void setupRecyclerView() {
        if (filtrateTypes != null && productTypeInfo != null) {
            tvFiltrateText.setText(getFiltrateName(productTypeInfo.productTypeCode));
        }
    }

    @Override
    public void prepareData() {
        // Arguments must be set before this runs; if the "productAssetsType" entry is missing, it
        // falls back to a structured-product type.
        productTypeInfo = (ProductTypeInfo) getArguments().getSerializable("productAssetsType");
        if (productTypeInfo == null) {
            productTypeInfo = new ProductTypeInfo();
            productTypeInfo.productCategory = ProductCategory.STRUCTURED_PRODUCT;
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new ProductAssetsAdapter(activity, activity.getPastAssets(), productTypeInfo, ProductAssetsActivity.TabType.PAST);
    }

    @Override
    public void addSummaryView(FrameLayout wrapper) {
        // The view is inflated only once, so later calls only refresh the value and never add a
        // second summary view to the wrapper.
        if (summaryView == null) {
            summaryView = View.inflate(activity, R.layout.layout_product_assets_past_summary, null);
            wrapper.addView(summaryView);
            accumulatedProfitText = (TextView) summaryView.findViewById(R.id.tv_accumulated_profit_value);
        }
        if (activity.summary != null) {
            // The value is formatted to two decimal places; while activity.summary is null, the
            // previous text stays.
            String accumulatedProfitString = AmountFormatter.format(activity.summary.accumulatedProfitValue, 2);
            accumulatedProfitText.setText(accumulatedProfitString);
        }
    }

    @Override
    public boolean isListEmpty() {
        // A null list does not count as empty; only a loaded list of size zero does.
        return activity != null && activity.getPastAssets() != null && activity.getPastAssets().size() == 0;
    }

    @Override
    public List<FiltrateType> loadFiltrateTypes() {
        return activity.relaunchMainPage();
    }

    @Override
    public void onFilterConfirmed() {
        filterPopup.dismiss();
        // -1 means no selection: the popup closes, but the label and type code stay as they were.
        if (activity.filterIndex == -1) return;
        // For example, filterIndex 2 takes the third entry; its name goes on the label, and its
        // type becomes the activity's product type code before being passed to dialPhone.
        FiltrateType type = filtrateTypes.get(activity.filterIndex);
        tvFiltrateText.setText(type.name);
        activity.productTypeInfo.productTypeCode = type.type;
        activity.dialPhone(type.type);
    }

    @Override
    public void onFilterSelected(int position) {
        activity.filterIndex = position;
        filtrateAdapter.setSelectedIndex(position);
        filtrateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFilterReset() {
        // Uses the same -1 sentinel that onFilterConfirmed checks for.
        activity.filterIndex = -1;
        filtrateAdapter.setSelectedIndex(activity.filterIndex);
        filtrateAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFilterSelection() {
        filtrateAdapter.setSelectedIndex(activity.filterIndex);
        filtrateAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty, so changing the sort has no effect on this tab.
     */
    @Override
    public void onSortChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public String getEmptyText() {
        return "暂无已赎回资产";
    }
}
