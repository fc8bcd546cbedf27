/*
 * Copies the WebView from the inflated layout into the fragment's field on bind, and nulls it on
 * unbind so the fragment holds no view afterwards.
 */
package com.lanvano.YqgAndroid.fragments;

import android.view.View;

import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;

public class SecurityFragment$$ViewBinder<T extends SecurityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.wvSecurityFragment = finder.castView((View) finder.findRequiredView(source, R.id.wv_security_fragment, "field 'wvSecurityFragment'"), R.id.wv_security_fragment, "field 'wvSecurityFragment'");
  }

  @Override public void unbind(T target) {
    target.wvSecurityFragment = null;
  }
}
