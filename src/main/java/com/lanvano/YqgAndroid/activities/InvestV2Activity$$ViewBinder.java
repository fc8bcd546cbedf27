/*
 * Connects InvestV2Activity's view fields to the inflated layout and wires its click handlers.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * assigns it on target. For five of the views it also installs a debouncing click listener that
 * calls a no-argument method on the activity. unbind later sets the same fields back to null.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

/**
 * Accepts InvestV2Activity or any subclass as target, and touches only fields declared in
 * InvestV2Activity.
 */
public class InvestV2Activity$$ViewBinder<T extends InvestV2Activity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the layout is set, because every lookup goes through source and
     * findRequiredView fails when an id is absent. The quoted description names the field and
     * handler method in that failure message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Reused for every lookup. Each listener below receives the clicked view as its own
        // parameter and captures only target, so reassigning this variable later does not affect
        // listeners already installed.
        View view;
        // tbl_invest
        view = (View) finder.findRequiredView(source, R.id.tbl_invest, "field 'tblInvest'");
        // castView returns the view typed to match the assigned field. If the view is of a
        // different type, the description string again names the field in the error.
        target.tblInvest = (TitleBarLayout) finder.castView(view, R.id.tbl_invest, "field 'tblInvest'");

        // ll_recharge_success
        view = (View) finder.findRequiredView(source, R.id.ll_recharge_success, "field 'llRechargeSuccess'");
        target.llRechargeSuccess = (LinearLayout) finder.castView(view, R.id.ll_recharge_success, "field 'llRechargeSuccess'");

        // ll_select_coupon
        view = finder.findRequiredView(source, R.id.ll_select_coupon, "field 'llSelectCoupon' and method 'jumpToSelectCoupon'");
        target.llSelectCoupon = finder.castView(view, R.id.ll_select_coupon, "field 'llSelectCoupon'");
        // DebouncingOnClickListener suppresses further clicks until the main thread posts its
        // re-enable, so a quick double tap on the coupon row opens the selection screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpToSelectCoupon();
            }
        });

        // et_invest_amount
        view = finder.findRequiredView(source, R.id.et_invest_amount, "field 'etInvestAmount'");
        target.etInvestAmount = finder.castView(view, R.id.et_invest_amount, "field 'etInvestAmount'");

        // tv_invest_product_name
        view = finder.findRequiredView(source, R.id.tv_invest_product_name, "field 'tvInvestProductName'");
        target.tvInvestProductName = finder.castView(view, R.id.tv_invest_product_name, "field 'tvInvestProductName'");

        // tv_return_rate_per_year
        view = finder.findRequiredView(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
        target.tvReturnRatePerYear = finder.castView(view, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");

        // tv_most_invest_amount
        view = finder.findRequiredView(source, R.id.tv_most_invest_amount, "field 'tvMostInvestAmount'");
        target.tvMostInvestAmount = finder.castView(view, R.id.tv_most_invest_amount, "field 'tvMostInvestAmount'");

        // tv_extra_info
        view = finder.findRequiredView(source, R.id.tv_extra_info, "field 'tvExtraInfo' and method 'extraInfoClick'");
        target.tvExtraInfo = finder.castView(view, R.id.tv_extra_info, "field 'tvExtraInfo'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.extraInfoClick();
            }
        });


        // tv_available_balance
        view = finder.findRequiredView(source, R.id.tv_available_balance, "field 'tvAvailableBalance'");
        target.tvAvailableBalance = finder.castView(view, R.id.tv_available_balance, "field 'tvAvailableBalance'");

        // tv_recharge
        view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'jumpToAccountRecharge'");
        target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpToAccountRecharge();
            }
        });

        // tv_available_coupon_amount
        view = finder.findRequiredView(source, R.id.tv_available_coupon_amount, "field 'tvAvailableCouponAmount'");
        target.tvAvailableCouponAmount = finder.castView(view, R.id.tv_available_coupon_amount,
                "field 'tvAvailableCouponAmount'");
        // tv_current_coupon_status
        view = finder.findRequiredView(source, R.id.tv_current_coupon_status, "field 'tvCurrentCouponStatus'");
        target.tvCurrentCouponStatus = finder.castView(view, R.id.tv_current_coupon_status,
                "field 'tvCurrentCouponStatus'");

        // tv_actual_pay_amount
        view = finder.findRequiredView(source, R.id.tv_actual_pay_amount, "field 'tvActualPayAmount'");
        target.tvActualPayAmount = finder.castView(view, R.id.tv_actual_pay_amount, "field 'tvActualPayAmount'");

        // tv_invest_confirm
        view = finder.findRequiredView(source, R.id.tv_invest_confirm, "field 'tvInvestConfirm' and method 'investConfirm'");
        target.tvInvestConfirm = finder.castView(view, R.id.tv_invest_confirm, "field 'tvInvestConfirm'");
        // The confirm button is debounced like the others, which keeps a quick double tap from
        // reaching investConfirm twice and sending two purchase requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.investConfirm();
            }
        });

        // tv_service_agreement
        view = finder.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'jumpToServiceAgreement'");
        target.tvServiceAgreement = (TextView) finder.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpToServiceAgreement();
            }
        });

    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity stops holding views
     * after unbinding. The click listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tblInvest = null;
        target.llRechargeSuccess = null;
        target.llSelectCoupon = null;
        target.etInvestAmount = null;
        target.tvInvestProductName = null;
        target.tvReturnRatePerYear = null;
        target.tvMostInvestAmount = null;
        target.tvExtraInfo = null;
        target.tvAvailableBalance = null;
        target.tvRecharge = null;
        target.tvAvailableCouponAmount = null;
        target.tvCurrentCouponStatus = null;
        target.tvActualPayAmount = null;
        target.tvInvestConfirm = null;
        target.tvServiceAgreement = null;
    }
}
