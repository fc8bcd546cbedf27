/*
 * Binds the footer's progress bar and status text into the fields of LoadMoreViewHolder, and
 * clears them on unbind; unbinding twice throws.
 */
package com.lanvano.yqg.yqg.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NotificationListAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
    private NotificationListAdapter.LoadMoreViewHolder target;

    public NotificationListAdapter$LoadMoreViewHolder_ViewBinding(NotificationListAdapter.LoadMoreViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws at bind time, with the field name in the
        // message.
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvLoadStatus = Utils.findRequiredViewAsType(source, R.id.tv_load_status, "field 'tvLoadStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationListAdapter.LoadMoreViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target is cleared first, so the null check above catches a repeated unbind.
            this.target = null;
            target.pbLoading = null;
            target.tvLoadStatus = null;
        }
    }
}
