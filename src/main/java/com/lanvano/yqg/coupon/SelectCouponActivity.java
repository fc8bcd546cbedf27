/*
 * Lets the user pick a coupon from the session's available list for a pending investment and
 * returns the choice to the caller. onCreate reads the caller's extras, inflates the layout, binds
 * the views and builds a CouponAdapter whose taps come back to onItemSelected. A usable coupon is
 * returned under result code 2001 with the coupon and its id, and the screen finishes 300 ms
 * later. A coupon whose minimum investment isn't met opens a dialog instead, and confirming it
 * returns the coupon the same way. The single menu item returns 2001 with no data and finishes at
 * once.
 */
package com.lanvano.yqg.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.CouponAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.CouponDetail;
import com.lanvano.yqg.models.CouponType;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class SelectCouponActivity extends YqgBaseActivity implements CouponAdapter.OnCouponItemListener {
   private CouponAdapter couponAdapter;
   /**
    * Stays -1 when the caller sends no amount; the reward and cash checks in onItemSelected treat
    * that value differently.
    */
   private long investAmount = -1L;
   private int availableCouponCount = -1;
   /**
    * Read from, and written back under, the same key currentSelectedCouponIndex;
    * returnSelectedCoupon stores the chosen coupon's id there.
    */
   private String selectedCouponIndex;
   @BindView(R.id.rv_coupon)
   RecyclerView rvCoupon;
   @BindView(R.id.tv_no_more)
   TextView tvNoMore;

   /**
    * Must run after setContentView, since ButterKnife looks the views up in the inflated layout.
    * The visibility values 8 and 0 are View.GONE and View.VISIBLE, so the no-more view shows only
    * when the session's coupon list is empty.
    */
   private void bindViews() {
      ButterKnife.bind(this);
      TextView noMoreView = this.tvNoMore;
      byte visibility;
      if (this.userSession.availableCouponList.size() > 0) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      noMoreView.setVisibility(visibility);
   }

   /**
    * Each missing extra leaves its default: null for the index, and -1 for the amount and the
    * count.
    */
   private void readIntentExtras() {
      this.selectedCouponIndex = this.getIntent().getStringExtra("currentSelectedCouponIndex");
      this.investAmount = this.getIntent().getLongExtra("currentInvestAmount", -1L);
      this.availableCouponCount = this.getIntent().getIntExtra("currentAvailableCoupons", -1);
   }

   /**
    * Sets the result only and does not finish; both callers schedule finish themselves after a
    * delay.
    */
   private void returnSelectedCoupon(CouponDetail couponDetail) {
      Intent intent = new Intent();
      intent.putExtra("selectedCouponDetail", couponDetail);
      intent.putExtra("currentSelectedCouponIndex", couponDetail.id);
      this.setResult(2001, intent);
   }

   /**
    * No Intent is attached, so the caller gets result code 2001 with null data, which tells this
    * path apart from a chosen coupon.
    */
   private void returnWithoutCoupon() {
      this.setResult(2001);
      this.finish();
   }

   /**
    * The adapter receives the selected index and the count read in readIntentExtras, so this must
    * run after those are read.
    */
   private void setupCouponList() {
      this.couponAdapter = new CouponAdapter(this, this.userSession.availableCouponList, 0, this.selectedCouponIndex, this.availableCouponCount);
      this.couponAdapter.setListener(this);
      this.rvCoupon.setLayoutManager(new LinearLayoutManager(this));
      this.rvCoupon.setHasFixedSize(true);
      this.rvCoupon.setAdapter(this.couponAdapter);
   }

   /**
    * Builds a title in which only the span from 满 through the number is coloured. For example, a
    * cash coupon with base 1000 yields 该券需投资满1000元才可使用, with 满1000 highlighted. Reward coupons use
    * rewardCouponInvestAmount as the minimum and every other type uses cashCouponBase.
    */
   private void showUnavailableDialog(final int position, final CouponDetail couponDetail) {
      SpannableStringBuilder message = new SpannableStringBuilder();
      message.append("该券需投资");
      int highlightStart = message.length();
      message.append("满");
      Number minimumAmount;
      if (couponDetail.couponType == CouponType.REWARD_COUPON) {
         minimumAmount = couponDetail.rewardCouponInvestAmount;
      } else {
         minimumAmount = couponDetail.cashCouponBase;
      }

      // intValue drops any fraction, so a minimum of 999.5 shows as 999.
      message.append(String.valueOf(minimumAmount.intValue()));
      int highlightEnd = message.length();
      message.append("元才可使用");
      ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.navy_blue15));
      // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the span stays
      // uncoloured.
      message.setSpan(span, highlightStart, highlightEnd, 33);
      (new ConfirmDialog.Builder(this)).setTitle(message).setContent("自动增加投资金额并使用此券?").setCancelText("暂不使用").setConfirmText("增加金额").setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
         @Override
         public void confirmClick(ConfirmDialog dialog) {
            MobclickAgent.onEvent(SelectCouponActivity.this, "coupon_dialog_btn_use", SelectCouponActivity.this.getLoginState());
            // Redraws the tapped row with payload true. The result is then set, the dialog closes
            // at once, and the activity finishes 300 ms later.
            SelectCouponActivity.this.couponAdapter.notifyItemChanged(position, true);
            SelectCouponActivity.this.returnSelectedCoupon(couponDetail);
            (new Handler()).postDelayed(new Runnable() {
               @Override
               public void run() {
                  SelectCouponActivity.this.finish();
               }
            }, 300L);
            dialog.dismiss();
         }
      }).setCancelListener(new ConfirmDialog.CancelClickListener() {
         @Override
         public void cancelClick(ConfirmDialog dialog) {
            MobclickAgent.onEvent(SelectCouponActivity.this, "coupon_dialog_btn_cancel", SelectCouponActivity.this.getLoginState());
            dialog.dismiss();
         }
      }).build().show();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Extras are read before setupCouponList needs them, and setContentView comes before
      // bindViews so the bound views exist.
      super.onCreate(savedInstanceState);
      this.readIntentExtras();
      this.setContentView(R.layout.layout_select_coupon);
      this.bindViews();
      this.setupCouponList();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Renames the first item of the shared title menu, if it has any items;
      // onOptionsItemSelected handles it through the id it_title.
      this.getMenuInflater().inflate(R.menu.menu_title, menu);
      if (menu.size() > 0) {
         menu.getItem(0).setTitle("不使用");
      }

      return true;
   }

   @Override
   public void onItemSelected(int position, CouponDetail couponDetail) {
      // A coupon whose minimum investment isn't met offers to raise the amount instead.
      if (couponDetail.couponType == CouponType.REWARD_COUPON) {
         // Reward coupons are always checked, so an amount of -1 (none sent) falls below any
         // non-negative minimum and opens the dialog. For example, an amount of 500 against a
         // minimum of 1000 opens it.
         if (this.investAmount < couponDetail.rewardCouponInvestAmount.longValue()) {
            MobclickAgent.onEvent(this, "coupon_btn_unavailable", this.getLoginState());
            this.showUnavailableDialog(position, couponDetail);
            return;
         }
      } else {
         // Cash coupons are checked only when the amount is positive. An amount of 0 or -1 skips
         // the check, so with a base of 1000 the coupon is returned directly.
         long currentAmount = this.investAmount;
         if (currentAmount > 0L && currentAmount < couponDetail.cashCouponBase.longValue()) {
            MobclickAgent.onEvent(this, "coupon_btn_unavailable", this.getLoginState());
            this.showUnavailableDialog(position, couponDetail);
            return;
         }
      }

      // This is reached when the minimum is met or skipped; the result is set now and the activity
      // finishes after 300 ms.
      MobclickAgent.onEvent(this, "coupon_btn_available", this.getLoginState());
      this.returnSelectedCoupon(couponDetail);
      (new Handler()).postDelayed(new Runnable() {
         @Override
         public void run() {
            SelectCouponActivity.this.finish();
         }
      }, 300L);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Only the it_title item is handled here; every other item goes to the superclass.
      if (item.getItemId() != R.id.it_title) {
         return super.onOptionsItemSelected(item);
      } else {
         MobclickAgent.onEvent(this, "lend_withoutcoupon", this.getLoginState());
         this.returnWithoutCoupon();
         return true;
      }
   }
}
