/*
 * Connects OpenElecAccountResultActivity's view fields to the inflated layout, wires its next-step
 * button, and undoes both in unbind. The constructor finds each view by id under the given root,
 * casts it to the field's type and stores it on the activity. A missing id or a wrong type fails
 * at bind time, and the quoted description appears in the message. The button view is also kept in
 * this binding so its listener can be removed after the activity's field is cleared. unbind can
 * run once per binding.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class OpenElecAccountResultActivity_ViewBinding implements Unbinder {
  private OpenElecAccountResultActivity target;

  /**
   * Separate handle on the next-step button, needed because unbind nulls target.btnNextStep before
   * it removes the listener.
   */
  private View viewNextStep;

  public OpenElecAccountResultActivity_ViewBinding(final OpenElecAccountResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_open_account_state, "field 'ivState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateDetail = Utils.findRequiredViewAsType(source, R.id.tv_state_detail, "field 'tvStateDetail'", TextView.class);
    // One lookup serves both the btnNextStep field and the click handler, so the cast and the
    // listener apply to the same View.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'nextStep'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    viewNextStep = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call nextStep
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    target.itemElecAccountNumber = Utils.findRequiredViewAsType(source, R.id.item_elect_account_number, "field 'itemElecAccountNumber'", YqgCommonItemView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", YqgCommonItemView.class);
    target.itemIdCardNumber = Utils.findRequiredViewAsType(source, R.id.item_id_card_number, "field 'itemIdCardNumber'", YqgCommonItemView.class);
    target.itemIdCardExpirationDate = Utils.findRequiredViewAsType(source, R.id.item_id_card_expiration_date, "field 'itemIdCardExpirationDate'", YqgCommonItemView.class);
    target.itemOccupation = Utils.findRequiredViewAsType(source, R.id.item_occupation, "field 'itemOccupation'", YqgCommonItemView.class);
    target.itemIndustry = Utils.findRequiredViewAsType(source, R.id.item_industry, "field 'itemIndustry'", YqgCommonItemView.class);
    target.itemBindBankCard = Utils.findRequiredViewAsType(source, R.id.item_bind_bank_card, "field 'itemBindBankCard'", YqgCommonItemView.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OpenElecAccountResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivState = null;
    target.tvState = null;
    target.tvStateDetail = null;
    target.btnNextStep = null;
    target.itemElecAccountNumber = null;
    target.itemName = null;
    target.itemIdCardNumber = null;
    target.itemIdCardExpirationDate = null;
    target.itemOccupation = null;
    target.itemIndustry = null;
    target.itemBindBankCard = null;
    target.clContainer = null;

    // The anonymous listener holds the activity, so detaching it stops the button view from
    // keeping the activity reachable.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
