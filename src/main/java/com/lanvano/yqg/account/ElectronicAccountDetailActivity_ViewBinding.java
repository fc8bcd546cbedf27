/*
 * Binds ElectronicAccountDetailActivity's annotated view fields and its close-account click
 * handler to views found under a source view, and clears them again on unbind. Every lookup is
 * required, so a layout that lacks one of these ids fails at bind time instead of leaving a null
 * field.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class ElectronicAccountDetailActivity_ViewBinding
  implements Unbinder
{
  private ElectronicAccountDetailActivity target;
  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewBtnCloseAccount;
  
  public ElectronicAccountDetailActivity_ViewBinding(final ElectronicAccountDetailActivity target, View source)
  {
    this.target = target;
    target.itemAccountNumber = Utils.findRequiredViewAsType(source, R.id.item_account_number, "field 'itemAccountNumber'", YqgCommonItemView.class);
    target.itemAccountName = Utils.findRequiredViewAsType(source, R.id.item_account_name, "field 'itemAccountName'", YqgCommonItemView.class);
    target.itemIdCardNumber = Utils.findRequiredViewAsType(source, R.id.item_id_card_number, "field 'itemIdCardNumber'", YqgCommonItemView.class);
    target.itemIdCardExpirationDate = Utils.findRequiredViewAsType(source, R.id.item_id_card_expiration_date, "field 'itemIdCardExpirationDate'", YqgCommonItemView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llIndustry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'llIndustry'", LinearLayout.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    viewBtnCloseAccount = Utils.findRequiredView(source, R.id.btn_close_account, "method 'cancelElecAccount'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so rapid taps
    // call cancelElecAccount only once.
    viewBtnCloseAccount.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.cancelElecAccount();
      }
    });
  }
  
  /**
   * The first call sets target to null, so a second call throws. The view fields are nulled so
   * that the activity no longer holds these views.
   */
  public void unbind()
  {
    ElectronicAccountDetailActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    activity.itemAccountNumber = null;
    activity.itemAccountName = null;
    activity.itemIdCardNumber = null;
    activity.itemIdCardExpirationDate = null;
    activity.tvOccupation = null;
    activity.tvAddress = null;
    activity.llIndustry = null;
    activity.tvIndustry = null;
    viewBtnCloseAccount.setOnClickListener(null);
    viewBtnCloseAccount = null;
  }
}
