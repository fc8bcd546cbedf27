/*
 * Binds the title bar and the return list view onto DemandReturnListActivity's fields once its
 * layout is set, and clears both fields again on unbind.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class DemandReturnListActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.DemandReturnListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is required: findRequiredView fails if the id is absent from source, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tbl_demand_detail, "field 'tblDemandDetail'");
    target.tblDemandDetail = finder.castView(view, R.id.tbl_demand_detail, "field 'tblDemandDetail'");
    view = finder.findRequiredView(source, R.id.rv_demand_return_list, "field 'rvDemandReturnList'");
    target.rvDemandReturnList = finder.castView(view, R.id.rv_demand_return_list, "field 'rvDemandReturnList'");
  }

  @Override
  public void unbind(T target) {
    target.tblDemandDetail = null;
    target.rvDemandReturnList = null;
  }
}
