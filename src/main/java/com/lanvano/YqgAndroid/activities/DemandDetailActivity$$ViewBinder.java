/*
 * Binds the views of DemandDetailActivity's layout to its annotated fields and click handlers, and
 * releases the field references later. bind looks up each view by resource id in the source, casts
 * it to the field's declared type, stores it on the target, and for clickable views attaches a
 * listener that calls the matching activity method. unbind clears the field references again. bind
 * only finds these views once the activity's content view is set, so it has to run after
 * setContentView.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

/**
 * The type bound T is DemandDetailActivity or a subclass, so every field and handler referenced
 * here must stay non-private and keep its exact name in the activity.
 */
public class DemandDetailActivity$$ViewBinder<T extends DemandDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder,final T target,Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tbl_demand_detail, "field 'tblDemandDetail'");
    target.tblDemandDetail = finder.castView(view, R.id.tbl_demand_detail, "field 'tblDemandDetail'");
    view = finder.findRequiredView(source, R.id.srl_refresh_container, "field 'srlRefreshContainer'");
    target.srlRefreshContainer = finder.castView(view, R.id.srl_refresh_container, "field 'srlRefreshContainer'");
    view = finder.findRequiredView(source, R.id.ll_demand_detail, "field 'llDemandDetail'");
    target.llDemandDetail = finder.castView(view, R.id.ll_demand_detail, "field 'llDemandDetail'");
    view = finder.findRequiredView(source, R.id.ll_scroll_part, "field 'llScrollPart'");
    target.llScrollPart = finder.castView(view, R.id.ll_scroll_part, "field 'llScrollPart'");
    // This view serves as both a field and a click target, so the same looked-up view is cast for
    // the field and then given the listener.
    view = finder.findRequiredView(source, R.id.rl_earning_per_ten_thousand, "field 'rlEarningPerTenThousand' and method 'jumpToDemandReturnListTenThousand'");
    target.rlEarningPerTenThousand = finder.castView(view, R.id.rl_earning_per_ten_thousand, "field 'rlEarningPerTenThousand'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a quick double tap calls the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The anonymous listener holds the final target, so the handler runs on the activity
          // that was bound.
          target.jumpToDemandReturnListTenThousand();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_week_compound_rate, "field 'tvWeekCompoundRate'");
    target.tvWeekCompoundRate = finder.castView(view, R.id.tv_week_compound_rate, "field 'tvWeekCompoundRate'");
    view = finder.findRequiredView(source, R.id.tv_earning_per_ten_thousand, "field 'tvEarningPerTenThousand'");
    target.tvEarningPerTenThousand = finder.castView(view, R.id.tv_earning_per_ten_thousand, "field 'tvEarningPerTenThousand'");
    // The redeem and invest buttons both follow the field-plus-listener pattern; their handlers in
    // the activity decide whether to open another screen.
    view = finder.findRequiredView(source, R.id.tv_redeem, "field 'tvRedeem' and method 'demandRedeem'");
    target.tvRedeem = finder.castView(view, R.id.tv_redeem, "field 'tvRedeem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.demandRedeem();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_invest, "field 'tvInvest' and method 'demandInvest'");
    target.tvInvest = finder.castView(view, R.id.tv_invest, "field 'tvInvest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.demandInvest();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_icon_high_profit, "field 'tvIconHighProfit'");
    target.tvIconHighProfit = finder.castView(view, R.id.tv_icon_high_profit, "field 'tvIconHighProfit'");
    view = finder.findRequiredView(source, R.id.tv_icon_withdraw_freedom, "field 'tvIconWithdrawFreedom'");
    target.tvIconWithdrawFreedom = finder.castView(view, R.id.tv_icon_withdraw_freedom, "field 'tvIconWithdrawFreedom'");
    view = finder.findRequiredView(source, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
    target.tvIconGuaranteed = finder.castView(view, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
    view = finder.findRequiredView(source, R.id.tv_icon_hundred_million_investment, "field 'tvIconHundredMillionInvestment'");
    target.tvIconHundredMillionInvestment = finder.castView(view, R.id.tv_icon_hundred_million_investment, "field 'tvIconHundredMillionInvestment'");
    // Tapping the expander frame calls toggleDemandDetail, which reads and writes the frame's view
    // tag to track its state.
    view = finder.findRequiredView(source, R.id.fl_show_demand_detail, "field 'flShowDemandDetail' and method 'toggleDemandDetail'");
    target.flShowDemandDetail = finder.castView(view, R.id.fl_show_demand_detail, "field 'flShowDemandDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toggleDemandDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_demand_detail, "field 'ivShowDemandDetail'");
    target.ivShowDemandDetail = finder.castView(view, R.id.iv_show_demand_detail, "field 'ivShowDemandDetail'");
    // The plain-layout summary and the account summary below lead to the same return list screen,
    // each with its own start type chosen in the activity.
    view = finder.findRequiredView(source, R.id.ll_non_user_demand_summary, "field 'llNonUserDemandSummary' and method 'jumpToDemandReturnListCompound'");
    target.llNonUserDemandSummary = finder.castView(view, R.id.ll_non_user_demand_summary, "field 'llNonUserDemandSummary'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpToDemandReturnListCompound();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_non_user_today_compound_rate, "field 'tvNonUserTodayCompoundRate'");
    target.tvNonUserTodayCompoundRate = finder.castView(view, R.id.tv_non_user_today_compound_rate, "field 'tvNonUserTodayCompoundRate'");
    view = finder.findRequiredView(source, R.id.ll_non_user_demand_detail, "field 'llNonUserDemandDetail'");
    target.llNonUserDemandDetail = finder.castView(view, R.id.ll_non_user_demand_detail, "field 'llNonUserDemandDetail'");
    view = finder.findRequiredView(source, R.id.tv_non_user_amount_remaining, "field 'tvNonUserAmountRemaining'");
    target.tvNonUserAmountRemaining = finder.castView(view, R.id.tv_non_user_amount_remaining, "field 'tvNonUserAmountRemaining'");
    view = finder.findRequiredView(source, R.id.tv_non_user_amount_sold, "field 'tvNonUserAmountSold'");
    target.tvNonUserAmountSold = finder.castView(view, R.id.tv_non_user_amount_sold, "field 'tvNonUserAmountSold'");
    view = finder.findRequiredView(source, R.id.ll_user_demand_summary, "field 'llUserDemandSummary' and method 'jumpToDemandReturnListSummary'");
    target.llUserDemandSummary = finder.castView(view, R.id.ll_user_demand_summary, "field 'llUserDemandSummary'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpToDemandReturnListSummary();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_yesterday_profit, "field 'tvUserYesterdayProfit'");
    target.tvUserYesterdayProfit = finder.castView(view, R.id.tv_user_yesterday_profit, "field 'tvUserYesterdayProfit'");
    view = finder.findRequiredView(source, R.id.tv_user_amount_hold, "field 'tvUserAmountHold'");
    target.tvUserAmountHold = finder.castView(view, R.id.tv_user_amount_hold, "field 'tvUserAmountHold'");
    view = finder.findRequiredView(source, R.id.ll_user_demand_detail, "field 'llUserDemandDetail'");
    target.llUserDemandDetail = finder.castView(view, R.id.ll_user_demand_detail, "field 'llUserDemandDetail'");
    view = finder.findRequiredView(source, R.id.tv_user_today_compound_rate, "field 'tvUserTodayCompoundRate'");
    target.tvUserTodayCompoundRate = finder.castView(view, R.id.tv_user_today_compound_rate, "field 'tvUserTodayCompoundRate'");
    view = finder.findRequiredView(source, R.id.tv_user_amount_remaining, "field 'tvUserAmountRemaining'");
    target.tvUserAmountRemaining = finder.castView(view, R.id.tv_user_amount_remaining, "field 'tvUserAmountRemaining'");
    view = finder.findRequiredView(source, R.id.tv_user_amount_sold, "field 'tvUserAmountSold'");
    target.tvUserAmountSold = finder.castView(view, R.id.tv_user_amount_sold, "field 'tvUserAmountSold'");
    // vUserLineOne is declared as a plain View, so it is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.v_user_line_one, "field 'vUserLineOne'");
    target.vUserLineOne = view;
    view = finder.findRequiredView(source, R.id.ll_user_demand_detail_top, "field 'llUserDemandDetailTop'");
    target.llUserDemandDetailTop = finder.castView(view, R.id.ll_user_demand_detail_top, "field 'llUserDemandDetailTop'");
    view = finder.findRequiredView(source, R.id.tv_user_return_accumulated, "field 'tvUserReturnAccumulated'");
    target.tvUserReturnAccumulated = finder.castView(view, R.id.tv_user_return_accumulated, "field 'tvUserReturnAccumulated'");
    view = finder.findRequiredView(source, R.id.tv_user_amount_remaining_top, "field 'tvUserAmountRemainingTop'");
    target.tvUserAmountRemainingTop = finder.castView(view, R.id.tv_user_amount_remaining_top, "field 'tvUserAmountRemainingTop'");
    view = finder.findRequiredView(source, R.id.tv_time_to_demand_start, "field 'tvTimeToDemandStart'");
    target.tvTimeToDemandStart = finder.castView(view, R.id.tv_time_to_demand_start, "field 'tvTimeToDemandStart'");
    // The help, manual and FAQ entries are bound only for their clicks; no field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_demand_help, "method 'showDemandHelpDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showDemandHelpDialog();
        }
      });
    // The manual and FAQ listeners open web pages through the activity; the lookups differ only in
    // id and handler.
    view = finder.findRequiredView(source, R.id.ll_product_manual, "method 'jumpProductManual'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpProductManual();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_common_question_and_answers, "method 'jumpProductFaq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpProductFaq();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tblDemandDetail = null;
    target.srlRefreshContainer = null;
    target.llDemandDetail = null;
    target.llScrollPart = null;
    target.rlEarningPerTenThousand = null;
    target.tvWeekCompoundRate = null;
    target.tvEarningPerTenThousand = null;
    target.tvRedeem = null;
    target.tvInvest = null;
    target.tvDescription = null;
    target.tvIconHighProfit = null;
    target.tvIconWithdrawFreedom = null;
    target.tvIconGuaranteed = null;
    target.tvIconHundredMillionInvestment = null;
    target.flShowDemandDetail = null;
    target.ivShowDemandDetail = null;
    target.llNonUserDemandSummary = null;
    target.tvNonUserTodayCompoundRate = null;
    target.llNonUserDemandDetail = null;
    target.tvNonUserAmountRemaining = null;
    target.tvNonUserAmountSold = null;
    target.llUserDemandSummary = null;
    target.tvUserYesterdayProfit = null;
    target.tvUserAmountHold = null;
    target.llUserDemandDetail = null;
    target.tvUserTodayCompoundRate = null;
    target.tvUserAmountRemaining = null;
    target.tvUserAmountSold = null;
    // vUserLineOne is cleared like the others even though it was stored without a cast.
    target.vUserLineOne = null;
    target.llUserDemandDetailTop = null;
    target.tvUserReturnAccumulated = null;
    target.tvUserAmountRemainingTop = null;
    target.tvTimeToDemandStart = null;
  }
}
