/*
 * Binds the withdraw screen's seven view fields to views found in the given source and wires the
 * confirm view's click to withdrawConfirm. unbind sets exactly those seven fields back to null.
 * bind must run before the activity reads any of these fields.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    target.tvBankCardNumberSuffixMirror = finder.castView(finder.findRequiredView(source, R.id.tv_bank_card_number_suffix_mirror, "field 'tvBankCardNumberSuffixMirror'"), R.id.tv_bank_card_number_suffix_mirror, "field 'tvBankCardNumberSuffixMirror'");
    target.tvWithdrawAmountMirror = finder.castView(finder.findRequiredView(source, R.id.tv_withdraw_amount_mirror, "field 'tvWithdrawAmountMirror'"), R.id.tv_withdraw_amount_mirror, "field 'tvWithdrawAmountMirror'");
    target.tvBankCardNumberSuffix = finder.castView(finder.findRequiredView(source, R.id.tv_bank_card_number_suffix, "field 'tvBankCardNumberSuffix'"), R.id.tv_bank_card_number_suffix, "field 'tvBankCardNumberSuffix'");
    target.tvAvailableBalance = finder.castView(finder.findRequiredView(source, R.id.tv_available_balance, "field 'tvAvailableBalance'"), R.id.tv_available_balance, "field 'tvAvailableBalance'");
    target.etWithdrawAmount = finder.castView(finder.findRequiredView(source, R.id.et_withdraw_amount, "field 'etWithdrawAmount'"), R.id.et_withdraw_amount, "field 'etWithdrawAmount'");
    target.tvWithdrawLimit = finder.castView(finder.findRequiredView(source, R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'"), R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'");
    // The confirm view is looked up once into a local, so the same instance both fills
    // tvWithdrawConfirm and receives the click listener.
    view = finder.findRequiredView(source, R.id.tv_withdraw_confirm, "field 'tvWithdrawConfirm' and method 'withdrawConfirm'");
    target.tvWithdrawConfirm = finder.castView(view, R.id.tv_withdraw_confirm, "field 'tvWithdrawConfirm'");
    // doClick forwards to target.withdrawConfirm. target is declared final so this anonymous class
    // can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.withdrawConfirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvBankCardNumberSuffixMirror = null;
    target.tvWithdrawAmountMirror = null;
    target.tvBankCardNumberSuffix = null;
    target.tvAvailableBalance = null;
    target.etWithdrawAmount = null;
    target.tvWithdrawLimit = null;
    target.tvWithdrawConfirm = null;
  }
}
