/*
 * Drives the current and past coupon screens of a logged-in seeded user against the stub server,
 * checking tabs, rows, dialogs and the empty placeholder. Each test waits for the pager's adapter,
 * then uses currentList to get the current page's RecyclerView filled and laid out at a fixed
 * size, and names to read the coupon titles of its rows. An exchanged bonus coupon is checked on
 * screen and then through serverCoupons, which asks the server directly for coupons by status.
 */
package com.lanvano.yqg.coupon;

import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.supertoolkit.widgets.customSnackBar.SnackbarDispatcher;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.CouponDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The coupon screens of the seeded user 13800000001 against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** The list of the pager's current page, laid out, once its rows have come. */
    private static RecyclerView currentList(CouponListActivity activity) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        // Takes the fragment for the current index from the adapter; its view may still be null at
        // this point, hence the wait that follows.
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        idleUntil(() -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.rv_coupon_list);
        // The adapter must hold items before layout, or the layout below would create no children
        // for names to read.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // A RecyclerView only creates child views when it is measured and laid out; a fixed 1080
        // by 1920 pixel area gives it room for the rows, so getChildAt works afterwards.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the coupon title of each laid-out child in order; children that lack a tv_coupon_type
     * view are skipped, so only coupon rows count.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_coupon_type);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /**
     * Asks the server for the user's coupons with the given status, bypassing the screens
     * entirely. The callback fills the holder on a later turn of the loop, so the method waits
     * until the holder is non-empty and then returns the first reply's list.
     */
    private List<CouponDetail> serverCoupons(CouponListActivity activity, String status) throws InterruptedException {
        final List<List<CouponDetail>> got = new ArrayList<>();
        activity.apiService.listUnavailableCoupons(status, 10, 0).subscribe(r -> got.add(r.body().body));
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void currentCouponsShowOneTabPerTypeAndABonusCouponIsExchanged() throws Exception {
        MainPageActivity main = mineTab();
        tapText(main, "优惠券");
        CouponListCurrentActivity activity = follow(main, CouponListCurrentActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        // The stub's available coupons: two bank tabs, the raise-interest and the bonus coupon (C106 has expired).
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("存款满赠", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("奖励券", pager.getAdapter().getPageTitle(3).toString());
        // No page has been selected yet, so this reads the list on page 0.
        RecyclerView first = currentList(activity);
        assertEquals(List.of("存款满赠券"), names(first));
        // An unused coupon shows when it expires, not a time of use.
        String date = ((TextView) first.getChildAt(0).findViewById(R.id.tv_valid_until_date)).getText().toString();
        assertTrue(date, date.contains("到期（剩"));

        // Index 3 is the bonus coupon tab whose title was checked above.
        pager.setCurrentItem(3);
        RecyclerView list = currentList(activity);
        assertEquals(List.of("10元奖励券"), names(list));
        list.getChildAt(0).findViewById(R.id.rl_coupon_item).performClick();
        // getLatestDialog gives the most recent dialog shown in this run; null would mean the
        // click opened none.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertEquals("立即兑换", ((TextView) confirm.findViewById(R.id.tv_confirm)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Before the exchange the adapter held the coupon plus one other item; a count of 1 means
        // the coupon's row is gone.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        // The dispatcher's current message is the last snackbar shown, here the exchange
        // confirmation for the 10.00 credited.
        assertEquals("兑换成功，10.00元已放入奖励金", SnackbarDispatcher.getInstance().current.text.toString());
        assertEquals(1, list.getAdapter().getItemCount());
        // The server used the coupon.
        List<String> used = new ArrayList<>();
        // Queries the CONSUMED coupons from the server, so this check does not depend on what the
        // screen kept.
        for (CouponDetail c : serverCoupons(activity, "CONSUMED")) used.add(c.id);
        assertTrue(used.contains("C104"));
    }

    @Test
    public void exchangingTheOnlyBonusCouponShowsTheEmptyPlaceholder() throws Exception {
        // The activity is opened directly rather than through the mine tab; the login from setUp
        // is enough for its lists to load.
        CouponListCurrentActivity activity = open(CouponListCurrentActivity.class, null);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(3); // 奖励券: only C104
        RecyclerView list = currentList(activity);
        list.getChildAt(0).findViewById(R.id.rl_coupon_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The same fall from two items to one as above; with no coupon left, the page shows its
        // placeholder instead.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_more).getVisibility());
        assertEquals("暂无可用", ((TextView) page.findViewById(R.id.tv_no_more)).getText().toString());
    }

    @Test
    public void aRaiseInterestCouponAsksWithItsRate() throws Exception {
        CouponListCurrentActivity activity = open(CouponListCurrentActivity.class, null);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(2); // 加息券: C103, 0.80% for 7 days
        RecyclerView list = currentList(activity);
        // The rate appears with two decimals and no percent sign; the dialog below wraps the same
        // value in its question.
        assertEquals("0.80", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_discount_amount)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_coupon_item).performClick();
        TextView ask = dialogWith(R.id.tv_content).findViewById(R.id.tv_content);
        assertEquals("是否使用年化0.80%的资产加息券？", ask.getText().toString());
    }

    @Test
    public void pastCouponsShowTheUsedAndTheExpiredOnes() throws Exception {
        CouponListPastActivity activity = open(CouponListPastActivity.class, null);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("已使用", pager.getAdapter().getPageTitle(0).toString());
        RecyclerView used = currentList(activity);
        assertEquals(List.of("存款满赠券"), names(used));
        // The used coupon's row shows its status image; the expired row on the next page is
        // checked by its title only.
        assertEquals(View.VISIBLE, used.getChildAt(0).findViewById(R.id.iv_use_status).getVisibility());

        // Page 1 holds the expired coupons; currentList waits for that page's own list before
        // names reads it.
        pager.setCurrentItem(1);
        assertEquals(List.of("满减券"), names(currentList(activity)));
    }
}
