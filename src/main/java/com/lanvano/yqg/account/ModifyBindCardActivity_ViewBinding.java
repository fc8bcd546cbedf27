/*
 * Connects the five view fields of ModifyBindCardActivity to their layout views. Taps on the
 * opening-bank row and the confirm button go to doSelectBank and clickConfirm through debouncing
 * listeners. Both clickable views are kept so unbind can detach their listeners and clear every
 * field that was set.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.MobileNumberEditText;
import com.lanvano.yqg.widgets.RecognizedBankEditText;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class ModifyBindCardActivity_ViewBinding implements Unbinder {
  private ModifyBindCardActivity target;

  private View viewItemOpeningBank;

  private View viewBtnConfirm;

  public ModifyBindCardActivity_ViewBinding(final ModifyBindCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_recognized_bank, "field 'etBankCardNumber'", RecognizedBankEditText.class);
    // This row is both a field and a click target, so the view is looked up once, cast into the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.item_opening_bank, "field 'itemOpeningBank' and method 'doSelectBank'");
    target.itemOpeningBank = Utils.castView(view, R.id.item_opening_bank, "field 'itemOpeningBank'", YqgCommonItemView.class);
    viewItemOpeningBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSelectBank();
      }
    });
    target.itemCardOwner = Utils.findRequiredViewAsType(source, R.id.item_card_owner, "field 'itemCardOwner'", YqgCommonItemView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etPhoneNumber'", MobileNumberEditText.class);
    // The confirm button has no field; only its listener is set, and it passes the tapped view to
    // clickConfirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickConfirm'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyBindCardActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTip = null;
    target.etBankCardNumber = null;
    target.itemOpeningBank = null;
    target.itemCardOwner = null;
    target.etPhoneNumber = null;

    viewItemOpeningBank.setOnClickListener(null);
    viewItemOpeningBank = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
