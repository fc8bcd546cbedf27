/*
 * Generated view binding for NewbiePlanAssetsActivity. The constructor looks up each annotated
 * TextView by id in source, assigns it to the activity's field, and attaches a debounced click
 * listener on ll_newbie_describe that calls jumpToNewbiePlanDetail. unbind reverses this: it nulls
 * every field, detaches the listener, and may be called only once.
 */
package com.lanvano.yqg.p2p;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NewbiePlanAssetsActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as cleared.
     */
    private NewbiePlanAssetsActivity target;

    /**
     * Kept so unbind can remove the click listener; the row has no field of its own in the
     * activity.
     */
    private View newbieDescribeView;

    public NewbiePlanAssetsActivity_ViewBinding(final NewbiePlanAssetsActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView. The quoted text names the field in that error.
        target.tvProductEstimatedTotalAmount = Utils.findRequiredViewAsType(source,
                R.id.tv_product_estimated_total_amount,
                "field 'tvProductEstimatedTotalAmount'", TextView.class);
        target.tvProductEstimatedTotalAmountLabel = Utils.findRequiredViewAsType(source,
                R.id.tv_product_estimated_total_amount_label,
                "field 'tvProductEstimatedTotalAmountLabel'", TextView.class);
        target.tvProductEstimatedTotalProfit = Utils.findRequiredViewAsType(source,
                R.id.tv_product_estimated_total_profit, "field 'tvProductEstimatedTotalProfit'",
                TextView.class);
        target.tvProductStatus = Utils.findRequiredViewAsType(source,
                R.id.tv_product_status, "field 'tvProductStatus'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name,
                "field 'tvProductName'", TextView.class);
        target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline,
                "field 'tvDeadline'", TextView.class);
        target.tvProductEstimatedAmount = Utils.findRequiredViewAsType(source,
                R.id.tv_product_estimated_amount, "field 'tvProductEstimatedAmount'",
                TextView.class);
        target.tvReturnRatePerYear = Utils.findRequiredViewAsType(source,
                R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'", TextView.class);
        target.tvProductEstimatedProfit = Utils.findRequiredViewAsType(source,
                R.id.tv_product_estimated_profit, "field 'tvProductEstimatedProfit'",
                TextView.class);
        target.tvProductEstimatedProfitLabel = Utils.findRequiredViewAsType(source,
                R.id.tv_product_estimated_profit_label, "field 'tvProductEstimatedProfitLabel'",
                TextView.class);
        target.tvReturnRatePerYearLabel = Utils.findRequiredViewAsType(source,
                R.id.tv_return_rate_per_year_label, "field 'tvReturnRatePerYearLabel'",
                TextView.class);
        target.tvProductEstimatedAmountLabel = Utils.findRequiredViewAsType(source,
                R.id.tv_product_estimated_amount_label, "field 'tvProductEstimatedAmountLabel'",
                TextView.class);
        // The row is looked up only to attach the click; the quoted text names the method in the
        // error if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_newbie_describe,
                "method 'jumpToNewbiePlanDetail'");
        newbieDescribeView = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one, so
        // a double tap does not open the detail screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpToNewbiePlanDetail();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and then the field is cleared, so a second unbind call
        // reaches the exception instead of nulling the fields again.
        NewbiePlanAssetsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProductEstimatedTotalAmount = null;
        target.tvProductEstimatedTotalAmountLabel = null;
        target.tvProductEstimatedTotalProfit = null;
        target.tvProductStatus = null;
        target.tvProductName = null;
        target.tvDeadline = null;
        target.tvProductEstimatedAmount = null;
        target.tvReturnRatePerYear = null;
        target.tvProductEstimatedProfit = null;
        target.tvProductEstimatedProfitLabel = null;
        target.tvReturnRatePerYearLabel = null;
        target.tvProductEstimatedAmountLabel = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        newbieDescribeView.setOnClickListener(null);
        newbieDescribeView = null;
    }
}
