/*
 * Binds RedeemResultActivity's annotated fields to views found by id in source, and routes the
 * customer-service and phone items to the activity's click methods through debounced listeners.
 * unbind nulls every field, detaches both listeners and marks the binding as released by clearing
 * target. Unlike the purchase screen's binding, this one fills tvResultDetail and
 * itemViewProductDetail and has no product-name item.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class RedeemResultActivity_ViewBinding implements Unbinder {
    /**
     * A null target means unbind has already run. The check in unbind relies on this to reject a
     * second call.
     */
    private RedeemResultActivity target;

    /**
     * These references let unbind clear both listeners after the activity fields holding the same
     * views are nulled.
     */
    private View itemViewOnlineCustomerRef;
    private View itemViewOrganizationTelRef;

    public RedeemResultActivity_ViewBinding(final RedeemResultActivity target, View source) {
        this.target = target;

        target.ivPurchaseState = Utils.findRequiredViewAsType(source, R.id.iv_purchase_state, "field 'ivPurchaseState'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvResultDetail = Utils.findRequiredViewAsType(source, R.id.tv_result_detail, "field 'tvResultDetail'", TextView.class);
        // This id comes from com.lanvano.YqgAndroid.R and must match the id on the activity's
        // @BindView for this field.
        target.itemViewProductDetail = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.item_product_detail, "field 'itemViewProductDetail'", YqgCommonItemView.class);
        target.divideProductDetail = Utils.findRequiredView(source, R.id.divide_product_detail, "field 'divideProductDetail'");
        target.itemOrderInfo = Utils.findRequiredViewAsType(source, R.id.item_order_info, "field 'itemOrderInfo'", YqgCommonItemView.class);
        // Fetched once as a plain View because it feeds both the typed field and the click
        // listener. The description names both so that a missing view reports every binding that
        // depends on it.
        View viewOnlineCustomer = Utils.findRequiredView(source, R.id.item_online_customer, "field 'itemViewOnlineCustomer' and method 'clickOnlineCustomer'");
        target.itemViewOnlineCustomer = Utils.castView(viewOnlineCustomer, R.id.item_online_customer, "field 'itemViewOnlineCustomer'", YqgCommonItemView.class);
        itemViewOnlineCustomerRef = viewOnlineCustomer;
        // The listener reaches the activity through the captured target, so clickOnlineCustomer
        // also applies its own fast-click check after this debounce.
        viewOnlineCustomer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickOnlineCustomer();
            }
        });
        target.divideOnlineCustomer = Utils.findRequiredView(source, R.id.divide_online_customer, "field 'divideOnlineCustomer'");
        View viewOrganizationTel = Utils.findRequiredView(source, R.id.item_organization_tel, "field 'itemViewOrganizationTel' and method 'clickOrganizationTel'");
        target.itemViewOrganizationTel = Utils.castView(viewOrganizationTel, R.id.item_organization_tel, "field 'itemViewOrganizationTel'", YqgCommonItemView.class);
        itemViewOrganizationTelRef = viewOrganizationTel;
        // Taps on the phone item are forwarded to clickOrganizationTel. That method dials only
        // when the result carries a non-empty number.
        viewOrganizationTel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickOrganizationTel();
            }
        });
        target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RedeemResultActivity target = this.target;
        // Reading target into a local first lets the field be cleared before the views, so any
        // later call fails fast.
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

        // Detaching the listeners drops the views' hold on the activity that each anonymous
        // listener captured.
        itemViewOnlineCustomerRef.setOnClickListener(null);
        itemViewOnlineCustomerRef = null;
        itemViewOrganizationTelRef.setOnClickListener(null);
        itemViewOrganizationTelRef = null;
    }
}
