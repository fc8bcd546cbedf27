/*
 * Shows the recharge options for one product as pages of a ViewPager with tabs, one page per
 * recharge way returned by the server. onCreate checks the intent extras written by start() and
 * finishes at once if the product name, id or provider code is empty. Otherwise it inflates the
 * layout, registers on the EventBus, binds the views and requests the recharge config for the
 * product id. The reply builds the pages: an in-app recharge fragment for a way with no redirect
 * URL, a web page for a way with one, or a single placeholder when there are no ways. A
 * RechargeResultEvent that reports success or go-back closes the screen.
 */
package com.lanvano.yqg.trade;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.bananalibrary.common.SimpleFragmentPagerAdapter;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.event.RechargeResultEvent;
import com.lanvano.yqg.models.response.YZTBankCardInfoResponse;
import com.lanvano.yqg.web.WebPageFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YZTRechargeActivity extends YqgBaseActivity {

    @BindView(R.id.tab_recharge)
    TabLayout tabRecharge;
    @BindView(R.id.view_border)
    View viewBorder;
    @BindView(com.lanvano.YqgAndroid.R.id.viewpager)
    ViewPager viewpager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Defaults to 0 when the extra is absent, because the current value is passed as the fallback
     * to getLongExtra.
     */
    private long needRechargeAmount = 0L;
    private String productName;
    private String prodComCode;
    private String productId;
    /**
     * These hold the last fragment created of each kind. With several ways of the same kind,
     * earlier instances are replaced here but stay in the adapter.
     */
    private YZTRechargeFragment rechargeFragment;
    private WebPageFragment webPageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Validation runs before setContentView and EventBus registration, so an invalid start
        // never inflates views or subscribes.
        if (!readIntentExtras()) {
            finish();
            return;
        }
        setContentView(R.layout.layout_yzt_recharge);
        EventBus.getDefault().register(this);
        bindViews();
        // The loading indicator is dismissed in the request's onFinish callback.
        showLoading();
        loadBankCardInfo();
    }

    private void loadBankCardInfo() {
        apiService.getRechargeConfig(productId).subscribe(new ErrorStatusCallback<YZTBankCardInfoResponse>(this) {
            @Override
            public void onSuccess(YZTBankCardInfoResponse response) {
                handleBankCardInfo(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void handleBankCardInfo(YZTBankCardInfoResponse response) {
        // A reply with no body leaves the pager without an adapter, so no page or tab is shown.
        if (response.body == null) {
            return;

        }
        setupRechargeWays(response.body);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Padding is applied 500 ms after start, to the tabs that exist at that moment. Tabs are
        // created by setupRechargeWays once the config reply arrives.
        tabRecharge.postDelayed(() -> applyTabPadding(), 500L);
    }

    private void applyTabPadding() {
        setTabPadding(tabRecharge, 55, 55);
    }

    /**
     * Logs and returns false at the first empty required extra. needRechargeAmount is optional and
     * keeps its previous value, which starts at 0.
     */
    private boolean readIntentExtras() {
        needRechargeAmount = getIntent().getLongExtra("needRechargeAmount", needRechargeAmount);
        productName = getIntent().getStringExtra("productName");
        productId = getIntent().getStringExtra("productId");
        prodComCode = getIntent().getStringExtra("prodComCode");
        if (TextUtils.isEmpty(productName)) {
            AppLogger.getInstance().error("产品名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(productId)) {
            AppLogger.getInstance().error("产品 ID 不能为空");
            return false;
        }

        if (TextUtils.isEmpty(prodComCode)) {
            AppLogger.getInstance().error("产品提供方 code 不能为空");
            return false;
        }
        return true;
    }

    private void bindViews() {
        ButterKnife.bind(this);
        tabRecharge.setTabIndicatorFullWidth(false);
    }

    private void setupRechargeWays(YZTBankCardInfoResponse.BankInfo bankInfo) {
        // A new adapter is made on each call. Pages are added in the server's order, which is also
        // the tab order.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // With no ways, a single untitled placeholder page is shown and the tab strip is hidden;
        // the pager is still wired to the tabs, and viewBorder is left as it is.
        if (CollectionUtils.isEmpty(bankInfo.rechargeWayRankVOs)) {
            // 没有获取到充值渠道
            PlaceholderFragment placeholderFragment = PlaceholderFragment.newInstance("暂无可用充值渠道");
            pagerAdapter.addPage(placeholderFragment, "");
            tabRecharge.setVisibility(View.GONE);
            viewpager.setAdapter(pagerAdapter);
            tabRecharge.setupWithViewPager(viewpager);
            return;
        }
        // The tabs and their border appear only when there are two or more ways. For example, a
        // size of 1 gives GONE and a size of 3 gives VISIBLE.
        tabRecharge.setVisibility(bankInfo.rechargeWayRankVOs.size() < 2 ? View.GONE : View.VISIBLE);
        viewBorder.setVisibility(bankInfo.rechargeWayRankVOs.size() < 2 ? View.GONE : View.VISIBLE);
        for (YZTBankCardInfoResponse.BankInfo.RechargeWayRankVOsBean rechargeWayRankVOsBean : bankInfo.rechargeWayRankVOs) {
            // An empty redirectUrl selects the in-app recharge page, which receives the amount and
            // the full bank info. Any non-empty URL is opened in a web page instead.
            if (TextUtils.isEmpty(rechargeWayRankVOsBean.redirectUrl)) {
                // 应用内充值
                rechargeFragment = YZTRechargeFragment.newInstance(prodComCode, productId, needRechargeAmount, bankInfo);
                pagerAdapter.addPage(rechargeFragment, rechargeWayRankVOsBean.name);
            } else {
                // 网页充值
                webPageFragment = new WebPageFragment();
                webPageFragment.setClearCache(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("actionUrl", rechargeWayRankVOsBean.redirectUrl);
                bundle.putBoolean("useWebTitle", false);
                webPageFragment.setArguments(bundle);
                pagerAdapter.addPage(webPageFragment, rechargeWayRankVOsBean.name);
            }
        }
        viewpager.setAdapter(pagerAdapter);
        tabRecharge.setupWithViewPager(viewpager);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with result code 2002 rather than the default result.
        setResult(2002);
        finish();
    }

    /**
     * 改变tablayout 的 tab 之间的距离
     */
    public void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
        // Reads TabLayout's private slidingTabIndicator field by reflection to reach the
        // LinearLayout that holds the tab views. If the field is not found, the method returns
        // with no change.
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
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The dip values are converted with the system display metrics; for example, 55 dp at
        // density 2.0 gives 110 px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets width 0 and weight 1, so the tabs share the strip equally. Inner
            // padding is removed and the spacing comes from the margins instead.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Writes the extras that readIntentExtras expects, under the same keys. An empty name, id or
     * provider code makes the screen close right after it opens.
     */
    public static void start(Context context, String productName, String prodComCode, String productId, long needRechargeAmount) {
        Intent intent = new Intent(context, YZTRechargeActivity.class);
        intent.putExtra("productName", productName);
        intent.putExtra("prodComCode", prodComCode);
        intent.putExtra("productId", productId);
        intent.putExtra("needRechargeAmount", needRechargeAmount);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeCompleteEvent(RechargeResultEvent event) {
        // Success and go-back both close the screen; any other event is ignored.
        if (event == null) {
            return;
        }
        if (event.rechargeSuccess) {
            finish();
        } else if (event.isGoBack) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
