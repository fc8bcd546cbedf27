/*
 * Connects the annotated view fields of BindBankcardAdapter.NormalViewHolder to views inside one
 * row. The constructor looks up each required view by id in source, checks its type and stores it
 * on the holder. unbind later drops those references. ButterKnife.bind in the holder finds this
 * class by its name.
 */
package com.lanvano.yqg.jryzt.adapters;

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

    // If the view is missing or has another type, the lookup throws, and the quoted field name
    // appears in that error.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'clContainer'", ConstraintLayout.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBankName'", TextView.class);
    target.tvBankcardLimit = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_limit, "field 'tvBankcardLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    BindBankcardAdapter.NormalViewHolder target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvBankcardLimit = null;
  }
}
