/*
 * Base screen for coupon lists that fixes the creation order and adds an instructions entry to the
 * toolbar. Subclasses supply the layout id, which is set first, and then setupViews, which runs
 * after it so their view lookups resolve. Choosing the menu item logs an analytics event and opens
 * CouponInstructionsActivity.
 */
package com.lanvano.yqg.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.utilities.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

public abstract class CouponListActivity extends YqgBaseActivity {

    /**
     * getLayoutId is read before setupViews runs, so subclasses can look up views inside
     * setupViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    /**
     * The Kotlin null check fails fast if the menu is null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_title, menu);
        // Only the first inflated item gets the instruction icon; an empty menu is left unchanged.
        if (menu.size() > 0) {
            menu.getItem(0).setIcon(R.drawable.icon_use_instruction);
        }
        return true;
    }


    /**
     * Any item other than it_title falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() != R.id.it_title) {
            return super.onOptionsItemSelected(item);
        }
        Context context = (Context) this;
        // The event carries the current login state as its attributes.
        MobclickAgent.onEvent(context, "coupon_intro", getLoginState());
        ActivityNavigator.INSTANCE.start(context, CouponInstructionsActivity.class, new Pair[0]);
        return true;
    }
}
