/*
 * Binds the recharge screen's tab strip, pager and border view by id onto a YZTRechargeActivity,
 * and unbind() clears them again. Any missing id throws during binding, and a second unbind()
 * throws.
 */
package com.lanvano.yqg.trade;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.yqg.R;

public class YZTRechargeActivity_ViewBinding implements Unbinder {
  private YZTRechargeActivity target;

  public YZTRechargeActivity_ViewBinding(YZTRechargeActivity target, View source) {
    this.target = target;

    target.tabRecharge = Utils.findRequiredViewAsType(source, R.id.tab_recharge, "field 'tabRecharge'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.viewBorder = Utils.findRequiredView(source, R.id.view_border, "field 'viewBorder'");
  }

  @Override
  public void unbind() {
    YZTRechargeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRecharge = null;
    target.viewpager = null;
    target.viewBorder = null;
  }
}
