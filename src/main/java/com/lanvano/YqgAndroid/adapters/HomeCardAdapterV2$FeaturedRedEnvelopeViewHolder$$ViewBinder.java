/*
 * Binds the red envelope holder's one image view by id, casts it to the field's type and clears it
 * on unbind. The adapter loads the card's image into this view after binding.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapterV2$FeaturedRedEnvelopeViewHolder$$ViewBinder<T extends HomeCardAdapterV2.FeaturedRedEnvelopeViewHolder> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_red_envelope, "field 'ivRedEnvelope'");
        target.ivRedEnvelope = finder.castView(view, R.id.iv_red_envelope, "field 'ivRedEnvelope'");
    }

    @Override public void unbind(T target) {
        target.ivRedEnvelope = null;
    }
}
