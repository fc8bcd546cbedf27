/*
 * Connects PurchaseResultActivity to the views of an inflated layout. The constructor looks up
 * each required view in source by id, stores it in the matching activity field and wires two views
 * to click handlers. unbind undoes all of this. Construction must come before unbind, and unbind
 * may run only once, because the target reference is also the sign that the bindings are live.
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

public class PurchaseResultActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind. If it is null, the bindings were already
     * released, so a second unbind throws.
     */
    private PurchaseResultActivity target;

    /**
     * Kept apart from the activity fields so that unbind can still reach these views and detach
     * their listeners after it has nulled those fields.
     */
    private View itemViewOnlineCustomerRef;
    private View itemViewOrganizationTelRef;

    public PurchaseResultActivity_ViewBinding(final PurchaseResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view has another
        // type, and the quoted text names the field in that error.
        target.ivPurchaseState = Utils.findRequiredViewAsType(source, R.id.iv_purchase_state, "field 'ivPurchaseState'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
        target.divideProductDetail = Utils.findRequiredView(source, R.id.divide_product_detail, "field 'divideProductDetail'");
        target.itemOrderInfo = Utils.findRequiredViewAsType(source, R.id.item_order_info, "field 'itemOrderInfo'", YqgCommonItemView.class);
        // This view backs both a field and a click handler. It is fetched once as a plain View,
        // then cast for the field and reused for the listener.
        View viewOnlineCustomer = Utils.findRequiredView(source, R.id.item_online_customer, "field 'itemViewOnlineCustomer' and method 'clickOnlineCustomer'");
        target.itemViewOnlineCustomer = Utils.castView(viewOnlineCustomer, R.id.item_online_customer, "field 'itemViewOnlineCustomer'", YqgCommonItemView.class);
        itemViewOnlineCustomerRef = viewOnlineCustomer;
        // DebouncingOnClickListener drops further clicks on debounced views until the main thread
        // has handled the current one, so a double tap reaches clickOnlineCustomer once.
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
        viewOrganizationTel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickOrganizationTel();
            }
        });
        target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
        target.itemProductName = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'itemProductName'", YqgCommonItemView.class);
    }

    @Override
    public void unbind() {
        PurchaseResultActivity target = this.target;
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

        // Each anonymous listener captures target, so leaving it set would keep the activity
        // reachable from its views.
        itemViewOnlineCustomerRef.setOnClickListener(null);
        itemViewOnlineCustomerRef = null;
        itemViewOrganizationTelRef.setOnClickListener(null);
        itemViewOrganizationTelRef = null;
    }
}
