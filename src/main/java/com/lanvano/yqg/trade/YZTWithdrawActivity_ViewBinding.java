/*
 * Binds the withdrawal screen's four views into YZTWithdrawActivity and attaches the confirm and
 * withdraw-all click handlers, then reverses all of it in unbind. Each lookup throws, naming the
 * field or method, when the view with that id is missing or has the wrong type. unbind can run
 * only once, because target is nulled and a second call throws.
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

public class YZTWithdrawActivity_ViewBinding implements Unbinder {
    private YZTWithdrawActivity target;

    public YZTWithdrawActivity_ViewBinding(YZTWithdrawActivity target, View source) {
        this.target = target;

        target.itemBankElecAccount = Utils
                .findRequiredViewAsType(source, R.id.item_bank_elec_account, "field "
                        + "'itemBankElecAccount'", YqgCommonItemView.class);

        target.itemBankReceiver = Utils
                .findRequiredViewAsType(source, R.id.item_bank_receiver, "field "
                        + "'itemBankReceiver'", YqgCommonItemView.class);

        target.etWithdrawAmount = Utils
                .findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'etWithdrawAmount'",
                        LastInputEditText.class);

        target.tvWithdrawTips = Utils
                .findRequiredViewAsType(source, R.id.tv_withdraw_tips, "field 'tvWithdrawTips'",
                        TextView.class);

        // The confirm button only triggers withdrawConfirm and is not stored on the activity. The
        // reference is kept so unbind can remove the listener.
        confirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'withdrawConfirm'");
        ((View) confirmView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.withdrawConfirm();
            }
        });

        // The withdraw-all text only triggers allWithdraw. It is kept for unbind, just like
        // confirmView.
        allWithdrawView = Utils
                .findRequiredView(source, R.id.tv_all_withdraw, "method 'allWithdraw'");
        ((View) allWithdrawView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allWithdraw();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target and then nulling the field makes a repeated unbind throw instead of
        // clearing twice.
        YZTWithdrawActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemBankElecAccount = null;
        target.itemBankReceiver = null;
        target.etWithdrawAmount = null;
        target.tvWithdrawTips = null;

        // Each listener is removed before its reference is dropped, so the click views no longer
        // call into the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        allWithdrawView.setOnClickListener(null);
        allWithdrawView = null;
    }

    /**
     * These references exist only for unbind and are null after it.
     */
    private View confirmView;
    private View allWithdrawView;
}
