/*
 * Binds the redeem screen's views into fields of YZTRedeemActivity and attaches two click
 * handlers, then undoes both in unbind. The constructor looks up each view in source by id.
 * ButterKnife's Utils throws with the quoted field or method name when a required view is missing
 * or has the wrong type. unbind clears every field and listener it set, and it can run only once,
 * because target is nulled and a second call throws.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.LastInputEditText;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class YZTRedeemActivity_ViewBinding implements Unbinder {
    private YZTRedeemActivity target;

    public YZTRedeemActivity_ViewBinding(YZTRedeemActivity target, View source) {
        this.target = target;

        // One view serves two purposes: it is stored as tvAllRedeem and it triggers allRedeem. It
        // is also kept in allRedeemView so unbind can remove its listener.
        allRedeemView = Utils.findRequiredView(source, R.id.tv_all_redeem,
                "field 'tvAllRedeem' and method 'allRedeem'");
        target.tvAllRedeem = Utils
                .castView(allRedeemView, R.id.tv_all_redeem, "field 'tvAllRedeem'",
                        TextView.class);
        ((View) allRedeemView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allRedeem();
            }
        });

        target.tvTipLineOne = Utils
                .findRequiredViewAsType(source, R.id.tv_tip_line_one, "field 'tvTipLineOne'",
                        TextView.class);

        target.tvInvestProductName = Utils
                .findRequiredViewAsType(source, R.id.tv_invest_product_name,
                        "field 'tvInvestProductName'",
                        TextView.class);

        target.etRedeemAmount = Utils
                .findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'etRedeemAmount'",
                        LastInputEditText.class);

        target.itemViewReceiveMethod = Utils
                .findRequiredViewAsType(source, R.id.item_receive_method, "field "
                        + "'itemViewReceiveMethod'", YqgCommonItemView.class);

        target.itemPrincipal = Utils
                .findRequiredViewAsType(source, R.id.item_principal, "field 'itemPrincipal'",
                        YqgCommonItemView.class);

        target.tvTipsCoupon = Utils
                .findRequiredViewAsType(source, R.id.tv_tip_coupon, "field 'tvTipsCoupon'",
                        TextView.class);

        // The redeem button only triggers clickRedeem and is not stored on the activity. The local
        // reference exists only for unbind.
        redeemView = Utils.findRequiredView(source, R.id.btn_redeem, "method 'clickRedeem'");
        ((View) redeemView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRedeem();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied and then nulled before the fields are cleared, so a repeated unbind
        // throws instead of clearing twice.
        YZTRedeemActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAllRedeem = null;
        target.tvTipLineOne = null;
        target.tvInvestProductName = null;
        target.etRedeemAmount = null;
        target.itemViewReceiveMethod = null;
        target.itemPrincipal = null;
        target.tvTipsCoupon = null;

        // Each listener is removed before its reference is dropped, so the view stops calling into
        // the released activity.
        allRedeemView.setOnClickListener(null);
        allRedeemView = null;
        redeemView.setOnClickListener(null);
        redeemView = null;
    }

    /**
     * These fields hold the click views only until unbind. Both are null after it.
     */
    private View allRedeemView;
    private View redeemView;
}
