/*
 * Links a GoldPotDetailV2Activity's view fields to views in its layout and hooks eleven of those
 * views to activity methods. bind walks the layout ids in a fixed order: it finds each view
 * through the Finder, casts it to the field's type and stores it on the target, and for clickable
 * views it attaches a debounced listener that calls one target method. unbind sets all 43 fields
 * that bind assigned back to null. bind needs source to hold every listed id, and code must not
 * read these fields after unbind.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

/**
 * Typed on T so a subclass of the activity can use this binder too; the binder keeps no fields and
 * reaches the activity only through the target argument, so one instance can serve any number of
 * activities.
 */
public class GoldPotDetailV2Activity$$ViewBinder<T extends GoldPotDetailV2Activity> implements ViewBinder<T> {
	/**
	 * source is the object the Finder searches for each id. Lookups run in order, so if one id is
	 * missing or has the wrong type the exception stops bind midway: the fields before it are set,
	 * the rest stay null, and no later listener is attached.
	 */
	@Override public void bind(final Finder finder, final T target, Object source) {
		// One scratch variable is reused for every lookup, so each listener must be attached right
		// after its own lookup, before view is reassigned to the next id.
		View view;
		// findRequiredView throws an exception built from the description string when the id is
		// absent, so these strings only shape error messages and should stay in step with the
		// field names.
		view = finder.findRequiredView(source, R.id.tbl_gold_pot_detail, "field 'tblGoldPotDetail'");
		// castView makes the checked cast to the field's declared type and reports the description
		// on a mismatch; changing a field's type in the activity needs a matching view type in the
		// layout.
		target.tblGoldPotDetail = finder.castView(view, R.id.tbl_gold_pot_detail, "field 'tblGoldPotDetail'");
		view = finder.findRequiredView(source, R.id.tv_product_term_tag, "field 'tvProductTermTag'");
		target.tvProductTermTag = finder.castView(view, R.id.tv_product_term_tag, "field 'tvProductTermTag'");
		view = finder.findRequiredView(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
		target.tvReturnRatePerYear = finder.castView(view, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
		view = finder.findRequiredView(source, R.id.tv_total_investor, "field 'tvTotalInvestor'");
		target.tvTotalInvestor = finder.castView(view, R.id.tv_total_investor, "field 'tvTotalInvestor'");
		view = finder.findRequiredView(source, R.id.tv_total_investor_unit, "field 'tvTotalInvestorUnit'");
		target.tvTotalInvestorUnit = finder.castView(view, R.id.tv_total_investor_unit, "field 'tvTotalInvestorUnit'");
		view = finder.findRequiredView(source, R.id.tv_investment_period, "field 'tvInvestmentPeriod'");
		target.tvInvestmentPeriod = finder.castView(view, R.id.tv_investment_period, "field 'tvInvestmentPeriod'");
		view = finder.findRequiredView(source, R.id.tv_investment_period_unit, "field 'tvInvestmentPeriodUnit'");
		target.tvInvestmentPeriodUnit = finder.castView(view, R.id.tv_investment_period_unit, "field 'tvInvestmentPeriodUnit'");
		view = finder.findRequiredView(source, R.id.tv_calc_rate_start_month, "field 'tvCalcRateStartMonth'");
		target.tvCalcRateStartMonth = finder.castView(view, R.id.tv_calc_rate_start_month, "field 'tvCalcRateStartMonth'");
		view = finder.findRequiredView(source, R.id.tv_calc_rate_start_date, "field 'tvCalcRateStartDate'");
		target.tvCalcRateStartDate = finder.castView(view, R.id.tv_calc_rate_start_date, "field 'tvCalcRateStartDate'");
		// When a description names a method as well as a field, the view is both stored and made
		// clickable, and a failure message names the handler too.
		view = finder.findRequiredView(source, R.id.rl_gold_price, "field 'rlGoldPrice' and method 'jumpToSecurityPriceList'");
		target.rlGoldPrice = finder.castView(view, R.id.rl_gold_price, "field 'rlGoldPrice'");
		// ButterKnife's DebouncingOnClickListener passes a click on to doClick only when debounced
		// clicks are enabled; it then blocks all such listeners until a re-enable it posts to the
		// view runs, so two taps in the same frame call the handler once. The anonymous class
		// captures the final target.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.jumpToSecurityPriceList();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_gold_price_label, "field 'tvGoldPriceLabel'");
		target.tvGoldPriceLabel = finder.castView(view, R.id.tv_gold_price_label, "field 'tvGoldPriceLabel'");
		view = finder.findRequiredView(source, R.id.tv_gold_price, "field 'tvGoldPrice'");
		target.tvGoldPrice = finder.castView(view, R.id.tv_gold_price, "field 'tvGoldPrice'");
		view = finder.findRequiredView(source, R.id.tv_recommended_reason, "field 'tvRecommendedReason'");
		target.tvRecommendedReason = finder.castView(view, R.id.tv_recommended_reason, "field 'tvRecommendedReason'");
		// Tapping this view calls showBullishDetail; ClickBullishDetailRunnable reaches the same
		// method by calling performClick here, which also passes through the debounce.
		view = finder.findRequiredView(source, R.id.tv_bullish_detail, "field 'tvBullishDetail' and method 'showBullishDetail'");
		target.tvBullishDetail = finder.castView(view, R.id.tv_bullish_detail, "field 'tvBullishDetail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.showBullishDetail();
			}
		});
		// The bearish view matches the bullish one and calls showBearishDetail.
		view = finder.findRequiredView(source, R.id.tv_bearish_detail, "field 'tvBearishDetail' and method 'showBearishDetail'");
		target.tvBearishDetail = finder.castView(view, R.id.tv_bearish_detail, "field 'tvBearishDetail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.showBearishDetail();
			}
		});
		// The two indicator fields take the result of findRequiredView directly, with no castView
		// step, and get no listener.
		target.tvBullishDetailIndicator = finder.findRequiredView(source, R.id.v_bullish_detail_indicator, "field 'tvBullishDetailIndicator'");
		target.tvBearishDetailIndicator = finder.findRequiredView(source, R.id.v_bearish_detail_indicator, "field 'tvBearishDetailIndicator'");
		// From here down to the summary text the views are only stored, with no listener attached.
		view = finder.findRequiredView(source, R.id.tv_gold_pot_profit_calculation_method_label, "field 'tvGoldPotProfitCalculationMethodLabel'");
		target.tvGoldPotProfitCalculationMethodLabel = finder.castView(view, R.id.tv_gold_pot_profit_calculation_method_label, "field 'tvGoldPotProfitCalculationMethodLabel'");
		view = finder.findRequiredView(source, R.id.tv_condition_one, "field 'tvConditionOne'");
		target.tvConditionOne = finder.castView(view, R.id.tv_condition_one, "field 'tvConditionOne'");
		view = finder.findRequiredView(source, R.id.tv_condition_two, "field 'tvConditionTwo'");
		target.tvConditionTwo = finder.castView(view, R.id.tv_condition_two, "field 'tvConditionTwo'");
		view = finder.findRequiredView(source, R.id.tv_gold_pot_profit_calculation_method_one, "field 'tvGoldPotProfitCalculationMethodOne'");
		target.tvGoldPotProfitCalculationMethodOne = finder.castView(view, R.id.tv_gold_pot_profit_calculation_method_one, "field 'tvGoldPotProfitCalculationMethodOne'");
		// Method two is bound as two views, a container and a text view, each with its own id and
		// field.
		view = finder.findRequiredView(source, R.id.fl_gold_pot_profit_calculation_method_two, "field 'flGoldPotProfitCalculationMethodTwo'");
		target.flGoldPotProfitCalculationMethodTwo = finder.castView(view, R.id.fl_gold_pot_profit_calculation_method_two, "field 'flGoldPotProfitCalculationMethodTwo'");
		view = finder.findRequiredView(source, R.id.tv_gold_pot_profit_calculation_method_two, "field 'tvGoldPotProfitCalculationMethodTwo'");
		target.tvGoldPotProfitCalculationMethodTwo = finder.castView(view, R.id.tv_gold_pot_profit_calculation_method_two, "field 'tvGoldPotProfitCalculationMethodTwo'");
		view = finder.findRequiredView(source, R.id.tv_gold_pot_profit_calculation_method_summary, "field 'tvGoldPotProfitCalculationMethodSummary'");
		target.tvGoldPotProfitCalculationMethodSummary = finder.castView(view, R.id.tv_gold_pot_profit_calculation_method_summary, "field 'tvGoldPotProfitCalculationMethodSummary'");
		// The three profit-rate views each call a changeImageTo method; the ClickMaxProfit,
		// ClickMediumProfit and ClickNormalProfit runnables, and their Again copies, reach these
		// same handlers through performClick.
		view = finder.findRequiredView(source, R.id.tv_max_profit_per_year, "field 'tvMaxProfitPerYear' and method 'changeImageToMaxProfit'");
		target.tvMaxProfitPerYear = finder.castView(view, R.id.tv_max_profit_per_year, "field 'tvMaxProfitPerYear'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.changeImageToMaxProfit();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_medium_profit_per_year, "field 'tvMediumProfitPerYear' and method 'changeImageToMediumProfit'");
		target.tvMediumProfitPerYear = finder.castView(view, R.id.tv_medium_profit_per_year, "field 'tvMediumProfitPerYear'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.changeImageToMediumProfit();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_normal_profit_per_year, "field 'tvNormalProfitPerYear' and method 'changeImageToNormalProfit'");
		target.tvNormalProfitPerYear = finder.castView(view, R.id.tv_normal_profit_per_year, "field 'tvNormalProfitPerYear'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.changeImageToNormalProfit();
			}
		});
		// The chart view is found after the three rate views and has no listener.
		view = finder.findRequiredView(source, R.id.iv_chart_for_profit, "field 'ivChartForProfit'");
		target.ivChartForProfit = finder.castView(view, R.id.iv_chart_for_profit, "field 'ivChartForProfit'");
		// The manual, question-and-answer and previous-products rows are clickable layouts, and
		// each calls its own target method.
		view = finder.findRequiredView(source, R.id.ll_product_manual, "field 'llProductManual' and method 'jumpProductManual'");
		target.llProductManual = finder.castView(view, R.id.ll_product_manual, "field 'llProductManual'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.jumpProductManual();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_common_question_and_answers, "field 'llCommonQuestionAndAnswers' and method 'jumpProductFaq'");
		target.llCommonQuestionAndAnswers = finder.castView(view, R.id.ll_common_question_and_answers, "field 'llCommonQuestionAndAnswers'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.jumpProductFaq();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_previous_products, "field 'llPreviousProduct' and method 'jumpToPreviousProduct'");
		target.llPreviousProduct = finder.castView(view, R.id.ll_previous_products, "field 'llPreviousProduct'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.jumpToPreviousProduct();
			}
		});
		// tv_previous_products is only stored; clicks for that row are wired to the
		// ll_previous_products view above.
		view = finder.findRequiredView(source, R.id.tv_previous_products, "field 'tvPreviousProducts'");
		target.tvPreviousProducts = finder.castView(view, R.id.tv_previous_products, "field 'tvPreviousProducts'");
		view = finder.findRequiredView(source, R.id.tv_time_remaining, "field 'tvTimeRemaining'");
		target.tvTimeRemaining = finder.castView(view, R.id.tv_time_remaining, "field 'tvTimeRemaining'");
		// The tv_invest_ text views are stored without listeners; the invest clicks are wired to
		// the ll_invest_ views below.
		view = finder.findRequiredView(source, R.id.tv_invest_bullish, "field 'tvBuyBullish'");
		target.tvBuyBullish = finder.castView(view, R.id.tv_invest_bullish, "field 'tvBuyBullish'");
		view = finder.findRequiredView(source, R.id.tv_invest_bearish, "field 'tvBuyBearish'");
		target.tvBuyBearish = finder.castView(view, R.id.tv_invest_bearish, "field 'tvBuyBearish'");
		// A tap here calls investBullish on the target.
		view = finder.findRequiredView(source, R.id.ll_invest_bullish, "field 'llBuyBullish' and method 'investBullish'");
		target.llBuyBullish = finder.castView(view, R.id.ll_invest_bullish, "field 'llBuyBullish'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.investBullish();
			}
		});
		// A tap here calls investBearish on the target, by the same pattern as the bullish row.
		view = finder.findRequiredView(source, R.id.ll_invest_bearish, "field 'llBuyBearish' and method 'investBearish'");
		target.llBuyBearish = finder.castView(view, R.id.ll_invest_bearish, "field 'llBuyBearish'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.investBearish();
			}
		});
		// The remaining-amount views and the four icon views are the last lookups and carry no
		// behaviour.
		view = finder.findRequiredView(source, R.id.tv_bullish_remaining_amount, "field 'tvBullishRemainingAmount'");
		target.tvBullishRemainingAmount = finder.castView(view, R.id.tv_bullish_remaining_amount, "field 'tvBullishRemainingAmount'");
		view = finder.findRequiredView(source, R.id.tv_bearish_remaining_amount, "field 'tvBearishRemainingAmount'");
		target.tvBearishRemainingAmount = finder.castView(view, R.id.tv_bearish_remaining_amount, "field 'tvBearishRemainingAmount'");
		view = finder.findRequiredView(source, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
		target.tvIconGuaranteed = finder.castView(view, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
		view = finder.findRequiredView(source, R.id.tv_icon_gold_guaranteed, "field 'tvIconGoldGuaranteed'");
		target.tvIconGoldGuaranteed = finder.castView(view, R.id.tv_icon_gold_guaranteed, "field 'tvIconGoldGuaranteed'");
		view = finder.findRequiredView(source, R.id.tv_icon_broker_cooperation, "field 'tvIconBrokerCooperation'");
		target.tvIconBrokerCooperation = finder.castView(view, R.id.tv_icon_broker_cooperation, "field 'tvIconBrokerCooperation'");
		view = finder.findRequiredView(source, R.id.tv_icon_hundred_million_investment, "field 'tvIconHundredMillionInvestment'");
		target.tvIconHundredMillionInvestment = finder.castView(view, R.id.tv_icon_hundred_million_investment, "field 'tvIconHundredMillionInvestment'");
	}

	/**
	 * Nulls the same 43 fields in the order bind assigned them, so no field still points at a view
	 * after the call, and reading any of them afterwards gives null.
	 */
	@Override public void unbind(T target) {
		target.tblGoldPotDetail = null;
		target.tvProductTermTag = null;
		target.tvReturnRatePerYear = null;
		target.tvTotalInvestor = null;
		target.tvTotalInvestorUnit = null;
		target.tvInvestmentPeriod = null;
		target.tvInvestmentPeriodUnit = null;
		target.tvCalcRateStartMonth = null;
		target.tvCalcRateStartDate = null;
		target.rlGoldPrice = null;
		target.tvGoldPriceLabel = null;
		target.tvGoldPrice = null;
		target.tvRecommendedReason = null;
		target.tvBullishDetail = null;
		target.tvBearishDetail = null;
		target.tvBullishDetailIndicator = null;
		target.tvBearishDetailIndicator = null;
		target.tvGoldPotProfitCalculationMethodLabel = null;
		target.tvConditionOne = null;
		target.tvConditionTwo = null;
		target.tvGoldPotProfitCalculationMethodOne = null;
		target.flGoldPotProfitCalculationMethodTwo = null;
		target.tvGoldPotProfitCalculationMethodTwo = null;
		target.tvGoldPotProfitCalculationMethodSummary = null;
		target.tvMaxProfitPerYear = null;
		target.tvMediumProfitPerYear = null;
		target.tvNormalProfitPerYear = null;
		target.ivChartForProfit = null;
		target.llProductManual = null;
		target.llCommonQuestionAndAnswers = null;
		target.llPreviousProduct = null;
		target.tvPreviousProducts = null;
		target.tvTimeRemaining = null;
		target.tvBuyBullish = null;
		target.tvBuyBearish = null;
		target.llBuyBullish = null;
		target.llBuyBearish = null;
		target.tvBullishRemainingAmount = null;
		target.tvBearishRemainingAmount = null;
		target.tvIconGuaranteed = null;
		target.tvIconGoldGuaranteed = null;
		target.tvIconBrokerCooperation = null;
		target.tvIconHundredMillionInvestment = null;
	}
}
