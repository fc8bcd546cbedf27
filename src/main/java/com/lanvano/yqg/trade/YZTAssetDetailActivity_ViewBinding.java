/*
 * Binds the asset-detail screen's views to fields of a YZTAssetDetailActivity and sends clicks on
 * eight of those views to its handler methods. The constructor looks up each view by id under a
 * source view, casts it to the field's type and stores it on the target. For the clickable views
 * it also keeps the view in a private field and attaches a debouncing listener that calls the
 * matching target method. unbind() is meant to run once after the constructor: it nulls every
 * bound field on the target and detaches all eight listeners, and a second call throws.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class YZTAssetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value here marks the bindings as already released.
   */
  private YZTAssetDetailActivity target;

  /**
   * Views that carry click listeners are kept here, apart from the target's fields, so unbind()
   * can still remove their listeners after it has nulled the target's references.
   */
  private View productNameView;

  private View electAccountManagerView;

  private View argumentView;

  private View customerServiceView;

  private View getOutView;

  private View justLookView;

  private View expectedRateTipsView;

  private View couponTipsView;

  /**
   * source must be the root of a subtree that holds every id below. Any id that is missing makes
   * the lookup throw, and the quoted description string is used in that error, so the layout has
   * to contain all of these views.
   */
  public YZTAssetDetailActivity_ViewBinding(YZTAssetDetailActivity target, View source) {
    this.target = target;

    target.ivProdComLogo = Utils.findRequiredViewAsType(source, R.id.iv_prod_logo, "field 'ivProdComLogo'", ImageView.class);
    View view;
    // The view is fetched as a plain View first because it serves as both the field value and the
    // click source; castView then checks it against TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName' and method 'jumpToProductDetail'");
    target.tvProductName = Utils.castView(view, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    productNameView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not call
    // jumpToProductDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToProductDetail();
      }
    });
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.llEaringCalculate = Utils.findRequiredViewAsType(source, R.id.ll_earig_calcuate, "field 'llEaringCalculate'", LinearLayout.class);
    target.llEaringRedeem = Utils.findRequiredViewAsType(source, R.id.ll_earing_redeem, "field 'llEaringRedeem'", LinearLayout.class);
    target.tvAmountLebel = Utils.findRequiredViewAsType(source, R.id.tv_amount_lebel, "field 'tvAmountLebel'", TextView.class);
    target.tvInvestAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_amount, "field 'tvInvestAmount'", TextView.class);
    target.tvEarings = Utils.findRequiredViewAsType(source, R.id.tv_earings, "field 'tvEarings'", TextView.class);
    target.tvExpectedRate = Utils.findRequiredViewAsType(source, R.id.tv_expected_rate, "field 'tvExpectedRate'", TextView.class);
    target.tvRedeemAmount = Utils.findRequiredViewAsType(source, R.id.tv_redeem_amount, "field 'tvRedeemAmount'", TextView.class);
    target.tvRedeemReturn = Utils.findRequiredViewAsType(source, R.id.tv_redeem_return, "field 'tvRedeemReturn'", TextView.class);
    target.itemCurrentStatus = Utils.findRequiredViewAsType(source, R.id.item_current_status, "field 'itemCurrentStatus'", YqgCommonItemView.class);
    target.itemInvestDate = Utils.findRequiredViewAsType(source, R.id.item_invest_date, "field 'itemInvestDate'", YqgCommonItemView.class);
    target.itemStartCalculateDate = Utils.findRequiredViewAsType(source, R.id.item_start_calculate_date, "field 'itemStartCalculateDate'", YqgCommonItemView.class);
    target.itemExpectedReturnDate = Utils.findRequiredViewAsType(source, R.id.item_expected_return_date, "field 'itemExpectedReturnDate'", YqgCommonItemView.class);
    target.itemReturnType = Utils.findRequiredViewAsType(source, R.id.item_return_type, "field 'itemReturnType'", YqgCommonItemView.class);
    target.itemHasRedeem = Utils.findRequiredViewAsType(source, R.id.item_has_redeem, "field 'itemHasRedeem'", YqgCommonItemView.class);
    view = Utils.findRequiredView(source, R.id.item_elect_account_manager, "field 'itemElectAccountManager' and method 'jumpToBankElecAccountManager'");
    target.itemElectAccountManager = Utils.castView(view, R.id.item_elect_account_manager, "field 'itemElectAccountManager'", YqgCommonItemView.class);
    electAccountManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToBankElecAccountManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_argument, "field 'itemArgument' and method 'openArgment'");
    target.itemArgument = Utils.castView(view, R.id.item_argument, "field 'itemArgument'", YqgCommonItemView.class);
    argumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openArgment();
      }
    });
    // Border views are bound with findRequiredView and no type argument, so no cast check is made
    // on them.
    target.viewArgumentBorder = Utils.findRequiredView(source, R.id.view_argument_border, "field 'viewArgumentBorder'");
    view = Utils.findRequiredView(source, R.id.item_customer_service, "field 'itemCustomerService' and method 'online'");
    target.itemCustomerService = Utils.castView(view, R.id.item_customer_service, "field 'itemCustomerService'", YqgCommonItemView.class);
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.online();
      }
    });
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'tvCouponLabel'", TextView.class);
    target.itemAddRate = Utils.findRequiredViewAsType(source, R.id.item_add_rate, "field 'itemAddRate'", YqgCommonItemView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_out, "field 'tvGetOut' and method 'getOut'");
    target.tvGetOut = Utils.castView(view, R.id.tv_get_out, "field 'tvGetOut'", TextView.class);
    getOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_just_look, "field 'tvJustLook' and method 'justLook'");
    target.tvJustLook = Utils.castView(view, R.id.tv_just_look, "field 'tvJustLook'", TextView.class);
    justLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.justLook();
      }
    });
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.viewBorder = Utils.findRequiredView(source, R.id.view_border, "field 'viewBorder'");
    target.viewRedeemBorder = Utils.findRequiredView(source, R.id.view_border_redeem, "field 'viewRedeemBorder'");
    target.tvExpectedRateTip = Utils.findRequiredViewAsType(source, R.id.tv_expected_rate_tip, "field 'tvExpectedRateTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_expected_rate_tips, "field 'ivExpectedRateTips' and method 'showExpectedRateTips'");
    target.ivExpectedRateTips = Utils.castView(view, R.id.iv_expected_rate_tips, "field 'ivExpectedRateTips'", ImageView.class);
    expectedRateTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExpectedRateTips();
      }
    });
    target.itemNextInterestDate = Utils.findRequiredViewAsType(source, R.id.item_next_interest_date, "field 'itemNextInterestDate'", YqgCommonItemView.class);
    target.viewNextInterestBorder = Utils.findRequiredView(source, R.id.view_next_interest_border, "field 'viewNextInterestBorder'");
    target.viewBankOrderNoBorder = Utils.findRequiredView(source, R.id.view_bank_order_no_border, "field 'viewBankOrderNoBorder'");
    target.itemBankOrderNo = Utils.findRequiredViewAsType(source, R.id.item_bank_order_no, "field 'itemBankOrderNo'", YqgCommonItemView.class);
    // iv_coupon_tips has no field on the target. It is looked up only to attach the click handler,
    // and couponTipsView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_coupon_tips, "method 'showCouponTipsDialog'");
    couponTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCouponTipsDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the method keep using the target after this.target is cleared, which is
    // what makes a repeated call fail fast with the exception below.
    YZTAssetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to every view bound in the constructor, the click views
    // included.
    target.ivProdComLogo = null;
    target.tvProductName = null;
    target.llAmount = null;
    target.llEaringCalculate = null;
    target.llEaringRedeem = null;
    target.tvAmountLebel = null;
    target.tvInvestAmount = null;
    target.tvEarings = null;
    target.tvExpectedRate = null;
    target.tvRedeemAmount = null;
    target.tvRedeemReturn = null;
    target.itemCurrentStatus = null;
    target.itemInvestDate = null;
    target.itemStartCalculateDate = null;
    target.itemExpectedReturnDate = null;
    target.itemReturnType = null;
    target.itemHasRedeem = null;
    target.itemElectAccountManager = null;
    target.itemArgument = null;
    target.viewArgumentBorder = null;
    target.itemCustomerService = null;
    target.clCoupon = null;
    target.tvCouponLabel = null;
    target.itemAddRate = null;
    target.tvGetOut = null;
    target.tvJustLook = null;
    target.clBottom = null;
    target.viewBorder = null;
    target.viewRedeemBorder = null;
    target.tvExpectedRateTip = null;
    target.ivExpectedRateTips = null;
    target.itemNextInterestDate = null;
    target.viewNextInterestBorder = null;
    target.viewBankOrderNoBorder = null;
    target.itemBankOrderNo = null;

    // Listeners are removed from the views themselves; otherwise each view would still call into
    // the target after unbinding. The constructor set all eight, so none of these fields is null
    // on a first call.
    productNameView.setOnClickListener(null);
    productNameView = null;
    electAccountManagerView.setOnClickListener(null);
    electAccountManagerView = null;
    argumentView.setOnClickListener(null);
    argumentView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    getOutView.setOnClickListener(null);
    getOutView = null;
    justLookView.setOnClickListener(null);
    justLookView = null;
    expectedRateTipsView.setOnClickListener(null);
    expectedRateTipsView = null;
    couponTipsView.setOnClickListener(null);
    couponTipsView = null;
  }
}
