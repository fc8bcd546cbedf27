package com.lanvano.YqgAndroid.fragments;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.MeigubaoDetailActivity;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.trade.ProductAssetsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The old version's tabs. Their host, the old MainPageActivity, stays out (a copy of the built one), so each tab is
 * hosted here in a plain old screen whose handler passes the replies on to the tab, as that host did.
 */
@RunWith(RobolectricTestRunner.class)
public class OldTabsTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** Hosts the tab; the host's handler hands each reply on to the tab's handler. */
    private static YqgBaseActivity host(Fragment tab, java.util.function.Supplier<Handler> tabHandler) {
        YqgBaseActivity host = Robolectric.buildActivity(YqgBaseActivity.class).setup().get();
        host.handler = new Handler(Looper.getMainLooper(), msg -> tabHandler.get().sendMessage(Message.obtain(msg)));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** The asset tab shows the server's holdings per product type; a type opens its holdings. */
    @Test
    public void assetTabListsHoldingsByType() throws Exception {
        t.login("13800000001", "abc12345");
        AssetFragment tab = new AssetFragment();
        YqgBaseActivity host = host(tab, () -> tab.messageHandler);
        tapText(host, "¥2,000.00");
        ProductAssetsActivity holdings = follow(host, ProductAssetsActivity.class);
        assertEquals("GOLD_POT", holdings.getIntent().getStringExtra("productAssetsTypeCode"));
        assertFalse(holdings.isFinishing()); // it read its type
        assertEquals("活期", ((TextView) tab.rvProductAssetHold.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("50,000.00", tab.tvAvailableAmount.getText().toString());
    }

    /** The home tab shows the featured cards the server sends that the card list can show. */
    @Test
    public void homeTabShowsTheServersFeaturedCards() throws Exception {
        HomeFragmentV2 tab = new HomeFragmentV2();
        YqgBaseActivity host = host(tab, () -> tab.handler);
        idleUntil(() -> tab.rvFeaturedProductCard.getAdapter().getItemCount() > 0);
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        assertEquals(1, tab.rvFeaturedProductCard.getAdapter().getItemCount());
        assertEquals("赚米宝", ((TextView) tab.rvFeaturedProductCard.getChildAt(0).findViewById(R.id.tv_featured_card_product_name)).getText().toString());
    }

    /** The featured tab's banner shows its slides; a tap on one tells which. */
    @Test
    public void featuredTabBannerTellsTheTappedSlide() throws Exception {
        FeaturedFragment tab = new FeaturedFragment();
        YqgBaseActivity host = host(tab, () -> null);
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        ViewPager pager = (ViewPager) tab.ivpAdvertise.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        click(pager.getChildAt(0));
        assertEquals("0extra", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The explore tab lists the server's meigubao products; a row shows the days left and what is left to invest
     * (units times unit price less what is invested), and a tap opens the product's detail.
     */
    @Test
    public void exploreTabListsMeigubaoProductsAndOpensOne() throws Exception {
        ExploreFragment tab = new ExploreFragment();
        YqgBaseActivity host = host(tab, () -> tab.messageHandler);
        tapText(host, "苹果 AAPL");
        assertEquals("M6001", nextStarted(host, MeigubaoDetailActivity.class).getStringExtra("com.lanvano.MyfAndroid.productId"));
        View row = tab.rvProductList.getChildAt(0);
        assertEquals("3天", ((TextView) row.findViewById(R.id.tv_time_remaining)).getText().toString());
        assertEquals("$1480000", ((TextView) row.findViewById(R.id.tv_remaining_invest_amount)).getText().toString());
    }
}
