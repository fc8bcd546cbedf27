/*
 * Copies four views of a bank-card row into the fields of a NormalViewHolder and clears them again
 * on unbind. The constructor looks each view up by id inside source, so the row layout must hold
 * all four. unbind releases the holder and may run only once per binding.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class BindBankcardAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private BindBankcardAdapter.NormalViewHolder target;

  public BindBankcardAdapter$NormalViewHolder_ViewBinding(BindBankcardAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout mismatch shows up when the holder is built.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'clContainer'", ConstraintLayout.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBankName'", TextView.class);
    target.tvBankcardLimit = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_limit, "field 'tvBankcardLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    BindBankcardAdapter.NormalViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvBankcardLimit = null;
  }
}
