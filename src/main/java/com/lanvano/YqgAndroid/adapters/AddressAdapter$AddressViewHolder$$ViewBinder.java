/*
 * Sets an AddressAdapter.AddressViewHolder's name text and icon image fields from views found by
 * id in the given source, and nulls both fields again on unbind.
 */
package com.lanvano.YqgAndroid.adapters;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class AddressAdapter$AddressViewHolder$$ViewBinder<T extends AddressAdapter.AddressViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is not found in source, naming the field in its message;
   * castView then converts the view to the field's type.
   */
  @Override public void bind(Finder finder, T target, Object source) {
        target.tvAddressName = finder.castView(
              finder.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName'")
            , R.id.tv_address_name
            , "field 'tvAddressName'"
        );
        target.ivAddress = finder.castView(
              finder.findRequiredView(source, R.id.iv_address, "field 'ivAddress'")
            , R.id.iv_address
            , "field 'ivAddress'"
        );
  }

  @Override public void unbind(T target) {
        target.tvAddressName = null;
        target.ivAddress = null;
  }
}
