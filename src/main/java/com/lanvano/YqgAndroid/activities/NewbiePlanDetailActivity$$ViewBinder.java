/*
 * Binds the detail screen's widgets into the annotated activity. bind looks up each required view
 * by resource id, casts it into the matching target field and attaches a click handler to the
 * invest button. unbind clears every field that bind set. bind needs the target's layout already
 * in place, because every lookup is required.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class NewbiePlanDetailActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.NewbiePlanDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is absent, and castView
   * throws when the view's type does not match the field. A layout missing any of these seven ids
   * therefore cannot be bound.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbl_newbie_plan_detail, "field 'tblNewbiePlanDetail'");
    target.tblNewbiePlanDetail = finder.castView(view, R.id.tbl_newbie_plan_detail, "field 'tblNewbiePlanDetail'");
    view = finder.findRequiredView(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    target.tvReturnRatePerYear = finder.castView(view, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    view = finder.findRequiredView(source, R.id.tv_most_invest_amount, "field 'tvMostInvestAmount'");
    target.tvMostInvestAmount = finder.castView(view, R.id.tv_most_invest_amount, "field 'tvMostInvestAmount'");
    view = finder.findRequiredView(source, R.id.tv_total_investor_summary, "field 'tvTotalInvestorSummary'");
    target.tvTotalInvestorSummary = finder.castView(view, R.id.tv_total_investor_summary, "field 'tvTotalInvestorSummary'");
    view = finder.findRequiredView(source, R.id.tv_lock_in_period, "field 'tvLockInPeriod'");
    target.tvLockInPeriod = finder.castView(view, R.id.tv_lock_in_period, "field 'tvLockInPeriod'");
    view = finder.findRequiredView(source, R.id.tv_newbie_plan_intro, "field 'tvNewbiePlanIntro'");
    target.tvNewbiePlanIntro = finder.castView(view, R.id.tv_newbie_plan_intro, "field 'tvNewbiePlanIntro'");
    view = finder.findRequiredView(source, R.id.tv_invest_immediately, "field 'tvInvestImmediately' and method 'jumpToInvest'");
    target.tvInvestImmediately = finder.castView(view, R.id.tv_invest_immediately, "field 'tvInvestImmediately'");
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap does not call jumpToInvest twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToInvest();
      }
    });
  }

  /**
   * Nulls the same seven fields so the target stops holding the views; the click listener stays
   * attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.tblNewbiePlanDetail = null;
    target.tvReturnRatePerYear = null;
    target.tvMostInvestAmount = null;
    target.tvTotalInvestorSummary = null;
    target.tvLockInPeriod = null;
    target.tvNewbiePlanIntro = null;
    target.tvInvestImmediately = null;
  }
}
