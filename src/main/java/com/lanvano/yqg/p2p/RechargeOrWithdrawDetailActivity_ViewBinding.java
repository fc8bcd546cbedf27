/*
 * ButterKnife binding for RechargeOrWithdrawDetailActivity. The constructor looks up eleven views
 * by id in the source view and stores each in the activity's matching field. unbind nulls the same
 * eleven fields and can run only once per binding.
 */
package com.lanvano.yqg.p2p;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class RechargeOrWithdrawDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private RechargeOrWithdrawDetailActivity target;

  /**
   * Every lookup is required, so a missing view or a view of the wrong type fails binding rather
   * than leaving the field null; the description string names the field in that error.
   */
  public RechargeOrWithdrawDetailActivity_ViewBinding(RechargeOrWithdrawDetailActivity target,
      View source) {
    this.target = target;

    target.ivTradeState = Utils.findRequiredViewAsType(source, R.id.iv_trade_state, "field 'ivTradeState'", ImageView.class);
    target.tvTradeState = Utils.findRequiredViewAsType(source, R.id.tv_trade_state, "field 'tvTradeState'", TextView.class);
    target.tvTradeDesption = Utils.findRequiredViewAsType(source, R.id.tv_trade_description, "field 'tvTradeDesption'", TextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", YqgCommonItemView.class);
    target.itemBankCard = Utils.findRequiredViewAsType(source, R.id.item_bank_card, "field 'itemBankCard'", YqgCommonItemView.class);
    target.itemTradeStartTime = Utils.findRequiredViewAsType(source, R.id.item_trade_start_time, "field 'itemTradeStartTime'", YqgCommonItemView.class);
    target.itemTradeEndTime = Utils.findRequiredViewAsType(source, R.id.item_trade_end_time, "field 'itemTradeEndTime'", YqgCommonItemView.class);
    target.itemSerialNumber = Utils.findRequiredViewAsType(source, R.id.item_serial_number, "field 'itemSerialNumber'", YqgCommonItemView.class);
    target.itemQuestion = Utils.findRequiredViewAsType(source, R.id.item_question, "field 'itemQuestion'", YqgCommonItemView.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.onlineGroup = Utils.findRequiredViewAsType(source, R.id.group_online, "field 'onlineGroup'", Group.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    RechargeOrWithdrawDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is detected.
    this.target = null;

    // Releasing the view references lets the activity's views be collected; after this, each view
    // field reads null.
    target.ivTradeState = null;
    target.tvTradeState = null;
    target.tvTradeDesption = null;
    target.itemMoney = null;
    target.itemBankCard = null;
    target.itemTradeStartTime = null;
    target.itemTradeEndTime = null;
    target.itemSerialNumber = null;
    target.itemQuestion = null;
    target.clContainer = null;
    target.onlineGroup = null;
  }
}
