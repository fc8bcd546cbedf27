/*
 * Looks up the two image views of an activity card row by id, casts each to its holder field's
 * type and stores it. unbind nulls both fields so the holder drops its view references.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapterV2$FeaturedCardActivityViewHolder$$ViewBinder<T extends HomeCardAdapterV2.FeaturedCardActivityViewHolder> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup here is a required one, so the activity card layout must contain both image
        // ids.
        view = finder.findRequiredView(source, R.id.iv_activity_left, "field 'ivActivityLeft'");
        target.ivActivityLeft = finder.castView(view, R.id.iv_activity_left, "field 'ivActivityLeft'");
        view = finder.findRequiredView(source, R.id.iv_activity_right, "field 'ivActivityRight'");
        target.ivActivityRight = finder.castView(view, R.id.iv_activity_right, "field 'ivActivityRight'");
    }

    @Override public void unbind(T target) {
        target.ivActivityLeft = null;
        target.ivActivityRight = null;
    }
}
