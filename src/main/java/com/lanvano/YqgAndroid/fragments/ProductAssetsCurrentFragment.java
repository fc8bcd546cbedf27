/*
 * Lists the current product assets held by the host ProductAssetsActivity, or shows an empty-state
 * message when there are none. The product type comes from the fragment's arguments, and without
 * one no view is made. The adapter is built once the host's list exists, either while the view is
 * bound or on a later refresh call, and each later refresh rebinds the rows and toggles the
 * message.
 */
package com.lanvano.YqgAndroid.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.ProductAssetsActivity;
import com.lanvano.YqgAndroid.adapters.ProductAssetsAdapter;
import com.lanvano.YqgAndroid.models.ProductType;

public class ProductAssetsCurrentFragment extends Fragment {

    /**
     * Set only when the host is a ProductAssetsActivity, and every data read goes through it.
     */
    private ProductAssetsActivity activity;
    @Bind(R.id.rv_product_assets_recycler_view)
    RecyclerView rvProductAssetsRecyclerView;
    @Bind(R.id.tv_product_asset_null)
    TextView tvProductAssetNull;
    private ProductAssetsAdapter adapter;
    private ProductType productType;

    public ProductAssetsCurrentFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ProductAssetsActivity) {
            activity = (ProductAssetsActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set, since getArguments() is dereferenced; a missing type returns no
        // view, so the fragment shows nothing.
        productType = (ProductType) getArguments().getSerializable("com.lanvano.MyfAndroid.productAssetsType");
        return productType == null ? null : bindViews(inflater, container);
    }

    private View bindViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_product_assets_recycler_view, container, false);
        ButterKnife.bind(this, view);

        // While the list is still null the adapter stays null, and a later refresh call builds it.
        if (activity.getProductAssetsCurrent() != null) {
            setupRecyclerView();
        }
        return view;
    }

    private void setupRecyclerView() {
        adapter = new ProductAssetsAdapter(activity, activity.getProductAssetsCurrent(),
                activity.productAssetsSummary, productType, ProductAssetsActivity.AdapterType.CURRENT);
        rvProductAssetsRecyclerView.setHasFixedSize(true);
        rvProductAssetsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        rvProductAssetsRecyclerView.setAdapter(adapter);

        // The adapter is now set, so refresh takes its first branch and shows or hides the empty
        // message.
        refresh();
    }

    /**
     * Precondition: the view is bound and the host's current list is non-null, because the
     * empty-message view and the list size are both read.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            if (activity.getProductAssetsCurrent().size() == 0) {
                tvProductAssetNull.setVisibility(View.VISIBLE);
                tvProductAssetNull.setText("哎呦，大家都赚钱了，你还等什么？");
            } else {
                tvProductAssetNull.setVisibility(View.GONE);
            }
        } else {
            setupRecyclerView();
        }
    }

}
