/*
 * Connects eight views of the bank card screen's layout to fields of a MyBankCardsActivity, and
 * sends taps on five of them to its methods. The activity calls ButterKnife.bind after
 * setContentView, and Butter Knife then runs bind here. The unbind method nulls the same eight
 * fields.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

// Generated code from Butter Knife. Do not modify!
public class MyBankCardsActivity$$ViewBinder<T extends MyBankCardsActivity> implements ViewBinder<T> {
  /**
   * Each view is looked up in source by id and then cast to the field's type. Where a method is
   * also bound, the listener is attached to that same view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is not in the layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.ll_address_province, "field 'llAddressProvince' and method 'jumpToSelectAddressProvince'");
    // castView fails with an error naming the field when the view is not of the field's declared
    // type.
    target.llAddressProvince = finder.castView(view, R.id.ll_address_province, "field 'llAddressProvince'");
    // DebouncingOnClickListener drops a tap that comes before the main loop has run again after an
    // earlier tap, so one quick double tap starts the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToSelectAddressProvince();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bank_subbranch_info, "field 'llBankSubbranchInfo'");
    target.llBankSubbranchInfo = finder.castView(view, R.id.ll_bank_subbranch_info, "field 'llBankSubbranchInfo'");
    view = finder.findRequiredView(source, R.id.rv_bank_card_list, "field 'rvBankCardList'");
    target.rvBankCardList = finder.castView(view, R.id.rv_bank_card_list, "field 'rvBankCardList'");
    view = finder.findRequiredView(source, R.id.btn_bind_new_card, "field 'btnBindNewCard' and method 'jumpToBindNewCard'");
    target.btnBindNewCard = finder.castView(view, R.id.btn_bind_new_card, "field 'btnBindNewCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToBindNewCard();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbind_card, "field 'tvUnbindCard' and method 'unbindCard'");
    target.tvUnbindCard = finder.castView(view, R.id.tv_unbind_card, "field 'tvUnbindCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unbindCard();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_bank_subbranch_name, "field 'tvBankSubBranchName' and method 'jumpToEnterBankSubBranch'");
    target.tvBankSubBranchName = finder.castView(view, R.id.tv_bank_subbranch_name, "field 'tvBankSubBranchName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToEnterBankSubBranch();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_subbranch_info, "field 'tvSaveSubbranchInfo' and method 'saveSubbranchInfo'");
    target.tvSaveSubbranchInfo = finder.castView(view, R.id.tv_save_subbranch_info, "field 'tvSaveSubbranchInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveSubbranchInfo();
      }
    });
  }

  /**
   * Only the fields are cleared, so the activity stops holding the views; the click listeners stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.llAddressProvince = null;
    target.llBankSubbranchInfo = null;
    target.rvBankCardList = null;
    target.btnBindNewCard = null;
    target.tvUnbindCard = null;
    target.tvAddress = null;
    target.tvBankSubBranchName = null;
    target.tvSaveSubbranchInfo = null;
  }
}
