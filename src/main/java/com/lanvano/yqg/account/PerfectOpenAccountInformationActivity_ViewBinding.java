/*
 * Wires PerfectOpenAccountInformationActivity's form to its layout. Nine view fields are looked up
 * by id and cast to their types, and five views get click handlers that call the activity's bank,
 * occupation, industry, bound-card and next-step methods. Four of the clickable views are also
 * activity fields, while the next-step button is bound only for its click. Each clickable view is
 * also held in this binding, so unbind can detach its listener after the activity's fields are
 * nulled. Missing ids or wrong types throw at bind time, and a second unbind throws.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.MobileNumberEditText;
import com.lanvano.yqg.widgets.RecognizedBankEditText;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class PerfectOpenAccountInformationActivity_ViewBinding implements Unbinder {
  private PerfectOpenAccountInformationActivity target;

  /**
   * These five handles exist only for unbind, and viewNextStep is the sole reference to the
   * next-step button because the activity has no field for it.
   */
  private View viewBankName;

  private View viewOccupation;

  private View viewIndustry;

  private View viewSelectedBankCard;

  private View viewNextStep;

  public PerfectOpenAccountInformationActivity_ViewBinding(
      final PerfectOpenAccountInformationActivity target, View source) {
    this.target = target;

    View view;
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_recognized_bank, "field 'etBankCardNumber'", RecognizedBankEditText.class);
    // The description names both the field and the handler, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.item_bank_name, "field 'itemBankName' and method 'doSelectBank'");
    target.itemBankName = Utils.castView(view, R.id.item_bank_name, "field 'itemBankName'", YqgCommonItemView.class);
    viewBankName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSelectBank();
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etPhoneNumber'", MobileNumberEditText.class);
    view = Utils.findRequiredView(source, R.id.item_occupation, "field 'itemOccupation' and method 'doSelectOccupation'");
    target.itemOccupation = Utils.castView(view, R.id.item_occupation, "field 'itemOccupation'", YqgCommonItemView.class);
    viewOccupation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSelectOccupation();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_industry, "field 'itemIndustry' and method 'doSelectIndustry'");
    target.itemIndustry = Utils.castView(view, R.id.item_industry, "field 'itemIndustry'", YqgCommonItemView.class);
    viewIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSelectIndustry();
      }
    });
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.tvAgreements = Utils.findRequiredViewAsType(source, R.id.tv_agreements, "field 'tvAgreements'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_selected_bank_card, "field 'tvSelectedBankCard' and method 'selectedBindBankCard'");
    target.tvSelectedBankCard = Utils.castView(view, R.id.tv_selected_bank_card, "field 'tvSelectedBankCard'", TextView.class);
    viewSelectedBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedBindBankCard();
      }
    });
    target.clProtocol = Utils.findRequiredViewAsType(source, R.id.cl_protocol, "field 'clProtocol'", ConstraintLayout.class);
    // Found without castView because the handler needs only a View and no activity field receives
    // it.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'nextStep'");
    viewNextStep = view;
    // As with the other buttons, the debounced listener swallows quick repeat taps on next step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    PerfectOpenAccountInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here target refers to the local copy, and the instance field is already null, which is
    // what makes a repeat call throw above.
    this.target = null;

    target.etBankCardNumber = null;
    target.itemBankName = null;
    target.etPhoneNumber = null;
    target.itemOccupation = null;
    target.itemIndustry = null;
    target.cbProtocol = null;
    target.tvAgreements = null;
    target.tvSelectedBankCard = null;
    target.clProtocol = null;

    // Each listener captures the activity, so it is removed before its handle is dropped;
    // otherwise the views would keep the activity reachable after unbind.
    viewBankName.setOnClickListener(null);
    viewBankName = null;
    viewOccupation.setOnClickListener(null);
    viewOccupation = null;
    viewIndustry.setOnClickListener(null);
    viewIndustry = null;
    viewSelectedBankCard.setOnClickListener(null);
    viewSelectedBankCard = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
