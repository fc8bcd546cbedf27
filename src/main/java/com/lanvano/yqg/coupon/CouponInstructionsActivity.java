/*
 * Screen that lists coupon usage instructions fetched from a CMS config endpoint. The item list
 * and its RecyclerView adapter are both created lazily, and the adapter is built over that same
 * list. onCreate binds the list, shows a loader and starts the request. InstructionsCallback then
 * appends the results to the list through itemsOf, refreshes through adapterOf and dismisses the
 * loader.
 */
package com.lanvano.yqg.coupon;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.CouponInstructionsAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.CouponListResponse;

import java.util.ArrayList;

public final class CouponInstructionsActivity extends YqgBaseActivity {

    /**
     * EmptyItemsProvider returns a new ArrayList on each invoke, so each activity instance gets
     * its own list.
     */
    private final Lazy itemsLazy = LazyKt.lazy(
            EmptyItemsProvider.INSTANCE
    );

    /**
     * Built on first access, which happens in setupRecyclerView.
     */
    private final Lazy adapterLazy = LazyKt.lazy(
            new AdapterProvider()
    );

    // Builds the adapter over this activity's item list on first access
    private final class AdapterProvider extends Lambda implements Function0 {
        AdapterProvider() {
            super(0);
        }

        /**
         * Passes the lazily created list itself, so later additions to it become visible to the
         * adapter after a refresh notification.
         */
        public final CouponInstructionsAdapter create() {
            final CouponInstructionsActivity couponInstructionsActivity = CouponInstructionsActivity.this;
            return new CouponInstructionsAdapter(
                    (Context) couponInstructionsActivity,
                    R.layout.layout_coupon_instructions_item,
                    CouponInstructionsActivity.itemsOf(couponInstructionsActivity)
            );
        }

        @Override
        public Object invoke() {
            return create();
        }
    }

    /**
     * Package-level accessors that let the callback reach the private lazy members.
     */
    public static final ArrayList itemsOf(CouponInstructionsActivity couponInstructionsActivity) {
        return couponInstructionsActivity.getItems();
    }

    public static final CouponInstructionsAdapter adapterOf(CouponInstructionsActivity couponInstructionsActivity) {
        return couponInstructionsActivity.getAdapter();
    }

    private final CouponInstructionsAdapter getAdapter() {
        return (CouponInstructionsAdapter) adapterLazy.getValue();
    }

    private final ArrayList<CouponListResponse.ContentBean> getItems() {
        return (ArrayList<CouponListResponse.ContentBean>) itemsLazy.getValue();
    }

    /**
     * The layout must be set before setupRecyclerView looks up the list view, and the loader is
     * shown before the request whose callback dismisses it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_coupon_instructions);
        setupRecyclerView();
        showLoading();
        fetchInstructions();
    }

    /**
     * The config key is appended to the configured base URL, so the host depends on appSettings.
     */
    private void fetchInstructions() {
        StringBuilder sb = new StringBuilder();
        sb.append(appSettings.urlConfig.getBaseUrl());
        sb.append("/mayuri/api/web-cms/general-config/YQG.DATA.MOBILE.COUPON");
        apiService.listCoupons(sb.toString()).subscribe(new InstructionsCallback(this));
    }

    /**
     * The layout manager is set before the adapter so the list can measure its rows.
     */
    private void setupRecyclerView() {
        ((RecyclerView) findViewById(R.id.rlCouponList)).setLayoutManager(
                new LinearLayoutManager((Context) this)
        );
        ((RecyclerView) findViewById(R.id.rlCouponList)).setAdapter(getAdapter());
    }
}
