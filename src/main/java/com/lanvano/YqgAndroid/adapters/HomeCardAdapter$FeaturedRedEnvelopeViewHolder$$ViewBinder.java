/*
 * Binds the red envelope card holder's single image field, which onBindViewHolder fills through
 * ImageLoader, and clears it on unbind.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapter$FeaturedRedEnvelopeViewHolder$$ViewBinder<T extends HomeCardAdapter.FeaturedRedEnvelopeViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A layout without R.id.iv_red_envelope fails here, and the error names the field.
    view = finder.findRequiredView(source, R.id.iv_red_envelope, "field 'ivRedEnvelope'");
    target.ivRedEnvelope = finder.castView(view, R.id.iv_red_envelope, "field 'ivRedEnvelope'");
  }

  @Override
  public void unbind(T target) {
    target.ivRedEnvelope = null;
  }
}
