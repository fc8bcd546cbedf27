/*
 * Fills a banner holder's single pager field from an inflated item view, and clears it again in
 * unbind. bind must run before the holder's pager is used, and unbind releases the view reference.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapterV2$BannerViewHolder$$ViewBinder<T extends HomeCardAdapterV2.BannerViewHolder> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivp_banner, "field 'ivpBanner'");
        target.ivpBanner = finder.castView(view, R.id.ivp_banner, "field 'ivpBanner'");
    }

    @Override public void unbind(T target) {
        target.ivpBanner = null;
    }
}
