/*
 * Generated view binding for NewbiePlanDetailActivity. The constructor finds five display
 * TextViews and the invest button in source and assigns them to the activity's fields. The button
 * also gets a debounced click listener that calls jumpToInvest. unbind clears every field,
 * detaches the listener, and throws if called twice.
 */
package com.lanvano.yqg.p2p;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NewbiePlanDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value means the bindings are already gone.
     */
    private NewbiePlanDetailActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View investImmediatelyView;

    public NewbiePlanDetailActivity_ViewBinding(final NewbiePlanDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvReturnRatePerYear = Utils.findRequiredViewAsType(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'", TextView.class);
        target.tvMostInvestAmount = Utils.findRequiredViewAsType(source, R.id.tv_most_invest_amount, "field 'tvMostInvestAmount'", TextView.class);
        target.tvTotalInvestorSummary = Utils.findRequiredViewAsType(source, R.id.tv_total_investor_summary, "field 'tvTotalInvestorSummary'", TextView.class);
        target.tvLockInPeriod = Utils.findRequiredViewAsType(source, R.id.tv_lock_in_period, "field 'tvLockInPeriod'", TextView.class);
        target.tvNewbiePlanIntro = Utils.findRequiredViewAsType(source, R.id.tv_newbie_plan_intro, "field 'tvNewbiePlanIntro'", TextView.class);
        // One lookup serves both the field and the click handler; the message names both in the
        // error if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_invest_immediately, "field 'tvInvestImmediately' and method 'jumpToInvest'");
        // castView checks that the found view is a TextView before it is stored in the field.
        target.tvInvestImmediately = Utils.castView(view, R.id.tv_invest_immediately, "field 'tvInvestImmediately'", TextView.class);
        investImmediatelyView = view;
        // Setting this listener also makes the button clickable, which is why the activity
        // disables clicks only after binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpToInvest();
            }
        });
    }

    @Override
    public void unbind() {
        NewbiePlanDetailActivity target = this.target;
        // A second call fails here, because the first call has already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReturnRatePerYear = null;
        target.tvMostInvestAmount = null;
        target.tvTotalInvestorSummary = null;
        target.tvLockInPeriod = null;
        target.tvNewbiePlanIntro = null;
        target.tvInvestImmediately = null;

        // Removes the listener so the view no longer references the activity.
        investImmediatelyView.setOnClickListener(null);
        investImmediatelyView = null;
    }
}
