/*
 * Binds the withdraw result screen's views into the activity's fields with ButterKnife and wires
 * two rows to click handlers. The constructor looks up each view once and casts it to its declared
 * type. It keeps the two clickable rows so that unbind can detach their listeners. unbind undoes
 * all of this and can succeed only once per binding.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class YZTWithdrawResultActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private YZTWithdrawResultActivity target;

  private View itemOnlineCustomerView;

  private View itemOrganizationTelView;

  public YZTWithdrawResultActivity_ViewBinding(final YZTWithdrawResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or has another type, so a layout mismatch shows up here at bind time.
    target.ivRechargeState = Utils.findRequiredViewAsType(source, R.id.iv_recharge_state, "field 'ivRechargeState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateDetail = Utils.findRequiredViewAsType(source, R.id.tv_state_detail, "field 'tvStateDetail'", TextView.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_online_customer, "field 'itemOnlineCustomer' and method 'clickOnlineCustomer'");
    target.itemOnlineCustomer = Utils.castView(view, R.id.item_online_customer, "field 'itemOnlineCustomer'", YqgCommonItemView.class);
    itemOnlineCustomerView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap does not run clickOnlineCustomer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnlineCustomer();
      }
    });
    target.itemOnlineCustomerDivider = Utils.findRequiredView(source, R.id.divide_online_customer, "field 'itemOnlineCustomerDivider'");
    view = Utils.findRequiredView(source, R.id.item_organization_tel, "field 'itemOrganizationTel' and method 'clickOrganizationTel'");
    target.itemOrganizationTel = Utils.castView(view, R.id.item_organization_tel, "field 'itemOrganizationTel'", YqgCommonItemView.class);
    itemOrganizationTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOrganizationTel();
      }
    });
  }

  @Override
  public void unbind() {
    YZTWithdrawResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRechargeState = null;
    target.tvState = null;
    target.tvStateDetail = null;
    target.tvBottomTip = null;
    target.itemOnlineCustomer = null;
    target.itemOnlineCustomerDivider = null;
    target.itemOrganizationTel = null;

    // Listeners are removed through the views kept in this binding rather than through target's
    // fields, because those fields were just set to null above.
    itemOnlineCustomerView.setOnClickListener(null);
    itemOnlineCustomerView = null;
    itemOrganizationTelView.setOnClickListener(null);
    itemOrganizationTelView = null;
  }
}
