/*
 * Shows a user's accumulated profit: a total passed in through the launching intent and a
 * per-category list fetched from the API service. onCreate reads the extra, inflates the layout,
 * wires the RecyclerView to a lazily built adapter, then starts the request. The response arrives
 * in AccumulatedProfitObserver, which calls back through bindResponse into renderProfits. The
 * adapter and the activity share one ArrayList, so rendering refills that list in place and
 * notifies the adapter instead of handing over a new list.
 */
package com.lanvano.yqg.trade;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.adapters.AccumulatedCategoryProfitAdapter;
import com.lanvano.yqg.models.response.AccumulatedProfitResponse;
import com.lanvano.yqg.utilities.ViewUtils;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccumulatedProfitActivity extends YqgBaseActivity {

    /**
     * Both lazies build their value on the first getValue. The adapter factory pulls the list
     * through accessProfitList, so the adapter is bound to the same instance that renderProfits
     * later fills.
     */
    private final Lazy categoryAdapter = LazyKt.lazy(new CategoryAdapterFactory());
    private final Lazy profitList = LazyKt.lazy(EmptyProfitListFactory.INSTANCE);

    /**
     * Null when the launching intent carries no "totalAccumulativeProfit" extra; initViews then
     * leaves the total view's layout text as it is.
     */
    private String totalProfit;

    private ArrayList<AccumulatedProfitResponse.AccumulatedCategoryProfit> getProfitList() {
        return (ArrayList<AccumulatedProfitResponse.AccumulatedCategoryProfit>) this.profitList.getValue();
    }

    private AccumulatedCategoryProfitAdapter getCategoryAdapter() {
        return (AccumulatedCategoryProfitAdapter) this.categoryAdapter.getValue();
    }

    @Override
    protected void onCreate(Bundle it) {
        super.onCreate(it);
        // readIntentExtras must run before initViews, which reads totalProfit, and setContentView
        // must come before any findViewById call.
        readIntentExtras();
        setContentView(R.layout.layout_accumulative_profit);
        initViews();
        showLoading();
        loadAccumulatedProfit();
    }

    private final void readIntentExtras() {
        this.totalProfit = getIntent().getStringExtra("totalAccumulativeProfit");
    }

    private final void initViews() {
        String totalProfit = this.totalProfit;
        if (totalProfit != null) {
            TextView totalView = (TextView) findViewById(R.id.tv_accumulate_total);
            if (totalView != null) {
                totalView.setText(totalProfit);
            }
        }
        RecyclerView categoryList = (RecyclerView) findViewById(R.id.rv_accumulate_profit_category);
        if (categoryList != null) {
            // Turning off nested scrolling lets the surrounding NestedScrollView scroll the list
            // together with the rest of the page.
            categoryList.setNestedScrollingEnabled(false);
            categoryList.setLayoutManager(new LinearLayoutManager((Context) this));
            categoryList.setAdapter(getCategoryAdapter());
        }
    }

    private final void loadAccumulatedProfit() {
        apiService.getAccumulatedProfitDetail().subscribe(new AccumulatedProfitObserver(this));
    }

    private final void renderProfits(AccumulatedProfitResponse response) {
        // Clearing and refilling keeps the list instance the adapter already holds, so
        // notifyDataSetChanged shows the new rows.
        getProfitList().clear();
        getProfitList().addAll(response.getBody().getAccumulatedCategoryProfitDetailVOList());
        getCategoryAdapter().notifyDataSetChanged();
        // Exactly one of the two views ends up visible. With three categories the scroll root
        // shows and the empty view hides; with zero categories it is the other way round.
        NestedScrollView scrollRoot = (NestedScrollView) findViewById(R.id.ssv_scroll_root);
        if (scrollRoot != null) {
            ViewUtils.setVisible(scrollRoot, getProfitList().size() != 0);
        }
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        if (emptyView != null) {
            ViewUtils.setVisible(emptyView, getProfitList().size() == 0);
        }
    }

    // Accessor for the private profit list, used by the adapter factory.
    public static final ArrayList accessProfitList(AccumulatedProfitActivity activity) {
        return activity.getProfitList();
    }

    // Accessor used by the response observer to render the loaded profits.
    public static final void bindResponse(AccumulatedProfitActivity activity, AccumulatedProfitResponse observerResponse) {
        activity.renderProfits(observerResponse);
    }

    private final class CategoryAdapterFactory extends Lambda implements Function0 {
        CategoryAdapterFactory() {
            super(0);
        }

        public final AccumulatedCategoryProfitAdapter createAdapter() {
            return new AccumulatedCategoryProfitAdapter((Context) AccumulatedProfitActivity.this, AccumulatedProfitActivity.accessProfitList(AccumulatedProfitActivity.this));
        }

        @Override
        public Object invoke() {
            return createAdapter();
        }
    }
}
