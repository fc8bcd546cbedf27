/*
 * Looks up the activity's title text, tips icon and bank list in a source view, assigns them to
 * the target's fields, and routes debounced clicks on the tips icon to showTips. unbind nulls
 * those fields and removes the click listener.
 */
package com.lanvano.yqg.jryzt.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class BankAccountManagerActivity_ViewBinding implements Unbinder {
  private BankAccountManagerActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's own field has been cleared.
   */
  private View ivEleAccountTipsView;

  public BankAccountManagerActivity_ViewBinding(BankAccountManagerActivity target, View source) {
    this.target = target;

    target.tvEleAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_ele_account_title, "field 'tvEleAccountTitle'", TextView.class);
    View view;
    // The description names both the field and the method, since a missing view would break both
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_ele_account_tips, "field 'ivEleAccountTips' and method 'showTips'");
    target.ivEleAccountTips = Utils.castView(view, R.id.iv_ele_account_tips, "field 'ivEleAccountTips'", ImageView.class);
    ivEleAccountTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTips();
      }
    });
    target.rvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'rvBankList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BankAccountManagerActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEleAccountTitle = null;
    target.ivEleAccountTips = null;
    target.rvBankList = null;

    ivEleAccountTipsView.setOnClickListener(null);
    ivEleAccountTipsView = null;
  }
}
