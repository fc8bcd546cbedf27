/*
 * Connects BindCardInformationActivity to its layout. The constructor looks up three required
 * views in source and stores them in the activity's fields. It routes clicks on the card-number
 * item to clickBankCardInfo and clicks on the confirm button to clickConfirm. unbind reverses this
 * once, and a second call throws.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class BindCardInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already gone.
   */
  private BindCardInformationActivity target;

  /**
   * Views that have listeners are kept so unbind can detach those listeners.
   */
  private View itemBankCardNumberView;

  private View btnConfirmView;

  public BindCardInformationActivity_ViewBinding(final BindCardInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.item_bank_card_number, "field 'itemBankCardNumber' and method 'clickBankCardInfo'");
    target.itemBankCardNumber = Utils.castView(view, R.id.item_bank_card_number, "field 'itemBankCardNumber'", YqgCommonItemView.class);
    itemBankCardNumberView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBankCardInfo(v);
      }
    });
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBankCardNumber = null;
    target.etMobileNumber = null;
    target.btnConfirm = null;

    itemBankCardNumberView.setOnClickListener(null);
    itemBankCardNumberView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
