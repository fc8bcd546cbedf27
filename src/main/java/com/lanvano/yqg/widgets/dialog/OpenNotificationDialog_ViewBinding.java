/*
 * Connects OpenNotificationDialog's message view and its two click handlers to the inflated
 * layout. The close and confirm views are not stored on the dialog, only here, so that unbind can
 * clear their listeners along with the message field; a second unbind throws.
 */
package com.lanvano.yqg.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class OpenNotificationDialog_ViewBinding implements Unbinder {
    private OpenNotificationDialog target;

    private View closeView;
    private View confirmView;

    public OpenNotificationDialog_ViewBinding(final OpenNotificationDialog target, View source) {
        this.target = target;

        View view;
        target.tvOpenTips = Utils.findRequiredViewAsType(source, R.id.tv_open_tips, "field 'tvOpenTips'", TextView.class);
        // The description names only the method because no field is bound to this view; it appears
        // in the exception if the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissDialog'");
        closeView = view;
        // The debouncing listener drops quick repeat taps and passes the tapped view on to the
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'jumpToOpenNotification'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToOpenNotification(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OpenNotificationDialog target = this.target;
        // Guards against a second unbind, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpenTips = null;

        // Detaching the listeners drops their references to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
