/*
 * Connects AssetFragment to its inflated layout. bind looks up each view by resource id, stores
 * nine of them in the fragment's fields, and attaches click listeners that forward to five
 * fragment methods. unbind clears the same nine fields. The fragment reaches this code through
 * ButterKnife.bind in initViews and ButterKnife.unbind in onDestroyView, so the fields hold views
 * only between those two calls.
 */
package com.lanvano.YqgAndroid.fragments;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class AssetFragment$$ViewBinder<T extends AssetFragment> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these ids, bind throws and
   * the quoted field or method text names what was missing. castView casts to the declared field
   * type, so an id that points at the wrong kind of widget also fails here rather than later.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The trade-detail row is both a field and a click target, so one lookup serves both the
    // assignment and the listener.
    view = finder.findRequiredView(source, R.id.rl_trade_detail, "field 'rlTradeDetail' and method 'jumpToTradeDetail'");
    target.rlTradeDetail = finder.castView(view, R.id.rl_trade_detail, "field 'rlTradeDetail'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.jumpToTradeDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.srl_refresh_container, "field 'srlRefreshContainer'");
    target.srlRefreshContainer = finder.castView(view, R.id.srl_refresh_container, "field 'srlRefreshContainer'");
    view = finder.findRequiredView(source, R.id.tv_total_asset_value, "field 'tvTotalAssetValue'");
    target.tvTotalAssetValue = finder.castView(view, R.id.tv_total_asset_value, "field 'tvTotalAssetValue'");
    view = finder.findRequiredView(source, R.id.tv_total_asset_label, "field 'tvTotalAssetLabel'");
    target.tvTotalAssetLabel = finder.castView(view, R.id.tv_total_asset_label, "field 'tvTotalAssetLabel'");
    view = finder.findRequiredView(source, R.id.tv_total_benefit_value, "field 'tvTotalBenefitValue'");
    target.tvTotalBenefitValue = finder.castView(view, R.id.tv_total_benefit_value, "field 'tvTotalBenefitValue'");
    view = finder.findRequiredView(source, R.id.tv_waiting_calculate_rate, "field 'tvWaitingCalculateRate'");
    target.tvWaitingCalculateRate = finder.castView(view, R.id.tv_waiting_calculate_rate, "field 'tvWaitingCalculateRate'");
    view = finder.findRequiredView(source, R.id.tv_available_amount, "field 'tvAvailableAmount'");
    target.tvAvailableAmount = finder.castView(view, R.id.tv_available_amount, "field 'tvAvailableAmount'");
    view = finder.findRequiredView(source, R.id.tv_coupon_count, "field 'tvCouponCount'");
    target.tvCouponCount = finder.castView(view, R.id.tv_coupon_count, "field 'tvCouponCount'");
    view = finder.findRequiredView(source, R.id.rv_product_asset_hold, "field 'rvProductAssetHold'");
    target.rvProductAssetHold = finder.castView(view, R.id.rv_product_asset_hold, "field 'rvProductAssetHold'");
    // The four views from here on are only click targets and no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "method 'withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.withdraw();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_coupon_list, "method 'jumpToCouponList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.jumpToCouponList();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_customer_service_tel, "method 'showCallCustomerServiceTelAlertDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showCallCustomerServiceTelAlertDialog();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.rlTradeDetail = null;
    target.srlRefreshContainer = null;
    target.tvTotalAssetValue = null;
    target.tvTotalAssetLabel = null;
    target.tvTotalBenefitValue = null;
    target.tvWaitingCalculateRate = null;
    target.tvAvailableAmount = null;
    target.tvCouponCount = null;
    target.rvProductAssetHold = null;
  }
}
