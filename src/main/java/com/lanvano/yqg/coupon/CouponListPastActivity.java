/*
 * Shows past coupons in a two-tab pager: the first tab lists consumed coupons and the second lists
 * expired ones. The parent's setupViews hook hands off to setupPages. setupPages builds one
 * CouponListFragment per status, passes each a Bundle with the status and a past-list flag, and
 * adds both to a lazily created pager adapter. It then attaches that adapter to the ViewPager and
 * links the TabLayout to it, so tab titles come from the adapter's pages.
 */
package com.lanvano.yqg.coupon;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.bananalibrary.common.SimpleFragmentPagerAdapter;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.CouponStatus;

import java.io.Serializable;

public final class CouponListPastActivity extends CouponListActivity {
   /**
    * The adapter is built once, on the first getValue call, and later calls return that same
    * instance. This lets both setupPages calls to getPagerAdapter, and the setAdapter call, share
    * one adapter that already holds the added pages.
    */
   private final Lazy pagerAdapterLazy = LazyKt.lazy((Function0)(new PagerAdapterInitializer()));

   // Creates the pager adapter on first use.
   private final class PagerAdapterInitializer extends Lambda implements Function0 {
      /**
       * The 0 passed to Lambda is the arity, matching Function0's zero arguments.
       */
      PagerAdapterInitializer() {
         super(0);
      }

      public final SimpleFragmentPagerAdapter createPagerAdapter() {
         return new SimpleFragmentPagerAdapter(CouponListPastActivity.this.getSupportFragmentManager());
      }

      /**
       * Lazy calls this once to produce its value; it returns the adapter as a plain Object.
       */
      @Override
      public Object invoke() {
         return this.createPagerAdapter();
      }
   }

   /**
    * The cast holds because the lazy initializer returns only a SimpleFragmentPagerAdapter.
    */
   private final SimpleFragmentPagerAdapter getPagerAdapter() {
      return (SimpleFragmentPagerAdapter)this.pagerAdapterLazy.getValue();
   }

   @Override
   protected void setupViews() {
      this.setupPages();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.layout_coupon_list_past;
   }

   /**
    * Both pages are added before the adapter is set on the ViewPager and before the tabs are
    * linked, so the tabs come out in add order: consumed first, then expired.
    */
   private final void setupPages() {
      CouponListFragment fragment = CouponListFragment.Companion.newInstance();
      Bundle bundle = new Bundle();
      // The status and the isPastCouponList flag reach the fragment only through its arguments
      // Bundle.
      bundle.putSerializable("couponStatus", (Serializable)CouponStatus.CONSUMED);
      bundle.putBoolean("isPastCouponList", true);
      fragment.setArguments(bundle);
      this.getPagerAdapter().addPage((Fragment)fragment, "已使用");
      // A new fragment and a new Bundle are made here, because the first fragment keeps its Bundle
      // as its arguments and reusing it would change that page's status too.
      fragment = CouponListFragment.Companion.newInstance();
      bundle = new Bundle();
      bundle.putSerializable("couponStatus", (Serializable)CouponStatus.EXPIRED);
      bundle.putBoolean("isPastCouponList", true);
      fragment.setArguments(bundle);
      this.getPagerAdapter().addPage((Fragment)fragment, "已过期");
      ((ViewPager)this.findViewById(R.id.viewpager)).setAdapter((PagerAdapter)this.getPagerAdapter());
      ((TabLayout)this.findViewById(R.id.tabPastCoupon)).setupWithViewPager((ViewPager)this.findViewById(R.id.viewpager));
      ((TabLayout)this.findViewById(R.id.tabPastCoupon)).setTabIndicatorFullWidth(false);
   }
}
