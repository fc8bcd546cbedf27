/*
 * Binds BindCardActivity's views for the butterknife7 Finder. bind looks up four required views in
 * source by id and casts each into the matching target field. On the next-step view it also
 * attaches a debouncing click listener that calls bindCard. unbind sets the same four fields back
 * to null.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class BindCardActivity$$ViewBinder<T extends BindCardActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.et_bank_card_number, "field 'etBankCardNumber'");
    target.etBankCardNumber = finder.castView(view, R.id.et_bank_card_number, "field 'etBankCardNumber'");
    view = finder.findRequiredView(source, R.id.spn_select_bank, "field 'spnSelectBank'");
    target.spnSelectBank = finder.castView(view, R.id.spn_select_bank, "field 'spnSelectBank'");
    // The description names both the field and the bindCard method, so a failed lookup of this id
    // reports both of its uses.
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'bindCard'");
    target.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.bindCard();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.etBankCardNumber = null;
    target.spnSelectBank = null;
    target.tvNextStep = null;
  }
}
