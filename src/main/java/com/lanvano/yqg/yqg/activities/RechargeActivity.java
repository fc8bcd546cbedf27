/*
 * Builds a recharge screen whose tabs come from the recharge categories in appSettings: each
 * category becomes either a native shortcut recharge page or a web page, and one pager adapter
 * holds them all, linked to a TabLayout. Intent extras give the preset amount and the first tab,
 * and they must be read before initTabs uses them. After layout, tab margins are reset through
 * reflection on the TabLayout's inner indicator strip. The screen also handles the back key and a
 * customer service menu item.
 */
package com.lanvano.yqg.yqg.activities;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.yqg.adapters.SimpleFragmentPagerAdapter;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.yqg.fragments.ShortcutRechargeFragment;
import com.lanvano.yqg.web.WebPageFragment;
import com.lanvano.yqg.yqg.models.response.RechargeCategoryResponse;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class RechargeActivity extends YqgBaseActivity {

    @BindView(R.id.tab_recharge)
    TabLayout tabRecharge;

    @BindView(com.lanvano.YqgAndroid.R.id.viewpager)
    ViewPager viewpager;

    private WebPageFragment webPageFragment;
    /**
     * Each of these two fields keeps only the last fragment of its kind that initTabs created.
     */
    private ShortcutRechargeFragment shortcutRechargeFragment;  //快捷

    /**
     * Preset amount given to every shortcut fragment; it stays 0 when the intent has no
     * "needRechargeAmount" extra.
     */
    private long needRechargeAmount = 0;

    private SimpleFragmentPagerAdapter mSimpleFragmentPagerAdapter;

    /**
     * Requested tab position, read from the "tab" extra and clamped into the tab range in
     * initTabs.
     */
    private int selectedTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, the status bar is made opaque and painted the primary color, while
        // content may lay out behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.yqg_primary_color));
        }
        // Must run before initTabs, which reads needRechargeAmount and selectedTabIndex.
        parseIntentParams();
        setContentView(R.layout.layout_recharge);
        initTabs();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted so that the margins are applied after the tab views built in onCreate are
        // attached and laid out.
        tabRecharge.post(this::adjustTabMargins);
    }

    private void adjustTabMargins() {
        setTabIndicatorMargins(tabRecharge, 55, 55);
    }

    private void parseIntentParams() {
        needRechargeAmount = getIntent().getLongExtra("needRechargeAmount", needRechargeAmount);
        selectedTabIndex = getIntent().getIntExtra("tab", 0);
    }

    private void initTabs() {
        ButterKnife.bind(this);
        mSimpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());

        if (appSettings.rechargeWayRankVOs != null && appSettings.rechargeWayRankVOs.size() > 0) {
            for (RechargeCategoryResponse rechargeCategoryResponse : appSettings.rechargeWayRankVOs) {
                // A category with an empty redirect URL is served by a native page; any other
                // category opens its URL in a web fragment with its cache cleared.
                if (rechargeCategoryResponse.getRedirectUrl().isEmpty()) {
                    shortcutRechargeFragment = new ShortcutRechargeFragment();
                    shortcutRechargeFragment.setPresetAmount(needRechargeAmount);
                    mSimpleFragmentPagerAdapter.addFragment(shortcutRechargeFragment, rechargeCategoryResponse.getName());
                } else {
                    webPageFragment = new WebPageFragment();
                    webPageFragment.setClearCache(true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("actionUrl", rechargeCategoryResponse.getRedirectUrl());
                    bundle.putBoolean("useWebTitle", false);
                    webPageFragment.setArguments(bundle);
                    mSimpleFragmentPagerAdapter.addFragment(webPageFragment, rechargeCategoryResponse.getName());
                }
            }
            viewpager.setAdapter(mSimpleFragmentPagerAdapter);
            tabRecharge.setupWithViewPager(viewpager);
            // Clamps the index into 0..size-1. For example, a requested tab 5 with 3 categories
            // selects index 2, and -1 selects 0.
            selectedTabIndex = Math.max(0, Math.min(selectedTabIndex, appSettings.rechargeWayRankVOs.size()-1));
            tabRecharge.getTabAt(selectedTabIndex).select();
        } else {
            shortcutRechargeFragment = new ShortcutRechargeFragment();
            shortcutRechargeFragment.setPresetAmount(needRechargeAmount);
            mSimpleFragmentPagerAdapter.addFragment(shortcutRechargeFragment, "");
            // With no configured categories, one untitled shortcut page is shown and the tab strip
            // is hidden.
            tabRecharge.setVisibility(View.GONE);
            viewpager.setAdapter(mSimpleFragmentPagerAdapter);
            tabRecharge.setupWithViewPager(viewpager);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        MenuItem itemIcon = menu.findItem(R.id.it_icon);

        if (itemIcon != null) {
            itemIcon.setIcon(R.drawable.icon_cs_online);
            itemIcon.setTitle("客服");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.it_icon) {
            // Records an analytics event tagged with the user's status before opening customer
            // service.
            MobclickAgent.onEvent(this, "topup_service", getUserSession().getUserStatus());
            contactCustomerService();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void contactCustomerService() {
        openCustomerService();
    }

    @Override
    public void onBackPressed() {
        // Result code 2002 is set before finishing, so the calling screen can tell that the user
        // backed out.
        setResult(2002);
        finish();
    }

    /**
     * Gives every tab view equal width (weight 1) and the given side margins in dp. It reaches the
     * strip through the TabLayout field "slidingTabIndicator", and if that field is absent nothing
     * changes.
     */
    public void setTabIndicatorMargins(TabLayout tabLayout, int left, int right) {
        Class tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) return;

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics; for example, 55 dp at density 2.0
        // gives 110 px.
        int leftDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
        int rightDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
