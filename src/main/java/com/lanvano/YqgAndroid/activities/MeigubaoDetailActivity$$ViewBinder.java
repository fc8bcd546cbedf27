/*
 * Connects MeigubaoDetailActivity's @Bind fields and its @OnClick method to the inflated layout.
 * bind looks each view up by id as a required view, casts it to the field's type and stores it on
 * the target. It also attaches a debouncing click listener to the invest button that calls
 * investImmediately. unbind clears every view reference so the activity no longer holds the views.
 * The description strings name the field, and for the invest button the method too, for the
 * lookup's failure message.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;
import android.widget.TextView;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.BarChart;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

/**
 * T is bounded to MeigubaoDetailActivity so the binder can write that activity's package-visible
 * view fields directly.
 */
public class MeigubaoDetailActivity$$ViewBinder<T extends MeigubaoDetailActivity> implements ViewBinder<T>
{
  @Override
  public void bind(Finder finder, final T target, Object source)
  {
    target.bcPreviousFiveDurationBenefit = ((BarChart)finder.castView((View)finder.findRequiredView(source, R.id.bc_previous_five_duration_benefit, "field 'bcPreviousFiveDurationBenefit'"), R.id.bc_previous_five_duration_benefit, "field 'bcPreviousFiveDurationBenefit'"));
    target.tblMeigubaoDetail = ((TitleBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.tbl_meigubao_detail, "field 'tblMeigubaoDetail'"), R.id.tbl_meigubao_detail, "field 'tblMeigubaoDetail'"));
    // The invest button is looked up once and that same View serves both the field and the click
    // listener, which is why the description names both.
    View view = (View)finder.findRequiredView(source, R.id.tv_invest_immediately, "field 'tvInvestImmediately' and method 'investImmediately'");
    target.tvInvestImmediately = ((TextView)finder.castView(view, R.id.tv_invest_immediately, "field 'tvInvestImmediately'"));
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // reach investImmediately twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // target is declared final in bind so this anonymous listener can capture it.
        target.investImmediately();
      }
    });
    // The remaining text views need no listener and follow the same find, cast and assign pattern;
    // a missing id or a wrong view type stops the whole bind.
    target.tvLastReturnRate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_last_return_rate, "field 'tvLastReturnRate'"), R.id.tv_last_return_rate, "field 'tvLastReturnRate'"));
    target.tvCurrentStockPrice = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_current_stock_price, "field 'tvCurrentStockPrice'"), R.id.tv_current_stock_price, "field 'tvCurrentStockPrice'"));
    target.tvTotalInvestAmount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_total_invest_amount, "field 'tvTotalInvestAmount'"), R.id.tv_total_invest_amount, "field 'tvTotalInvestAmount'"));
    target.tvTotalInvestor = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_total_investor, "field 'tvTotalInvestor'"), R.id.tv_total_investor, "field 'tvTotalInvestor'"));
    target.tvMinInvestAmount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_min_invest_amount, "field 'tvMinInvestAmount'"), R.id.tv_min_invest_amount, "field 'tvMinInvestAmount'"));
    target.tvMaxInvestAmount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_max_invest_amount, "field 'tvMaxInvestAmount'"), R.id.tv_max_invest_amount, "field 'tvMaxInvestAmount'"));
    target.tvRecommendedReason = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_recommended_reason, "field 'tvRecommendedReason'"), R.id.tv_recommended_reason, "field 'tvRecommendedReason'"));
    target.tvStockRiseExplain = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_stock_rise_explain, "field 'tvStockRiseExplain'"), R.id.tv_stock_rise_explain, "field 'tvStockRiseExplain'"));
    target.tvInvestRecord = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_invest_record, "field 'tvInvestRecord'"), R.id.tv_invest_record, "field 'tvInvestRecord'"));
    target.tvStockInformation = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_stock_information, "field 'tvStockInformation'"), R.id.tv_stock_information, "field 'tvStockInformation'"));
    target.tvLockPeriodLabel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_lock_period_label, "field 'tvLockPeriodLabel'"), R.id.tv_lock_period_label, "field 'tvLockPeriodLabel'"));
  }

  @Override
  public void unbind(T target)
  {
    // unbind nulls the same fourteen fields that bind assigns; the click listener set in bind
    // stays attached to the button view.
    target.bcPreviousFiveDurationBenefit = null;
    target.tblMeigubaoDetail = null;
    target.tvInvestImmediately = null;
    target.tvLastReturnRate = null;
    target.tvCurrentStockPrice = null;
    target.tvTotalInvestAmount = null;
    target.tvTotalInvestor = null;
    target.tvMinInvestAmount = null;
    target.tvMaxInvestAmount = null;
    target.tvRecommendedReason = null;
    target.tvStockRiseExplain = null;
    target.tvInvestRecord = null;
    target.tvStockInformation = null;
    target.tvLockPeriodLabel = null;
  }
}
