/*
 * Binds the city picker's title bar and list. bind looks up both required views by id and casts
 * them into the target's fields, and unbind nulls them again. No click listeners are set here.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class SelectCityActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.SelectCityActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbl_select_bank_address, "field 'tblSelectBankAddress'");
    target.tblSelectBankAddress = finder.castView(view, R.id.tbl_select_bank_address, "field 'tblSelectBankAddress'");
    view = finder.findRequiredView(source, R.id.rv_province, "field 'rvProvince'");
    target.rvProvince = finder.castView(view, R.id.rv_province, "field 'rvProvince'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the activity's references to the bound views.
    target.tblSelectBankAddress = null;
    target.rvProvince = null;
  }
}
