/*
 * Binds the container, logo image and bank name views of a supported-bank row to their holder
 * fields by id, and fails at construction if any view is missing or has another type. unbind
 * clears the three fields and the held reference, so only the first call succeeds and later ones
 * throw.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class SupportBankcardAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private SupportBankcardAdapter.NormalViewHolder target;

  public SupportBankcardAdapter$NormalViewHolder_ViewBinding(
      SupportBankcardAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.clContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'clContainer'", ConstraintLayout.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBankName'", TextView.class);
  }

  @Override
  public void unbind() {
    SupportBankcardAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
    target.clContainer = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
  }
}
