/*
 * Fills the thirteen view fields of the gold pot card holder from its item view, and nulls them
 * again on unbind. ButterKnife.bind in the holder's constructor reaches bind, so every field is
 * set before ActivityHelper.initIconViews or onBindViewHolder reads it. Each pair of lines looks
 * up a required view by ID, then casts it to the field's declared type. The quoted field name is
 * passed so that any error message names the field.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapter$FeaturedGoldPotViewHolder$$ViewBinder<T extends HomeCardAdapter.FeaturedGoldPotViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gold_pot_type, "field 'tvGoldPotType'");
    target.tvGoldPotType = finder.castView(view, R.id.tv_gold_pot_type, "field 'tvGoldPotType'");
    view = finder.findRequiredView(source, R.id.tv_gold_pot_type_mirror, "field 'tvGoldPotTypeMirror'");
    target.tvGoldPotTypeMirror = finder.castView(view, R.id.tv_gold_pot_type_mirror, "field 'tvGoldPotTypeMirror'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_period, "field 'tvPeriod'");
    target.tvPeriod = finder.castView(view, R.id.tv_period, "field 'tvPeriod'");
    // The newbie plan binder also looks up this ID. Each binder searches only its own holder's
    // item view, so the shared ID does not mix them up.
    view = finder.findRequiredView(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    target.tvReturnRatePerYear = finder.castView(view, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    view = finder.findRequiredView(source, R.id.tv_buy_bullish, "field 'tvBuyBullish'");
    target.tvBuyBullish = finder.castView(view, R.id.tv_buy_bullish, "field 'tvBuyBullish'");
    view = finder.findRequiredView(source, R.id.tv_buy_bearish, "field 'tvBuyBearish'");
    target.tvBuyBearish = finder.castView(view, R.id.tv_buy_bearish, "field 'tvBuyBearish'");
    view = finder.findRequiredView(source, R.id.tv_bullish_total_investor, "field 'tvBullishTotalInvestor'");
    target.tvBullishTotalInvestor = finder.castView(view, R.id.tv_bullish_total_investor, "field 'tvBullishTotalInvestor'");
    view = finder.findRequiredView(source, R.id.tv_bearish_total_investor, "field 'tvBearishTotalInvestor'");
    target.tvBearishTotalInvestor = finder.castView(view, R.id.tv_bearish_total_investor, "field 'tvBearishTotalInvestor'");
    // The four icon fields from here on are the @IconView fields that initIconViews prepares after
    // binding.
    view = finder.findRequiredView(source, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
    target.tvIconGuaranteed = finder.castView(view, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
    view = finder.findRequiredView(source, R.id.tv_icon_gold_guaranteed, "field 'tvIconGoldGuaranteed'");
    target.tvIconGoldGuaranteed = finder.castView(view, R.id.tv_icon_gold_guaranteed, "field 'tvIconGoldGuaranteed'");
    view = finder.findRequiredView(source, R.id.tv_icon_broker_cooperation, "field 'tvIconBrokerCooperation'");
    target.tvIconBrokerCooperation = finder.castView(view, R.id.tv_icon_broker_cooperation, "field 'tvIconBrokerCooperation'");
    view = finder.findRequiredView(source, R.id.tv_icon_hundred_million_investment, "field 'tvIconHundredMillionInvestment'");
    target.tvIconHundredMillionInvestment = finder.castView(view, R.id.tv_icon_hundred_million_investment, "field 'tvIconHundredMillionInvestment'");
  }

  @Override
  public void unbind(T target) {
    target.tvGoldPotType = null;
    target.tvGoldPotTypeMirror = null;
    target.tvSubTitle = null;
    target.tvPeriod = null;
    target.tvReturnRatePerYear = null;
    target.tvBuyBullish = null;
    target.tvBuyBearish = null;
    target.tvBullishTotalInvestor = null;
    target.tvBearishTotalInvestor = null;
    target.tvIconGuaranteed = null;
    target.tvIconGoldGuaranteed = null;
    target.tvIconBrokerCooperation = null;
    target.tvIconHundredMillionInvestment = null;
  }
}
