/*
 * Wires the success screen's views to its activity. bind looks up six required views in the source
 * by id and casts each into the matching target field. It also attaches a click listener to the
 * confirm view that calls the target's confirm method, and unbind later clears the six fields.
 * bind must run before the activity reads any of these fields, which is why the activity calls
 * ButterKnife.bind in initViews before fillViews.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class RechargeOrWithdrawSuccessActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.RechargeOrWithdrawSuccessActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tv_action, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.tv_action_icon, "field 'tvActionIcon'");
    target.tvActionIcon = finder.castView(view, R.id.tv_action_icon, "field 'tvActionIcon'");
    view = finder.findRequiredView(source, R.id.tv_amount_label, "field 'tvAmountLabel'");
    target.tvAmountLabel = finder.castView(view, R.id.tv_amount_label, "field 'tvAmountLabel'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_time_label, "field 'tvTimeLabel'");
    target.tvTimeLabel = finder.castView(view, R.id.tv_time_label, "field 'tvTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The confirm view is looked up only to receive a listener and no field holds it, so unbind
    // has nothing to clear for it. target is final so the anonymous listener can capture it.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listener stays attached to the confirm
    // view.
    target.tvAction = null;
    target.tvActionIcon = null;
    target.tvAmountLabel = null;
    target.tvAmount = null;
    target.tvTimeLabel = null;
    target.tvTime = null;
  }
}
