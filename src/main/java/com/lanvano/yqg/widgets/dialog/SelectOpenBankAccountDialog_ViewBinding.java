/*
 * Connects SelectOpenBankAccountDialog to its layout: it finds the required bank list RecyclerView
 * and sends debounced close-icon clicks to dismissDialog. unbind() drops the list field, the icon
 * reference and its listener, and throws if it runs again.
 */
package com.lanvano.yqg.widgets.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class SelectOpenBankAccountDialog_ViewBinding implements Unbinder {
  private SelectOpenBankAccountDialog target;

  private View ivCloseView;

  @UiThread
  public SelectOpenBankAccountDialog_ViewBinding(final SelectOpenBankAccountDialog target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or is not a RecyclerView, this lookup fails and reports the quoted
    // field description.
    target.rvBankcardList = Utils.findRequiredViewAsType(source, R.id.rv_bankcard_list, "field 'rvBankcardList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissDialog'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOpenBankAccountDialog target = this.target;
    // Because target is nulled just below, this check makes a repeated unbind() fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBankcardList = null;

    // The listener is detached first so the icon view keeps no link to the dialog after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
