/*
 * Wires DemandWithdrawActivity's eight view fields to their layout ids and attaches click handlers
 * to three of them. bind looks up each id through the Finder, casts the view to the field's type,
 * and for each clickable view installs a listener that calls the matching activity method. unbind
 * nulls the same eight fields, so a view field read after unbind is null.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class DemandWithdrawActivity$$ViewBinder<T extends DemandWithdrawActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws if the id is missing from the source, and the description names the
   * field and method so the error shows which binding failed. The same local view is reused for
   * each field that also gets a click handler.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_withdraw_to_account, "field 'tvWithdrawToAccount' and method 'selectWithdrawToAccount'");
    target.tvWithdrawToAccount = finder.castView(view, R.id.tv_withdraw_to_account, "field 'tvWithdrawToAccount'");
    // The debouncing listener drops rapid repeat taps and forwards only one of them to
    // selectWithdrawToAccount.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectWithdrawToAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw_to_bank, "field 'tvWithdrawToBank' and method 'selectWithdrawToBank'");
    target.tvWithdrawToBank = finder.castView(view, R.id.tv_withdraw_to_bank, "field 'tvWithdrawToBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectWithdrawToBank();
      }
    });
    target.etDemandWithdrawAmount = finder.castView((View) finder.findRequiredView(source, R.id.et_demand_withdraw_amount, "field 'etDemandWithdrawAmount'"), R.id.et_demand_withdraw_amount, "field 'etDemandWithdrawAmount'");
    target.tvLossMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_loss_money, "field 'tvLossMoney'"), R.id.tv_loss_money, "field 'tvLossMoney'");
    view = finder.findRequiredView(source, R.id.tv_demand_withdraw, "field 'tvDemandWithdraw' and method 'withdrawConfirm'");
    target.tvDemandWithdraw = finder.castView(view, R.id.tv_demand_withdraw, "field 'tvDemandWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.withdrawConfirm();
      }
    });
    target.tvTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    // vDivideLine is a plain View, so the found view is assigned without castView.
    target.vDivideLine = (View) finder.findRequiredView(source, R.id.v_divide_line, "field 'vDivideLine'");
    target.tvWithdrawLimit = finder.castView((View) finder.findRequiredView(source, R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'"), R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'");
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views, which still hold a
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.tvWithdrawToAccount = null;
    target.tvWithdrawToBank = null;
    target.etDemandWithdrawAmount = null;
    target.tvLossMoney = null;
    target.tvDemandWithdraw = null;
    target.tvTips = null;
    target.vDivideLine = null;
    target.tvWithdrawLimit = null;
  }
}
