/*
 * Connects a RedeemResultActivity to its inflated layout. The constructor resolves ten required
 * views into the activity's fields: the state icon and texts, the product and order rows, the
 * customer service and phone rows with their divider, and the progress list. It also attaches
 * debouncing click listeners to the online customer and phone rows, which forward to
 * clickOnlineCustomer and clickOrganizationTel. Those two views are kept in this object so unbind
 * can remove their listeners. unbind nulls each bound field and clears target first, so it can run
 * only once before throwing.
 */
package com.lanvano.yqg.jryzt.redeem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;

public class RedeemResultActivity_ViewBinding implements Unbinder {
  private RedeemResultActivity target;

  private View viewItemOnlineCustomer;

  private View viewItemOrganizationTel;

  public RedeemResultActivity_ViewBinding(final RedeemResultActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type. The quoted text
    // names the field in that error.
    target.ivPurchaseState = Utils.findRequiredViewAsType(source, R.id.iv_purchase_state, "field 'ivPurchaseState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvResultDetail = Utils.findRequiredViewAsType(source, R.id.tv_result_detail, "field 'tvResultDetail'", TextView.class);
    // This id comes from com.lanvano.YqgAndroid.R, unlike the others. It must still exist in the
    // inflated layout, or the required lookup throws.
    target.itemViewProductDetail = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.item_product_detail, "field 'itemViewProductDetail'", YqgCommonItemView.class);
    target.divideProductDetail = Utils.findRequiredView(source, R.id.divide_product_detail, "field 'divideProductDetail'");
    target.itemOrderInfo = Utils.findRequiredViewAsType(source, R.id.item_order_info, "field 'itemOrderInfo'", YqgCommonItemView.class);
    // One lookup feeds both the field assignment and the click listener. castView then checks the
    // type before the field is set.
    view = Utils.findRequiredView(source, R.id.item_online_customer, "field 'itemViewOnlineCustomer' and method 'clickOnlineCustomer'");
    target.itemViewOnlineCustomer = Utils.castView(view, R.id.item_online_customer, "field 'itemViewOnlineCustomer'", YqgCommonItemView.class);
    viewItemOnlineCustomer = view;
    // The listener captures target and keeps the activity reachable from the view until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnlineCustomer();
      }
    });
    // Dividers are stored as plain View objects without a cast.
    target.divideOnlineCustomer = Utils.findRequiredView(source, R.id.divide_online_customer, "field 'divideOnlineCustomer'");
    view = Utils.findRequiredView(source, R.id.item_organization_tel, "field 'itemViewOrganizationTel' and method 'clickOrganizationTel'");
    target.itemViewOrganizationTel = Utils.castView(view, R.id.item_organization_tel, "field 'itemViewOrganizationTel'", YqgCommonItemView.class);
    viewItemOrganizationTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOrganizationTel();
      }
    });
    // The progress list is resolved last. The activity configures it only on the success path.
    target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RedeemResultActivity target = this.target;
    // Guards against a second unbind. target is nulled before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPurchaseState = null;
    target.tvState = null;
    target.tvResultDetail = null;
    target.itemViewProductDetail = null;
    target.divideProductDetail = null;
    target.itemOrderInfo = null;
    target.itemViewOnlineCustomer = null;
    target.divideOnlineCustomer = null;
    target.itemViewOrganizationTel = null;
    target.rvProgress = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    viewItemOnlineCustomer.setOnClickListener(null);
    viewItemOnlineCustomer = null;
    viewItemOrganizationTel.setOnClickListener(null);
    viewItemOrganizationTel = null;
  }
}
