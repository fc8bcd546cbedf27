/*
 * Binds RechargeActivity's tab layout and view pager fields to views found by id under the given
 * root view, and unbind clears them again. A second unbind throws, because the first call drops
 * the target.
 */
package com.lanvano.yqg.yqg.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.yqg.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type.
    target.tabRecharge = Utils.findRequiredViewAsType(source, R.id.tab_recharge, "field 'tabRecharge'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRecharge = null;
    target.viewpager = null;
  }
}
