/*
 * Connects YZTProductDetailActivity's annotated fields to views found under a given root view,
 * wires the invest button to goInvest, and undoes all of this in unbind. Each lookup is a required
 * one by id and type, with a field description passed for the failure message. unbind clears every
 * field and the button's listener, and it may run only once.
 */
package com.lanvano.yqg.product;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.YqgAndroid.R;

public class YZTProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields, then nulled to mark the bindings as
     * released.
     */
    private YZTProductDetailActivity target;
    private View investClickView;

    public YZTProductDetailActivity_ViewBinding(YZTProductDetailActivity target, View source) {
        this.target = target;
        target.rvProductDetail = Utils.findRequiredViewAsType(source, R.id.rl_product_detail, "field 'rvProductDetail'", RecyclerView.class);
        target.clDetailWrapper = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.cl_detail_wrapper, "field 'clDetailWrapper'", ConstraintLayout.class);
        target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
        target.tvProductRate = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_product_rate, "field 'tvProductRate'", TextView.class);
        target.tvProductInterest = Utils.findRequiredViewAsType(source, R.id.tv_product_interest, "field 'tvProductInterest'", TextView.class);
        target.tvProductRateAdd = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_product_rate_add, "field 'tvProductRateAdd'", TextView.class);
        target.tvDiscountPeriod = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_discount_period, "field 'tvDiscountPeriod'", TextView.class);
        target.nlScrollview = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.nl_scrollview, "field 'nlScrollview'", NestedScrollView.class);
        // The invest button is looked up once and serves both as the field and as the click
        // source. It is kept in investClickView so unbind can remove its listener.
        View view = Utils.findRequiredView(source, com.lanvano.yqg.R.id.btn_product_invest, "field 'btnProductInvest' and method 'goInvest'");
        target.btnProductInvest = Utils.castView(view, com.lanvano.yqg.R.id.btn_product_invest, "field 'btnProductInvest'", Button.class);
        investClickView = view;
        // Puts ButterKnife's own debounce in front of goInvest, which also filters fast double
        // taps itself with isFastDoubleClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goInvest();
            }
        });
        target.tvRateLabel = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_rate_label, "field 'tvRateLabel'", TextView.class);
        target.tvPeriodLabel = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_period_label, "field 'tvPeriodLabel'", TextView.class);
        target.tvPeriod = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_period, "field 'tvPeriod'", TextView.class);
        target.tvMinAmountLabel = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_min_amount_label, "field 'tvMinAmountLabel'", TextView.class);
        target.tvMinAmount = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_min_amount, "field 'tvMinAmount'", TextView.class);
        target.clProductTop = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.cl_product_top, "field 'clProductTop'", ConstraintLayout.class);
        target.clProductTopAdd = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.cl_product_top_add, "field 'clProductTopAdd'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        YZTProductDetailActivity target = this.target;
        // Because target is nulled right below, a second call fails here instead of touching
        // fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvProductDetail = null;
        target.clDetailWrapper = null;
        target.llNetworkError = null;
        target.tvProductRate = null;
        target.tvProductInterest = null;
        target.tvProductRateAdd = null;
        target.tvDiscountPeriod = null;
        target.nlScrollview = null;
        target.btnProductInvest = null;
        target.tvRateLabel = null;
        target.tvPeriodLabel = null;
        target.tvPeriod = null;
        target.tvMinAmountLabel = null;
        target.tvMinAmount = null;
        target.clProductTop = null;
        target.clProductTopAdd = null;

        // The anonymous listener captures the activity as target, so removing it stops the button
        // from referencing the activity after unbind.
        investClickView.setOnClickListener(null);
        investClickView = null;
    }
}
