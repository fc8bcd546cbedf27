/*
 * Connects a YZTWithdrawActivity to its inflated layout. The constructor looks up four required
 * views and stores them straight into the activity's fields. It wires the confirm button and the
 * all-withdraw label to the activity's withdrawConfirm and allWithdraw methods through debouncing
 * click listeners. It keeps those two clicked views here so that unbind can detach their listeners
 * later. unbind works only once: it nulls target first, so a second call throws.
 */
package com.lanvano.yqg.jryzt.purchase;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.jryzt.widgets.LastInputEditText;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;

public class YZTWithdrawActivity_ViewBinding implements Unbinder {
  private YZTWithdrawActivity target;

  private View viewBtnConfirm;

  private View viewTvAllWithdraw;

  public YZTWithdrawActivity_ViewBinding(final YZTWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error. A layout change therefore fails at bind time
    // rather than later.
    target.itemBankElecAccount = Utils.findRequiredViewAsType(source, R.id.item_bank_elec_account, "field 'itemBankElecAccount'", YqgCommonItemView.class);
    target.itemBankReceiver = Utils.findRequiredViewAsType(source, R.id.item_bank_receiver, "field 'itemBankReceiver'", YqgCommonItemView.class);
    target.etWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'etWithdrawAmount'", LastInputEditText.class);
    target.tvWithdrawTips = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tips, "field 'tvWithdrawTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'withdrawConfirm'");
    viewBtnConfirm = view;
    // The anonymous listener captures target, so the button holds a reference to the activity
    // until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdrawConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "method 'allWithdraw'");
    viewTvAllWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allWithdraw();
      }
    });
  }

  @Override
  public void unbind() {
    YZTWithdrawActivity target = this.target;
    // The null check guards against a double unbind. It runs before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBankElecAccount = null;
    target.itemBankReceiver = null;
    target.etWithdrawAmount = null;
    target.tvWithdrawTips = null;

    // Removing the listeners releases the captured activity reference held by each view.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvAllWithdraw.setOnClickListener(null);
    viewTvAllWithdraw = null;
  }
}
