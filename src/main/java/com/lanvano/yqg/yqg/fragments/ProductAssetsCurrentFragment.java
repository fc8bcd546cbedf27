/*
 * Shows the current-tab held assets. Its data lives on the host ProductAssetsActivity, and this
 * subclass adds a summary header, date sorting and category filtering. The asset list and the
 * chosen filter index are kept on the activity and read back on every use, while productTypeInfo
 * comes from the fragment arguments and is passed to the adapter. Confirming a filter updates the
 * label, writes the chosen code into productTypeInfo and hands the code to the activity.
 */
package com.lanvano.yqg.yqg.fragments;

import android.text.TextUtils;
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
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

public class ProductAssetsCurrentFragment extends HeldAssetsFragment<ProductAssetsActivity> {
    public ProductTypeInfo productTypeInfo;
    private View summaryView;
    private TextView totalAssetValueText;
    private TextView makeOverText;
    private ProductAssetsAdapter productAdapter;
    /**
     * 0 means sorted by latest start and 1 by earliest end; the value is appended to the sort
     * analytics event.
     */
    public int sortMode = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Non-fixed or unknown categories use the loaded filter names, while fixed categories use
        // their own title, which is read from the activity's productTypeInfo rather than this
        // fragment's.
        if (productTypeInfo == null || FixedProductCategory.fromName(productTypeInfo.productTypeCode) == null) {
            if (filtrateTypes != null && productTypeInfo != null) {
                tvFiltrateText.setText(getFiltrateName(productTypeInfo.productTypeCode));
            }
        } else {
            tvFiltrateText.setText(FixedProductCategory.fromName(activity2.productTypeInfo.productTypeCode).title);
        }
        if (filtrateAdapter != null) {
            // Restores the selection the activity holds, because the popup's adapter is created
            // anew and does not keep one itself.
            filtrateAdapter.selectPosition(activity2.filterIndex);
            filtrateAdapter.notifyDataSetChanged();
        }
    }

    public void updateFiltrateText() {
        if (filtrateTypes != null && productTypeInfo != null) {
            tvFiltrateText.setText(getFiltrateName(productTypeInfo.productTypeCode));
        }
    }

    @Override
    public void prepareData() {
        // Requires arguments to be set; when they hold no type info, a default structured-product
        // type is used.
        productTypeInfo = (ProductTypeInfo) getArguments().getSerializable("productAssetsType");
        if (productTypeInfo == null) {
            productTypeInfo = new ProductTypeInfo();
            productTypeInfo.productCategory = ProductCategory.STRUCTURED_PRODUCT;
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(){
        // The adapter gets the activity's list and this fragment's productTypeInfo object, so
        // later changes to either are seen through notifyDataSetChanged.
        productAdapter = new ProductAssetsAdapter(activity2, activity2.lockScreenIfNeeded(), productTypeInfo, ProductAssetsActivity.TabType.CURRENT);
        return productAdapter;
    }

    @Override
    public void addSummaryView(FrameLayout frameLayout) {
        // Inflated and attached only once, with the text views cached; later refreshes only update
        // their contents.
        if (summaryView == null) {
            summaryView = View.inflate(activity2, R.layout.layout_product_assets_current_summary, null);
            frameLayout.addView(summaryView);
            totalAssetValueText = summaryView.findViewById(R.id.tv_total_asset_value_current);
            makeOverText = summaryView.findViewById(R.id.tv_make_over);
        }
        if (activity2.summary != null) {
            totalAssetValueText.setText(AmountFormatter.format(activity2.summary.totalPrincipalValueCurrent, 2));
            // The make-over link appears only when the activity holds a non-empty redeem URL.
            makeOverText.setVisibility(TextUtils.isEmpty(activity2.redeemInAdvanceUrl) ? View.GONE : View.VISIBLE);
            makeOverText.setOnClickListener(this::onMakeOverClick);
        }
    }

    private void onMakeOverClick(View view) {
        MobclickAgent.onEvent(activity2, "assetlistl_transferinadvance", activity2.getUserStatus());
        activity2.handleLink(activity2.redeemInAdvanceUrl);
    }

    @Override
    public boolean isListEmpty() {
        // A null list or a missing activity counts as not empty, so for a null list the empty
        // panel stays hidden and the list stays visible.
        return activity2 != null && activity2.lockScreenIfNeeded() != null && activity2.lockScreenIfNeeded().size() == 0;
    }

    @Override
    public void onSortChanged(RadioGroup radioGroup, int checkedId) {
        // Sorts the activity's list in place. sortMode is set first, since with fewer than two
        // items the comparator never runs.
        sortMode = checkedId == R.id.rb_invest_front ? 0 : 1;
        // Sorting by investment puts the latest timeCalcRateStart first; the other option puts the
        // earliest timeCalcRateEnd first.
        Collections.sort(activity2.lockScreenIfNeeded(), (assetA, assetB) -> {
            if (checkedId == R.id.rb_invest_front) { //投资靠前的排序
                return assetB.timeCalcRateStart.compareTo(assetA.timeCalcRateStart);
            } else {
                return assetA.timeCalcRateEnd.compareTo(assetB.timeCalcRateEnd);
            }
        });
        // The event label joins the user status and sort mode, e.g. a status S and mode 0 give
        // S_0.
        MobclickAgent.onEvent(activity2, "assetlist_sort", activity2.getUserStatus() + "_" + sortMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getEmptyText() {
        return "当前没有服务中的资产";
    }

    @Override
    public List<FiltrateType> loadFiltrateTypes() {
        return activity2.relaunchMainPage();
    }

    @Override
    public void onFilterConfirmed() {
        filterPopup.dismiss();
        // An index of -1, left by a reset, closes the popup without changing the label or the
        // product type.
        if (activity2.filterIndex == -1) {
            return;
        }
        // The index points into the list loaded when this popup was built, which is the list the
        // adapter showed.
        FiltrateType filtrateType = filtrateTypes.get(activity2.filterIndex);
        tvFiltrateText.setText(filtrateType.name);
        // Changes the same object the adapter holds, before the activity is handed the new type
        // code.
        productTypeInfo.productTypeCode = filtrateType.type;
        activity2.dialPhone(filtrateType.type);
    }

    @Override
    public void onFilterSelected(int i) {
        // The choice is stored on the activity and takes effect only when the filter is confirmed.
        activity2.filterIndex = i;
        filtrateAdapter.selectPosition(activity2.filterIndex);
        filtrateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFilterReset() {
        activity2.filterIndex = -1;
        filtrateAdapter.selectPosition(activity2.filterIndex);
        filtrateAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFilterSelection() {
        filtrateAdapter.selectPosition(activity2.filterIndex);
        filtrateAdapter.notifyDataSetChanged();
    }
}
