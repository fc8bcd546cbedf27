/*
 * Binds SelectProvinceActivity's title bar and province list: each view is found as required in
 * the source and cast to its field's type, and unbind clears both fields. findRequiredView fails
 * when an id is missing, so bind must run after the layout containing both ids has been set.
 */
package com.lanvano.YqgAndroid.activities;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

public class SelectProvinceActivity$$ViewBinder <T extends SelectProvinceActivity> implements ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tbl_select_bank_address, "field 'tblSelectBankAddress'");
        target.tblSelectBankAddress = finder.castView(view, R.id.tbl_select_bank_address, "field 'tblSelectBankAddress'");
        view = finder.findRequiredView(source, R.id.rv_province, "field 'rvProvince'");
        target.rvProvince = finder.castView(view, R.id.rv_province, "field 'rvProvince'");
  }

  @Override
  public void unbind(T target) {
        target.tblSelectBankAddress = null;
        target.rvProvince = null;
  }
}
