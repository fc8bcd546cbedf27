/*
 * Connects GoldPotDetailActivity's view fields and click methods to the views of a layout it has
 * already inflated. bind looks up each id in the source through the Finder, casts the view to the
 * field's declared type and stores it on the target. For ids that have a click method, bind also
 * attaches a debouncing listener that calls that method on the target. unbind only clears the
 * stored field references. Every lookup is required, so bind must run after setContentView has
 * installed a layout that contains all of these ids, which is why the activity calls
 * ButterKnife.bind(this) only in initViews.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

/**
 * T is any GoldPotDetailActivity or subclass of it. The binder assigns the activity's
 * package-private fields directly, so it has to stay in the activity's package, and a field that
 * is renamed or made private there stops this class from compiling.
 */
public class GoldPotDetailActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.GoldPotDetailActivity> implements ViewBinder<T> {
    /**
     * ButterKnife's findRequiredView throws when the id is absent from the source, and the quoted
     * description names the field or method that needed it. A layout that loses or renames one of
     * these ids therefore fails here at bind time, with a message naming the member, instead of
     * failing later with a NullPointerException.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup. Each listener is attached right after its
        // own lookup and before view is reassigned, so every find, cast and listener group has to
        // stay together and in this order.
        View view;
        view = finder.findRequiredView(source, R.id.tbl_gold_pot_detail, "field 'tblGoldPotDetail'");
        // castView casts the found View to the field's declared type. If the layout puts a
        // different widget class at this id, ButterKnife reports the error with this description
        // instead of throwing a bare ClassCastException.
        target.tblGoldPotDetail = finder.castView(view, R.id.tbl_gold_pot_detail, "field 'tblGoldPotDetail'");
        view = finder.findRequiredView(source, R.id.rl_invest_immediate, "field 'rlInvestImmediate'");
        target.rlInvestImmediate = finder.castView(view, R.id.rl_invest_immediate, "field 'rlInvestImmediate'");
        view = finder.findRequiredView(source, R.id.fl_invest_immediate, "field 'flInvestImmediate'");
        target.flInvestImmediate = finder.castView(view, R.id.fl_invest_immediate, "field 'flInvestImmediate'");
        // This id backs both a field and a click method, so the description names both. The
        // listener below goes on the same view object that is stored in llPreviousProducts.
        view = finder.findRequiredView(source, R.id.ll_previous_products, "field 'llPreviousProducts' and method 'jumpToPreviousProduct'");
        target.llPreviousProducts = finder.castView(view, R.id.ll_previous_products, "field 'llPreviousProducts'");
        // ButterKnife's DebouncingOnClickListener passes a click on to doClick only if no other
        // debounced click has fired during the same main-thread frame. This stops a double tap
        // from starting the target activity twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // The clicked view p0 is ignored because every handler on the activity takes no
                // arguments.
                target.jumpToPreviousProduct();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
        target.tvReturnRatePerYear = finder.castView(view, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
        view = finder.findRequiredView(source, R.id.tv_remaining_invest_amount, "field 'tvRemainingInvestAmount'");
        target.tvRemainingInvestAmount = finder.castView(view, R.id.tv_remaining_invest_amount, "field 'tvRemainingInvestAmount'");
        view = finder.findRequiredView(source, R.id.tv_total_investor, "field 'tvTotalInvestor'");
        target.tvTotalInvestor = finder.castView(view, R.id.tv_total_investor, "field 'tvTotalInvestor'");
        view = finder.findRequiredView(source, R.id.tv_investment_period, "field 'tvInvestmentPeriod'");
        target.tvInvestmentPeriod = finder.castView(view, R.id.tv_investment_period, "field 'tvInvestmentPeriod'");
        view = finder.findRequiredView(source, R.id.tv_gold_price_label, "field 'tvGoldPriceLabel'");
        target.tvGoldPriceLabel = finder.castView(view, R.id.tv_gold_price_label, "field 'tvGoldPriceLabel'");
        view = finder.findRequiredView(source, R.id.tv_gold_price, "field 'tvGoldPrice'");
        target.tvGoldPrice = finder.castView(view, R.id.tv_gold_price, "field 'tvGoldPrice'");
        view = finder.findRequiredView(source, R.id.tv_recommended_reason, "field 'tvRecommendedReason'");
        target.tvRecommendedReason = finder.castView(view, R.id.tv_recommended_reason, "field 'tvRecommendedReason'");
        // The three profit tabs are both fields and click targets. fillViews later calls
        // performClick on tvMaxProfitPerYear, which goes through this listener into
        // changeImageToMaxProfit, so the MAX tab is the one selected first.
        view = finder.findRequiredView(source, R.id.tv_max_profit_per_year, "field 'tvMaxProfitPerYear' and method 'changeImageToMaxProfit'");
        target.tvMaxProfitPerYear = finder.castView(view, R.id.tv_max_profit_per_year, "field 'tvMaxProfitPerYear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.changeImageToMaxProfit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_medium_profit_per_year, "field 'tvMediumProfitPerYear' and method 'changeImageToMediumProfit'");
        target.tvMediumProfitPerYear = finder.castView(view, R.id.tv_medium_profit_per_year, "field 'tvMediumProfitPerYear'");
        // The medium and normal tabs follow the same pattern. Each of their handlers restyles all
        // three tabs, so the tabs can be clicked in any order.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.changeImageToMediumProfit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_normal_profit_per_year, "field 'tvNormalProfitPerYear' and method 'changeImageToNormalProfit'");
        target.tvNormalProfitPerYear = finder.castView(view, R.id.tv_normal_profit_per_year, "field 'tvNormalProfitPerYear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.changeImageToNormalProfit();
            }
        });
        // From here down to the chart, the ids are display fields without click methods.
        // fillViews, changeRemainingTimeStatus and the explanation methods write into them.
        view = finder.findRequiredView(source, R.id.tv_time_remaining_label, "field 'tvTimeRemainingLabel'");
        target.tvTimeRemainingLabel = finder.castView(view, R.id.tv_time_remaining_label, "field 'tvTimeRemainingLabel'");
        view = finder.findRequiredView(source, R.id.tv_current_period_status, "field 'tvCurrentPeriodStatus'");
        target.tvCurrentPeriodStatus = finder.castView(view, R.id.tv_current_period_status, "field 'tvCurrentPeriodStatus'");
        view = finder.findRequiredView(source, R.id.tv_invest_record, "field 'tvInvestRecord'");
        target.tvInvestRecord = finder.castView(view, R.id.tv_invest_record, "field 'tvInvestRecord'");
        view = finder.findRequiredView(source, R.id.tv_previous_products, "field 'tvPreviousProducts'");
        target.tvPreviousProducts = finder.castView(view, R.id.tv_previous_products, "field 'tvPreviousProducts'");
        view = finder.findRequiredView(source, R.id.tv_condition_one, "field 'tvConditionOne'");
        target.tvConditionOne = finder.castView(view, R.id.tv_condition_one, "field 'tvConditionOne'");
        view = finder.findRequiredView(source, R.id.tv_condition_two, "field 'tvConditionTwo'");
        target.tvConditionTwo = finder.castView(view, R.id.tv_condition_two, "field 'tvConditionTwo'");
        view = finder.findRequiredView(source, R.id.tv_gold_pot_profit_calculation_method_one, "field 'tvGoldPotProfitCalculationMethodOne'");
        target.tvGoldPotProfitCalculationMethodOne = finder.castView(view, R.id.tv_gold_pot_profit_calculation_method_one, "field 'tvGoldPotProfitCalculationMethodOne'");
        view = finder.findRequiredView(source, R.id.fl_gold_pot_profit_calculation_method_two, "field 'flGoldPotProfitCalculationMethodTwo'");
        target.flGoldPotProfitCalculationMethodTwo = finder.castView(view, R.id.fl_gold_pot_profit_calculation_method_two, "field 'flGoldPotProfitCalculationMethodTwo'");
        view = finder.findRequiredView(source, R.id.tv_gold_pot_profit_calculation_method_two, "field 'tvGoldPotProfitCalculationMethodTwo'");
        target.tvGoldPotProfitCalculationMethodTwo = finder.castView(view, R.id.tv_gold_pot_profit_calculation_method_two, "field 'tvGoldPotProfitCalculationMethodTwo'");
        view = finder.findRequiredView(source, R.id.tv_gold_pot_profit_calculation_method_summary, "field 'tvGoldPotProfitCalculationMethodSummary'");
        target.tvGoldPotProfitCalculationMethodSummary = finder.castView(view, R.id.tv_gold_pot_profit_calculation_method_summary, "field 'tvGoldPotProfitCalculationMethodSummary'");
        view = finder.findRequiredView(source, R.id.tv_gold_pot_profit_calculation_method_label, "field 'tvGoldPotProfitCalculationMethodLabel'");
        target.tvGoldPotProfitCalculationMethodLabel = finder.castView(view, R.id.tv_gold_pot_profit_calculation_method_label, "field 'tvGoldPotProfitCalculationMethodLabel'");
        view = finder.findRequiredView(source, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
        target.tvIconGuaranteed = finder.castView(view, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
        view = finder.findRequiredView(source, R.id.tv_icon_gold_guaranteed, "field 'tvIconGoldGuaranteed'");
        target.tvIconGoldGuaranteed = finder.castView(view, R.id.tv_icon_gold_guaranteed, "field 'tvIconGoldGuaranteed'");
        view = finder.findRequiredView(source, R.id.tv_icon_broker_cooperation, "field 'tvIconBrokerCooperation'");
        target.tvIconBrokerCooperation = finder.castView(view, R.id.tv_icon_broker_cooperation, "field 'tvIconBrokerCooperation'");
        view = finder.findRequiredView(source, R.id.tv_icon_hundred_million_investment, "field 'tvIconHundredMillionInvestment'");
        target.tvIconHundredMillionInvestment = finder.castView(view, R.id.tv_icon_hundred_million_investment, "field 'tvIconHundredMillionInvestment'");
        view = finder.findRequiredView(source, R.id.iv_chart_for_profit, "field 'ivChartForProfit'");
        // initViews replaces this view's layout params right after bind returns, and the three tab
        // handlers load their chart images into it.
        target.ivChartForProfit = finder.castView(view, R.id.iv_chart_for_profit, "field 'ivChartForProfit'");
        // From here on, ids are looked up only so a click method can be attached. No field keeps
        // these views, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_invest_immediately, "method 'investImmediately'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.investImmediately();
            }
        });
        // These handlers start other screens and read goldPotProduct. bind runs only after that
        // product has been assigned, so the product is already set whenever one of these listeners
        // can fire.
        view = finder.findRequiredView(source, R.id.rl_gold_price, "method 'jumpToGoldPrice'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.jumpToGoldPrice();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_product_manual, "method 'jumpToProductManual'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.jumpToProductManual();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_investor_records, "method 'jumpToInvestorRecords'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.jumpToInvestorRecords();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_common_question_and_answers, "method 'jumpToQuestionsAndAnswers'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.jumpToQuestionsAndAnswers();
            }
        });
    }

    /**
     * Clears only the 30 field references set in bind. The click listeners stay on their views.
     * After this call, code that reads any of these fields on the target gets null.
     */
    @Override
    public void unbind(T target) {
        target.tblGoldPotDetail = null;
        target.rlInvestImmediate = null;
        target.flInvestImmediate = null;
        target.llPreviousProducts = null;
        target.tvReturnRatePerYear = null;
        target.tvRemainingInvestAmount = null;
        target.tvTotalInvestor = null;
        target.tvInvestmentPeriod = null;
        target.tvGoldPriceLabel = null;
        target.tvGoldPrice = null;
        target.tvRecommendedReason = null;
        target.tvMaxProfitPerYear = null;
        target.tvMediumProfitPerYear = null;
        target.tvNormalProfitPerYear = null;
        target.tvTimeRemainingLabel = null;
        target.tvCurrentPeriodStatus = null;
        target.tvInvestRecord = null;
        target.tvPreviousProducts = null;
        target.tvConditionOne = null;
        target.tvConditionTwo = null;
        target.tvGoldPotProfitCalculationMethodOne = null;
        target.flGoldPotProfitCalculationMethodTwo = null;
        target.tvGoldPotProfitCalculationMethodTwo = null;
        target.tvGoldPotProfitCalculationMethodSummary = null;
        target.tvGoldPotProfitCalculationMethodLabel = null;
        target.tvIconGuaranteed = null;
        target.tvIconGoldGuaranteed = null;
        target.tvIconBrokerCooperation = null;
        target.tvIconHundredMillionInvestment = null;
        target.ivChartForProfit = null;
    }
}
