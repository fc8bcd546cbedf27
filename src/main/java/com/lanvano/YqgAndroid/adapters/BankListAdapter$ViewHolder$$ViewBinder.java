/*
 * Sets a BankListAdapter.ViewHolder's logo image and bank name fields from views found by id in
 * the given source, and nulls both on unbind.
 */
package com.lanvano.YqgAndroid.adapters;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class BankListAdapter$ViewHolder$$ViewBinder<T extends BankListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup fails if its id is absent from source, with the field named in the message;
   * castView converts to the field's declared type.
   */
  @Override public void bind(Finder finder, T target, Object source) {
        target.ivBankLogo = finder.castView(
              finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'")
            , R.id.iv_bank_logo
            , "field 'ivBankLogo'"
        );
        target.tvBankName = finder.castView(
              finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'")
            , R.id.tv_bank_name
            , "field 'tvBankName'"
        );
  }

  @Override public void unbind(T target) {
        target.ivBankLogo = null;
        target.tvBankName = null;
  }
}
