/*
 * Hosts the asset tabs in a ViewPager. onCreate first creates one ProductAssetsViewModel per
 * AssetTab under the tab's name with a factory, which the fragments later fetch by the same key.
 * If either model rejects the launch intent, the activity shows a toast and finishes before any
 * view is set. Otherwise it binds views, restores or creates both fragments, and adds pages. With
 * the mine flag, the current and past pages sit behind visible tabs; without it, only the past
 * page shows and the tabs are hidden. Tab spacing is adjusted by reflection after layout on each
 * start.
 */
package com.lanvano.yqg.trade;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.bananalibrary.common.SimpleFragmentPagerAdapter;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.widgets.ZoomOutTransformer;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class ProductAssetsActivity extends YqgBaseActivity {

  @BindView(R.id.tl_tab_list)
  TabLayout tlTabList;
  @BindView(R.id.vp_assets)
  ViewPager vpAssets;
  @BindView(R.id.view_assets_border)
  View viewAsetsBorder;

  /**
   * Held so both fragments can be stored in and restored from the saved state under their class
   * names.
   */
  private ProductAssetsCurrentFragment currentFragment;

  private ProductAssetsPastFragment pastFragment;

  private boolean isMineTab = false;

  @Override
  protected void onStart() {
    super.onStart();
    // Posted so it runs after the TabLayout has created and laid out its tab views.
    tlTabList.post(this::adjustTabsPadding);
  }

  private void adjustTabsPadding() {
    adjustTabPadding(tlTabList, 55, 55);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    isMineTab = getIntent().getBooleanExtra("mineProductAssetsCode" , false);

    // Creating both models here, with the factory and apiService, comes before any fragment reads
    // them by tab name.
    ProductAssetsViewModel currentViewModel = new ViewModelProvider(this, new ProductAssetsViewModel.Factory(AssetTab.CURRENT, this.apiService))
            .get(AssetTab.CURRENT.name(),ProductAssetsViewModel.class);

    ProductAssetsViewModel pastViewModel = new ViewModelProvider(this, new ProductAssetsViewModel.Factory(AssetTab.PAST, this.apiService))
            .get(AssetTab.PAST.name(),ProductAssetsViewModel.class);

    // The && short-circuits, so the past model's readIntent is skipped when the current one fails.
    // setContentView must come before bindViews, because binding looks views up in the content.
    if (currentViewModel.readIntent(getIntent()) && pastViewModel.readIntent(getIntent())) {
      setContentView(R.layout.layout_product_assets);
    } else {
      ToastUtils.showToast(ProductAssetsActivity.this, "数据类型错误！");
      finish();
      return;
    }

    bindViews();
    setupViewPager(savedInstanceState);

    onActivityBound();
  }

  private void bindViews() {
    ButterKnife.bind(this);
  }

  private void setupViewPager(Bundle savedInstanceState) {
    // Reuses fragments the FragmentManager kept across recreation, so restored and new instances
    // are not both present.
    if (savedInstanceState != null) {
      FragmentManager fragmentManager = getSupportFragmentManager();

      this.currentFragment = (ProductAssetsCurrentFragment) fragmentManager.getFragment(savedInstanceState, ProductAssetsCurrentFragment.class.getName());
      this.pastFragment = (ProductAssetsPastFragment) fragmentManager.getFragment(savedInstanceState, ProductAssetsPastFragment.class.getName());
    }

    if (this.currentFragment == null) {
      this.currentFragment = new ProductAssetsCurrentFragment();
    }
    if (this.pastFragment == null){
      this.pastFragment = new ProductAssetsPastFragment();
    }

    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());

    // Page order decides positions: with the mine flag, current is 0 and past is 1; without it,
    // past is the only page at 0.
    if (isMineTab){
      adapter.addPage(currentFragment, AssetTab.CURRENT.title);
    }
    adapter.addPage(pastFragment,AssetTab.PAST.title);

    vpAssets.setAdapter(adapter);

    vpAssets.setPageTransformer(false, new ZoomOutTransformer());
    vpAssets.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {

        // The label is the login state, an underscore and the page position, e.g. the state
        // followed by "_1" for the second page.
        MobclickAgent.onEvent(ProductAssetsActivity.this, "assetlist_complete", ProductAssetsActivity.this.getLoginState() + "_" +position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    if (isMineTab){
      setTitle("我的资产");
      // Tab titles come from the titles given to addPage, i.e. AssetTab.title.
      tlTabList.setupWithViewPager(vpAssets);
      tlTabList.setTabIndicatorFullWidth(false);
    } else {
      setTitle("累计收益");
      tlTabList.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving only happens when both fragments are added; when only the past page is shown, current
    // is never added, so neither is saved.
    if (this.currentFragment!= null && this.pastFragment!= null) {
      if (this.currentFragment.isAdded() && this.pastFragment.isAdded()) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.putFragment(outState, ProductAssetsCurrentFragment.class.getName(), this.currentFragment);
        fragmentManager.putFragment(outState, ProductAssetsPastFragment.class.getName(), this.pastFragment);
      }
    }
  }

  /**
   * Reaches the TabLayout's private "slidingTabIndicator" container and returns if the field
   * doesn't exist. Each tab then gets zero padding, an equal weighted share of the width and side
   * margins converted from dip with the system display metrics, truncated to int; at density 2.0,
   * 55 dip becomes 110 px.
   */
  public void adjustTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
    Class<?> tabLayoutClass = tabLayout.getClass();
    Field tabStrip = null;
    try {
      tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    if (tabStrip == null) {
      return;
    }
    tabStrip.setAccessible(true);
    LinearLayout tabLayoutGroup = null;
    try {
      tabLayoutGroup = (LinearLayout) tabStrip.get(tabLayout);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
    for(int index = 0; index < tabLayoutGroup.getChildCount(); index ++){
      View child = tabLayoutGroup.getChildAt(index);
      child.setPadding(0, 0, 0, 0);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
      params.leftMargin = padding;
      params.rightMargin = margin;
      child.setLayoutParams(params);
      child.invalidate();
    }
  }

  /**
   * title is the page and tab title shown for each tab.
   */
  public enum  AssetTab {
        CURRENT("服务中"),
        PAST("往期服务");

        public String title;

        AssetTab(String title){
            this.title = title;
        }
  }
}
