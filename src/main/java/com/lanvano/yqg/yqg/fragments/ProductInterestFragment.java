/*
 * Shows a list of product descriptions in a vertical RecyclerView built by ProductDescAdapter.
 * setProductDescriptions must be called before onCreateView, because the list is handed to the
 * adapter only once, when the view is created.
 */
package com.lanvano.yqg.yqg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseFragment;
import com.lanvano.yqg.yqg.adapters.ProductDescAdapter;
import com.lanvano.yqg.yqg.models.ProductDescription;

import java.util.List;

public class ProductInterestFragment extends YqgBaseFragment {

    /**
     * May be null if it is never set; the adapter then receives null.
     */
    private List<ProductDescription> productDescriptions;

    public void setProductDescriptions(List<ProductDescription> productDescriptions) {
        this.productDescriptions = productDescriptions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_product_interest, container, false);
        RecyclerView rlv = (RecyclerView) view.findViewById(R.id.rv_product_interest);
        ProductDescAdapter adapter = new ProductDescAdapter(getActivity(), productDescriptions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rlv.setLayoutManager(layoutManager);
        if (productDescriptions != null) {
            // Setting the cache size to the item count keeps each built row view instead of
            // rebinding it; with a null list the default cache size is used.
            rlv.setItemViewCacheSize(productDescriptions.size());
        }
        // Keeps the list out of nested scrolling with its parent.
        rlv.setNestedScrollingEnabled(false);
        rlv.setAdapter(adapter);
        return view;
    }

}
