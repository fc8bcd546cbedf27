/*
 * Base screen for coupon lists. onCreate sets the layout id that a subclass returns from
 * lockScreenIfNeeded and then calls its initContent. A title-bar menu item logs an analytics event
 * and opens CouponInstructionsActivity.
 */
package com.lanvano.yqg.yqg.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import kotlin.Pair;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.utilities.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

public abstract class CouponListActivity extends YqgBaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The abstract method's return value is used as the layout resource id, so subclasses must
    // return a valid layout.
    setContentView(lockScreenIfNeeded());

    initContent();
  }

  protected abstract void initContent();


  @Override protected void onResume() {
    super.onResume();
  }

  protected abstract int lockScreenIfNeeded();

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_title, menu);
    // Only the first inflated item gets the instructions icon; an empty menu is left as it is.
    if (menu.size() > 0) {
      menu.getItem(0).setIcon(R.drawable.icon_use_instruction);
    }
    return true;
  }

  // 使用说明按钮
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean b = false;
    switch (item.getItemId()) {
      case R.id.it_title:
        MobclickAgent.onEvent(this,"coupon_intro",getUserStatus());
        ActivityNavigator.startActivity(this, CouponInstructionsActivity.class, new Pair[0]);
        b = true;
        break;
      default:
        b = super.onOptionsItemSelected(item);
    }

    return b;
  }
}
