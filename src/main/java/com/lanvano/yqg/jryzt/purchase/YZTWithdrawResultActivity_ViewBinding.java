/*
 * Connects a YZTWithdrawResultActivity to its inflated layout. The constructor looks up the result
 * icon, the two status texts, the bottom tip, the customer service and phone rows, and a divider,
 * and assigns each to the activity's fields. The two clickable rows are also wired to
 * clickOnlineCustomer and clickOrganizationTel through debouncing listeners and kept here for
 * later cleanup. unbind nulls every bound field, detaches both listeners and clears target, so
 * calling it a second time throws.
 */
package com.lanvano.yqg.jryzt.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;

public class YZTWithdrawResultActivity_ViewBinding implements Unbinder {
  private YZTWithdrawResultActivity target;

  private View viewItemOnlineCustomer;

  private View viewItemOrganizationTel;

  public YZTWithdrawResultActivity_ViewBinding(final YZTWithdrawResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivRechargeState = Utils.findRequiredViewAsType(source, R.id.iv_recharge_state, "field 'ivRechargeState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateDetail = Utils.findRequiredViewAsType(source, R.id.tv_state_detail, "field 'tvStateDetail'", TextView.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    // A single lookup serves both the field and the click handler. The quoted text names both, so
    // a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.item_online_customer, "field 'itemOnlineCustomer' and method 'clickOnlineCustomer'");
    // castView checks that the found view is a YqgCommonItemView before it is stored in the field.
    target.itemOnlineCustomer = Utils.castView(view, R.id.item_online_customer, "field 'itemOnlineCustomer'", YqgCommonItemView.class);
    viewItemOnlineCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnlineCustomer();
      }
    });
    // The divider is stored as a plain View, so no type cast is needed.
    target.itemOnlineCustomerDivider = Utils.findRequiredView(source, R.id.divide_online_customer, "field 'itemOnlineCustomerDivider'");
    view = Utils.findRequiredView(source, R.id.item_organization_tel, "field 'itemOrganizationTel' and method 'clickOrganizationTel'");
    target.itemOrganizationTel = Utils.castView(view, R.id.item_organization_tel, "field 'itemOrganizationTel'", YqgCommonItemView.class);
    viewItemOrganizationTel = view;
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
    // Throws when bindings were already cleared. target is nulled before the fields, so a repeat
    // call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRechargeState = null;
    target.tvState = null;
    target.tvStateDetail = null;
    target.tvBottomTip = null;
    target.itemOnlineCustomer = null;
    target.itemOnlineCustomerDivider = null;
    target.itemOrganizationTel = null;

    // Clearing the listeners releases the anonymous classes that capture the activity.
    viewItemOnlineCustomer.setOnClickListener(null);
    viewItemOnlineCustomer = null;
    viewItemOrganizationTel.setOnClickListener(null);
    viewItemOrganizationTel = null;
  }
}
