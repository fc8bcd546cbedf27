/*
 * Binds the footer holder's info text view by id, casts it to the field type and clears it on
 * unbind. The adapter only toggles this row's visibility and never sets its text.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapterV2$GuaranteedViewHolder$$ViewBinder<T extends HomeCardAdapterV2.GuaranteedViewHolder> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_guaranteed_info, "field 'tvGuaranteedInfo'");
        target.tvGuaranteedInfo = finder.castView(view, R.id.tv_guaranteed_info, "field 'tvGuaranteedInfo'");
    }

    @Override public void unbind(T target) {
        target.tvGuaranteedInfo = null;
    }
}
