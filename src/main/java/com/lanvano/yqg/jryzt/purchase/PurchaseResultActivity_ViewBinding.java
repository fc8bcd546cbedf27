/*
 * Connects PurchaseResultActivity's view fields to the views in a given root and sends clicks on
 * the two support rows to the activity's click methods. The constructor looks up every required
 * id, casts it to the field's type and stores it on the target. The two clickable views are also
 * kept here, so that unbind can remove their listeners after it clears the activity's fields.
 */
package com.lanvano.yqg.jryzt.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;

public class PurchaseResultActivity_ViewBinding implements Unbinder {
  private PurchaseResultActivity target;

  /**
   * Kept only so that unbind can remove this row's listener after the activity's field has been
   * set to null.
   */
  private View viewOnlineCustomer;

  private View viewOrganizationTel;

  /**
   * Each lookup fails with an error naming the field if the id is not in source; the description
   * string in each call is used for that message.
   */
  public PurchaseResultActivity_ViewBinding(final PurchaseResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivPurchaseState = Utils.findRequiredViewAsType(source, R.id.iv_purchase_state, "field 'ivPurchaseState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    target.divideProductDetail = Utils.findRequiredView(source, R.id.divide_product_detail, "field 'divideProductDetail'");
    target.itemOrderInfo = Utils.findRequiredViewAsType(source, R.id.item_order_info, "field 'itemOrderInfo'", YqgCommonItemView.class);
    view = Utils.findRequiredView(source, R.id.item_online_customer, "field 'itemViewOnlineCustomer' and method 'clickOnlineCustomer'");
    // The online customer row is looked up first as a plain View, so that one lookup serves both
    // the field and the click listener.
    target.itemViewOnlineCustomer = Utils.castView(view, R.id.item_online_customer, "field 'itemViewOnlineCustomer'", YqgCommonItemView.class);
    viewOnlineCustomer = view;
    // Taps are debounced by the listener and then call clickOnlineCustomer, which runs its own
    // fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnlineCustomer();
      }
    });
    target.divideOnlineCustomer = Utils.findRequiredView(source, R.id.divide_online_customer, "field 'divideOnlineCustomer'");
    view = Utils.findRequiredView(source, R.id.item_organization_tel, "field 'itemViewOrganizationTel' and method 'clickOrganizationTel'");
    target.itemViewOrganizationTel = Utils.castView(view, R.id.item_organization_tel, "field 'itemViewOrganizationTel'", YqgCommonItemView.class);
    viewOrganizationTel = view;
    // Taps on the organization phone row are forwarded to clickOrganizationTel, which dials the
    // stored customer number.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOrganizationTel();
      }
    });
    target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
    target.itemProductName = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'itemProductName'", YqgCommonItemView.class);
  }

  @Override
  public void unbind() {
    PurchaseResultActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPurchaseState = null;
    target.tvState = null;
    target.tvFailReason = null;
    target.divideProductDetail = null;
    target.itemOrderInfo = null;
    target.itemViewOnlineCustomer = null;
    target.divideOnlineCustomer = null;
    target.itemViewOrganizationTel = null;
    target.rvProgress = null;
    target.itemProductName = null;

    // Listeners are removed through the stored views, since the activity's own field for each view
    // has just been set to null.
    viewOnlineCustomer.setOnClickListener(null);
    viewOnlineCustomer = null;
    viewOrganizationTel.setOnClickListener(null);
    viewOrganizationTel = null;
  }
}
