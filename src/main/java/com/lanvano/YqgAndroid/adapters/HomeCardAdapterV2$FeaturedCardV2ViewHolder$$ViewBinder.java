/*
 * Wires the eleven view fields of a product card holder to views in its inflated layout, with one
 * required lookup per id, and clears them again in unbind. The adapter's bind code reads these
 * fields to switch between the single-rate and double-rate looks. Every id must therefore exist in
 * the product card layout, or binding stops at the first missing one.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapterV2$FeaturedCardV2ViewHolder$$ViewBinder<T extends HomeCardAdapterV2.FeaturedCardV2ViewHolder> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Both rate containers are bound even though the adapter shows only one per card, because
        // it toggles their visibility on every bind.
        view = finder.findRequiredView(source, R.id.ll_single_rate, "field 'llSingleRate'");
        target.llSingleRate = finder.castView(view, R.id.ll_single_rate, "field 'llSingleRate'");
        view = finder.findRequiredView(source, R.id.ll_double_rate, "field 'llDoubleRate'");
        target.llDoubleRate = finder.castView(view, R.id.ll_double_rate, "field 'llDoubleRate'");
        // The top line is stored as a plain View with no cast, since its field is declared as View
        // and only its background is changed.
        view = finder.findRequiredView(source, R.id.v_featured_card_top_line, "field 'vFeaturedCardTopLine'");
        target.vFeaturedCardTopLine = view;
        view = finder.findRequiredView(source, R.id.tv_featured_card_tag, "field 'tvFeaturedCardTag'");
        target.tvFeaturedCardTag = finder.castView(view, R.id.tv_featured_card_tag, "field 'tvFeaturedCardTag'");
        view = finder.findRequiredView(source, R.id.tv_return_rate_per_year_type, "field 'tvReturnRatePerYearType'");
        target.tvReturnRatePerYearType = finder.castView(view, R.id.tv_return_rate_per_year_type, "field 'tvReturnRatePerYearType'");
        view = finder.findRequiredView(source, R.id.tv_featured_card_product_name, "field 'tvFeaturedCardProductName'");
        target.tvFeaturedCardProductName = finder.castView(view, R.id.tv_featured_card_product_name, "field 'tvFeaturedCardProductName'");
        view = finder.findRequiredView(source, R.id.tv_lock_in_period_description, "field 'tvLockInPeriodDescription'");
        target.tvLockInPeriodDescription = finder.castView(view, R.id.tv_lock_in_period_description, "field 'tvLockInPeriodDescription'");
        // tvRate serves single-rate cards, while tvMinRate and tvMaxRate below serve double-rate
        // cards.
        view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
        target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
        view = finder.findRequiredView(source, R.id.tv_min_rate, "field 'tvMinRate'");
        target.tvMinRate = finder.castView(view, R.id.tv_min_rate, "field 'tvMinRate'");
        view = finder.findRequiredView(source, R.id.tv_max_rate, "field 'tvMaxRate'");
        target.tvMaxRate = finder.castView(view, R.id.tv_max_rate, "field 'tvMaxRate'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    }

    /**
     * Nulling every field lets the holder outlive its views without keeping them reachable; any
     * field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.llSingleRate = null;
        target.llDoubleRate = null;
        target.vFeaturedCardTopLine = null;
        target.tvFeaturedCardTag = null;
        target.tvReturnRatePerYearType = null;
        target.tvFeaturedCardProductName = null;
        target.tvLockInPeriodDescription = null;
        target.tvRate = null;
        target.tvMinRate = null;
        target.tvMaxRate = null;
        target.tvDescription = null;
    }
}
