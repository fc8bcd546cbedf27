/*
 * Shows a user's product assets in a pager of list fragments, either as the two-tab "my assets"
 * page or as the single-tab accumulated-returns page. onCreate parses the launch intent into
 * productTypeInfo and the fragment arguments, and finishes early if no product type can be found;
 * it then binds the views and builds the pager. Each onResume picks one of four asset requests
 * from mineAssets and typeGroup. Every response goes through applyAssets, which splits the assets
 * into current and past lists, sorts them, rebuilds the filter list and summary, and tells the
 * fragments to redraw. The lists are owned here and handed out through public getters.
 */
package com.lanvano.yqg.yqg.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.bananalibrary.common.SimpleFragmentPagerAdapter;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.network.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.fragments.ProductAssetsCurrentFragment;
import com.lanvano.yqg.yqg.fragments.ProductAssetsPastFragment;
import com.lanvano.yqg.yqg.models.FiltrateType;
import com.lanvano.yqg.yqg.models.ProductAsset;
import com.lanvano.yqg.yqg.models.ProductAssetsBody;
import com.lanvano.yqg.yqg.models.ProductAssetsSummary;
import com.lanvano.yqg.yqg.models.ProductCategory;
import com.lanvano.yqg.yqg.models.ProductStatus;
import com.lanvano.yqg.yqg.models.ProductTypeInfo;
import com.lanvano.yqg.yqg.models.response.ProductAssetsResponse;
import com.lanvano.yqg.yqg.widgets.ZoomOutTransformer;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 「我的资产界面」与「累计收益界面」是同一页面
 */
public class ProductAssetsActivity extends YqgBaseActivity {

    @BindView(R.id.tl_tab_list)
    TabLayout tlTabList;
    @BindView(R.id.vp_assets)
    ViewPager vpAssets;
    @BindView(R.id.view_assets_border)
    View viewAsetsBorder;


    /**
     * Tab titles. CURRENT is added to the pager only on the my-assets page.
     */
    public enum TabType {
        CURRENT("服务中"),
        PAST("往期服务");

        private TabType(String title) {
            this.title = title;
        }

        public String title;
    }

    /**
     * Built while the intent is parsed and given to both fragments, so that parsing in onCreate
     * must run before setupFragments.
     */
    private Bundle fragmentArgs;

    /**
     * Type code and category. They choose the request in dialPhone and stopScreenshotObserver and
     * decide filterIndex.
     */
    public ProductTypeInfo productTypeInfo;

    /**
     * Both fragments exist after setupFragments even when the current one is not shown, and
     * applyAssets reads currentFragment.sortMode in either mode.
     */
    private ProductAssetsCurrentFragment currentFragment;
    private ProductAssetsPastFragment pastFragment;

    /**
     * Read from the intent only when typeGroup is -1, and sent only by stopScreenshotObserver.
     */
    private String productId;

    /**
     * 相当于「我的资产界面」或「累计收益界面」
     * 「我的资产界面」：true
     * 「累计收益界面」：false
     */
    public boolean mineAssets;
    /**
     * When true, active assets that have already earned a positive return are listed as past
     * instead of current.
     */
    private boolean accumulatedPage;

    public ProductAssetsSummary summary = new ProductAssetsSummary();

    /**
     * Redemption link from the last response, replaced by each applyAssets call.
     */
    public String redeemInAdvanceUrl = "";

    /**
     * These three lists are cleared and refilled in place by applyAssets, so the references handed
     * out by the getters stay valid across reloads.
     */
    private List<ProductAsset> currentAssets = new ArrayList<>();

    private List<ProductAsset> pastAssets = new ArrayList<>();

    private List<FiltrateType> filtrateTypes = new ArrayList<>();

    //跳页标记
    private int typeGroup = -1;

    /**
     * Position in filtrateTypes of the grid whose fixedProductCategory equals the product type
     * code. It stays -1 until a grid matches, and a later reload with no match keeps the old
     * value.
     */
    public int filterIndex = -1;

    @Override
    protected void onStart() {
        super.onStart();
        // Posted so that the tab views exist and have been laid out before their margins are
        // changed.
        tlTabList.post(this::adjustTabIndicator);
    }

    /**
     * 调整TabLayout的位置
     */
    private void adjustTabIndicator() {
        setTabIndicatorPadding(tlTabList, 55, 55);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent parsing runs before setContentView, so on failure the activity closes without
        // inflating the layout.
        if (!startScreenshotObserver()) {
            ToastUtils.showToast(this, "数据类型错误！");
            finish();
            return;
        }
        setContentView(R.layout.layout_product_assets);
        // Binds the annotated view fields; this must come before setupFragments, which uses
        // vpAssets and tlTabList.
        showScreenshotSnackbar();
        setupFragments(savedInstanceState);
        // Dismissed by whichever request onResume starts.
        showLoadingDialog();
    }

    /**
     * Chooses the asset request. The my-assets page or typeGroup 3 fetches by type code; otherwise
     * -1 fetches by product type and productId, 1 fetches group assets and 2 fetches past assets.
     * For example, typeGroup 2 with mineAssets false calls loadPastAssets, while typeGroup 2 with
     * mineAssets true still fetches by type code.
     */
    private void handleUnauthorized() {
        // 是「我的资产界面」或 typeGroup == 3
        if (mineAssets || typeGroup == 3) {
            dialPhone(productTypeInfo.productTypeCode);
            return;
        }

        switch (typeGroup) {
            case -1:
                stopScreenshotObserver();
                break;
            case 1:
                loadGroupAssets();
                break;
            case 2:
                loadPastAssets();
                break;
            default:
                AppLogger.getInstance().logError(getClass().getSimpleName() + " 数据错误.");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads each time the user comes back to this page.
        handleUnauthorized();
    }

    /**
     * 准备界面参数
     *
     * @return 参数是否合法
     */
    private boolean startScreenshotObserver() {
        // Returns false only when no group is given and the intent holds neither a type code nor a
        // serialized ProductTypeInfo.
        mineAssets = getIntent().getBooleanExtra("mineProductAssetsCode", false);

        typeGroup = getIntent().getIntExtra("productAssetsTypeGroup", -1);
        accumulatedPage = getIntent().getBooleanExtra("isAccumulatedPage", false);

        // Without a group an explicit code wins, and a missing or empty code falls back to the
        // serialized type object.
        if (typeGroup == -1) {
            String code = getIntent().getStringExtra("productAssetsTypeCode");
            if (TextUtils.isEmpty(code)) {
                productTypeInfo = (ProductTypeInfo) getIntent().getSerializableExtra("productAssetsType");
                if (productTypeInfo == null) {
                    AppLogger.getInstance().logError("类型 null.");
                    return false;
                }
            } else {
                productTypeInfo = new ProductTypeInfo();
                productTypeInfo.productTypeCode = code;
                // A bare code is treated as a structured product.
                productTypeInfo.productCategory = ProductCategory.STRUCTURED_PRODUCT;
            }
            productId = getIntent().getStringExtra("productId");
        } else {
            // With a group the code extra is used as it is, even if absent, and productId is not
            // read.
            productTypeInfo = new ProductTypeInfo();
            productTypeInfo.productCategory = ProductCategory.STRUCTURED_PRODUCT;
            productTypeInfo.productTypeCode = getIntent().getStringExtra("productAssetsTypeCode");
        }
        fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("productAssetsType", productTypeInfo);

        return true;
    }

    /**
     * Reaches the tab container through the TabLayout field named slidingTabIndicator by
     * reflection. It gives each tab zero padding, zero width, weight 1 and the given dp margins on
     * both sides, and returns without changes if that field is not found.
     */
    public void setTabIndicatorPadding(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) return;

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to px with the system display metrics; for example, 55 dp at density 2.0
        // gives 110 px.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Equal weights with width 0 make the tabs share the width left after margins equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void showScreenshotSnackbar() {
        ButterKnife.bind(this);
    }

    private void setupFragments(Bundle savedInstanceState) {
        // After recreation this reuses the fragments the FragmentManager restored, under the same
        // class-name keys onSaveInstanceState writes, instead of creating new ones.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            currentFragment = (ProductAssetsCurrentFragment) fragmentManager.getFragment(savedInstanceState, ProductAssetsCurrentFragment.class.getName());
            pastFragment = (ProductAssetsPastFragment) fragmentManager.getFragment(savedInstanceState, ProductAssetsPastFragment.class.getName());
        }
        if (currentFragment == null) {
            currentFragment = new ProductAssetsCurrentFragment();
            currentFragment.setArguments(fragmentArgs);
        }
        if (pastFragment == null) {
            pastFragment = new ProductAssetsPastFragment();
            pastFragment.setArguments(fragmentArgs);
        }
        // Page order depends on the mode. On the my-assets page index 0 is current and index 1 is
        // past; otherwise past is the only page, at index 0.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        if (mineAssets) {
            adapter.addFragment(currentFragment, TabType.CURRENT.title);
        }
        adapter.addFragment(pastFragment, TabType.PAST.title);
        vpAssets.setAdapter(adapter);
        vpAssets.setPageTransformer(false, new ZoomOutTransformer());
        vpAssets.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // The event value joins the user status and the page index with an underscore, so
                // picking the past tab on the my-assets page sends the status followed by "_1".
                MobclickAgent.onEvent(ProductAssetsActivity.this, "assetlist_complete", getUserStatus() + "_" + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        if (mineAssets) {
            setTitle("我的资产");
            // Tabs are linked to the pager only here; on the accumulated page the tab bar is
            // hidden.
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

        // Fragments are saved only when both are attached. On the accumulated page the current
        // fragment is never put in the pager, so nothing is saved and both are rebuilt on
        // recreation.
        if (currentFragment != null && pastFragment != null &&
                currentFragment.isAdded() && pastFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.putFragment(outState,
                    ProductAssetsCurrentFragment.class.getName(), currentFragment);
            fragmentManager.putFragment(outState,
                    ProductAssetsPastFragment.class.getName(), pastFragment);
        }
    }

    /**
     * Fetches all assets for one product type code; used for the my-assets page and for typeGroup
     * 3.
     */
    public void dialPhone(final String productTypeCode) {
        apiService.fetchAssetsByTypeCode(productTypeCode).subscribe(new ActivityApiCallback<ProductAssetsResponse>(this) {
            @Override
            public void onSuccess(ProductAssetsResponse response) {
                applyAssets(response.body);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProductAssetsActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void stopScreenshotObserver() {
        // Used when typeGroup is -1. productId is null when the intent had none.
        apiService.fetchAssetsByProduct(productTypeInfo.productTypeCode, productId).subscribe(new ActivityApiCallback<ProductAssetsResponse>(this) {
            @Override
            public void onSuccess(ProductAssetsResponse response) {
                applyAssets(response.body);
            }

            @Override
            public void onFinish() {
                ProductAssetsActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void loadPastAssets() {
        apiService.fetchPastAssets().subscribe(new ActivityApiCallback<ProductAssetsResponse>(this) {

            @Override
            public void onSuccess(ProductAssetsResponse response) {
                applyAssets(response.body);
            }

            @Override
            public void onFinish() {
                ProductAssetsActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void loadGroupAssets() {
        apiService.fetchGroupAssets().subscribe(new ActivityApiCallback<ProductAssetsResponse>(this) {

            @Override
            public void onSuccess(ProductAssetsResponse response) {
                applyAssets(response.body);
            }

            @Override
            public void onFinish() {
                ProductAssetsActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * A null body leaves the previous lists as they were. Statuses from on sale through redeeming
     * count as active and go to the current list, redeemed goes to past, and any other status is
     * logged and left out.
     */
    private void applyAssets(ProductAssetsBody body) {
        if (body == null) {
            return;
        }
        currentAssets.clear();
        pastAssets.clear();
        filtrateTypes.clear();

        redeemInAdvanceUrl = body.redeemInAdvanceUrl;


        for (ProductAsset asset : body.productAssets) {
            ProductAsset assetInSameProductAccount = new ProductAsset(asset);
            if (assetInSameProductAccount.status == ProductStatus.ONSALE
                    || assetInSameProductAccount.status == ProductStatus.SOLDOUT
                    || assetInSameProductAccount.status == ProductStatus.CALCULATING_RATE
                    || assetInSameProductAccount.status == ProductStatus.WAITING_CALCULATE_RATE
                    || assetInSameProductAccount.status == ProductStatus.WAITING_CONFIRM_RATE
                    || assetInSameProductAccount.status == ProductStatus.READY_TO_REDEEM
                    || assetInSameProductAccount.status == ProductStatus.REDEEMING) {
                // compareTo greater than 0 means strictly positive. On the accumulated page an
                // active asset with return 12.50 goes to past, while one with 0 stays in current.
                if (accumulatedPage && assetInSameProductAccount.accumulatedReturnValue.compareTo(BigDecimal.ZERO) > 0) {
                    pastAssets.add(assetInSameProductAccount);
                } else {
                    currentAssets.add(assetInSameProductAccount);
                }
            } else if (assetInSameProductAccount.status == ProductStatus.REDEEMED) {
                pastAssets.add(assetInSameProductAccount);
            } else {
                AppLogger.getInstance().logWarn("没有处理的状态:" + assetInSameProductAccount.status);
            }
        }
        // sortMode 1 orders current assets by rate end time, soonest first; any other mode puts
        // the latest start time first.
        if (currentFragment.sortMode == 1) {
            Collections.sort(currentAssets, (a, b) -> compareByEndTime(a, b));
        } else {
            Collections.sort(currentAssets, (a, b) -> compareByStartTimeDesc(a, b));
        }
        // Past assets are ordered newest end time first.
        Collections.sort(pastAssets, (a, b) -> compareByEndTimeDesc(a, b));

        // When the grids are null, filtrateTypes stays empty.
        if (body.lenderDetailFilterGrids != null) {
            for (int i = 0; i < body.lenderDetailFilterGrids.size(); i++) {
                ProductAssetsBody.LenderDetailFilterGrid grid = body.lenderDetailFilterGrids.get(i);
                filtrateTypes.add(new FiltrateType(grid.title, grid.fixedProductCategory));
                // There is no break, so when several grids match, the last one's index wins.
                if (productTypeInfo.productTypeCode != null && productTypeInfo.productTypeCode.equals(grid.fixedProductCategory)) {
                    this.filterIndex = i;
                }
            }
        }

        summary.refresh(body.summary);
        // Has the options menu rebuilt once the new data is in place.
        invalidateOptionsMenu();

        // Runs last so that the fragments see fully filled and sorted lists.
        refreshFragments();
    }

    private static int compareByEndTime(ProductAsset a, ProductAsset b) {
        // Ascending order; the Desc variants swap the operands to reverse it.
        return a.timeCalcRateEnd.compareTo(b.timeCalcRateEnd);
    }

    private static int compareByStartTimeDesc(ProductAsset a, ProductAsset b) {
        return b.timeCalcRateStart.compareTo(a.timeCalcRateStart);
    }

    private static int compareByEndTimeDesc(ProductAsset a, ProductAsset b) {
        return b.timeCalcRateEnd.compareTo(a.timeCalcRateEnd);
    }

    private void refreshFragments() {
        // The current fragment is refreshed only on the my-assets page, the only mode in which it
        // is in the pager.
        if (mineAssets && currentFragment != null) {
            currentFragment.refreshData();
            currentFragment.setupRecyclerView();
        }
        if (pastFragment != null) {
            pastFragment.refreshData();
            pastFragment.setupRecyclerView();
        }
    }

    /**
     * Returns the live current list, not a snapshot, so callers see later reloads.
     */
    public List<ProductAsset> lockScreenIfNeeded() {
        return currentAssets;
    }

    public List<ProductAsset> getPastAssets() {
        return pastAssets;
    }

    public List<FiltrateType> relaunchMainPage() {
        return filtrateTypes;
    }
}
