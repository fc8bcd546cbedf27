/*
 * Fragment that lists ProductDescription items in a vertical RecyclerView through
 * ProductDescAdapter. The list must be handed in with setDescriptions before the view is created,
 * because onCreateView passes it to the adapter once.
 */
package com.lanvano.yqg.p2p;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.ProductDescAdapter;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.models.ProductDescription;

import java.util.List;

public class ProductInterestFragment extends YqgBaseFragment {
    private List<ProductDescription> descriptions;

    /**
     * Takes effect only if called before onCreateView; a later call does not reach the adapter
     * already built.
     */
    public void setDescriptions(List<ProductDescription> descriptions) {
        this.descriptions = descriptions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_product_interest, container, false);
        RecyclerView rvProductInterest = (RecyclerView) view.findViewById(R.id.rv_product_interest);
        ProductDescAdapter proDescAdapter;
        proDescAdapter = new ProductDescAdapter(getActivity(), descriptions);
        rvProductInterest.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The item cache is sized to the full list, so every row stays cached. With a null list
        // the default size is kept, and the adapter receives null.
        if (descriptions != null) {
            rvProductInterest.setItemViewCacheSize(descriptions.size());
        }
        // Turning off nested scrolling makes the list scroll with its parent container instead of
        // on its own.
        rvProductInterest.setNestedScrollingEnabled(false);
        rvProductInterest.setAdapter(proDescAdapter);
        return view;
    }
}
