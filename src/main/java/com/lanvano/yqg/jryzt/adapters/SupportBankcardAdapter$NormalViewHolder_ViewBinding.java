/*
 * Connects the container, logo and name fields of SupportBankcardAdapter.NormalViewHolder to views
 * in one row. The constructor looks up each required view by id and type, and unbind clears the
 * references. ButterKnife.bind in the holder finds this class by its name.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class SupportBankcardAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private SupportBankcardAdapter.NormalViewHolder target;

  public SupportBankcardAdapter$NormalViewHolder_ViewBinding(SupportBankcardAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the lookup throw, and the quoted field name
    // appears in the error.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'clContainer'", ConstraintLayout.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBankName'", TextView.class);
  }

  @Override
  public void unbind() {
    SupportBankcardAdapter.NormalViewHolder target = this.target;
    // Calling unbind twice throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
  }
}
