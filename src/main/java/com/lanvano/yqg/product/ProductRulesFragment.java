/*
 * Lists a product's rules in a RecyclerView. onCreate reads one ExplainModel and a product id from
 * the fragment arguments, onCreateView binds the list and attaches an adapter over explainModels,
 * and onViewCreated puts the single model in that list and refreshes the adapter after a short
 * delay. onDestroyView releases the binding.
 */
package com.lanvano.yqg.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.YZTProductDetailAdapter;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.models.ExplainModel;

import java.util.ArrayList;
import java.util.List;

public class ProductRulesFragment extends YqgBaseFragment {

    @BindView(R.id.rl_product_rules)
    RecyclerView rvProductRules;

    private ExplainModel explainModel;

    private Unbinder unbinder;

    private String productId;

    /**
     * Passed to the adapter when it is created; onViewCreated changes its contents rather than
     * replacing the list.
     */
    private List<ExplainModel> explainModels = new ArrayList<>();

    private YZTProductDetailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; "product_rules" must hold a Serializable ExplainModel.
        explainModel = (ExplainModel) getArguments().getSerializable("product_rules");
        productId = getArguments().getString("productId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_rules, container, false);
        setupRecyclerView(view);
        return view;
    }

    private void setupRecyclerView(View view) {
        // The Unbinder is kept so onDestroyView can clear the bound view.
        unbinder = ButterKnife.bind(this, view);
        adapter = new YZTProductDetailAdapter(activity, explainModels, productId);
        rvProductRules.setLayoutManager(new LinearLayoutManager(activity));
        rvProductRules.setAdapter(adapter);
        rvProductRules.setHasFixedSize(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first means a recreated view shows one entry instead of adding a duplicate on
        // each pass.
        explainModels.clear();
        explainModels.add(explainModel);

        // The adapter is notified 150 ms later through the RecyclerView's handler, rather than at
        // once.
        rvProductRules.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 150L);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, rvProductRules is null.
        unbinder.unbind();
    }
}
