/*
 * Looks up the account RecyclerView, throwing if the id is missing or is not a RecyclerView, and
 * clears it on unbind. A second unbind throws.
 */
package com.lanvano.yqg.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class ManageElectronicAccountActivity_ViewBinding implements Unbinder {
  private ManageElectronicAccountActivity target;

  public ManageElectronicAccountActivity_ViewBinding(ManageElectronicAccountActivity target,
      View source) {
    this.target = target;

    target.rvAccount = Utils.findRequiredViewAsType(source, R.id.rv_account, "field 'rvAccount'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageElectronicAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccount = null;
  }
}
