package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.handBack;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.AppUnderTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old version's bank card screens (sub-branch and its city), as 13800000001 (招商银行 5678, card K1 on the server). */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {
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

    private static EnterBankSubBranchActivity subBranchEntry(String cardId, String cityId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EnterBankSubBranchActivity.class)
                .putExtra("com.lanvano.MyfAndroid.bankAccountId", cardId)
                .putExtra("com.lanvano.MyfAndroid.cityId", cityId);
        return open(EnterBankSubBranchActivity.class, i);
    }

    /** Typing part of a name lists the server's sub-branches of the card's bank in the chosen city. */
    @Test
    public void typingASubBranchNameListsTheBanksSubBranchesInTheCity() throws Exception {
        EnterBankSubBranchActivity entry = subBranchEntry("K1", "4403");
        ((EditText) entry.findViewById(R.id.et_bank_subbranch)).setText("南山");
        RecyclerView list = entry.findViewById(R.id.rv_sub_branch_candidates);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals("招商银行深圳南山支行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sub_branch_candidate)).getText().toString());
    }

    private static RecyclerView shownList(android.app.Activity a, int id) throws InterruptedException {
        idleUntil(() -> a.findViewById(id) != null && ((RecyclerView) a.findViewById(id)).getChildCount() > 0);
        return a.findViewById(id);
    }

    /** The sub-branch's city: the server's provinces, then the chosen province's cities; the pick goes back to the caller. */
    @Test
    public void provinceThenCityIsHandedBack() throws Exception {
        SelectProvinceActivity provinces = open(SelectProvinceActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectProvinceActivity.class));
        RecyclerView list = shownList(provinces, R.id.rv_province);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("广东省", ((TextView) list.getChildAt(2).findViewById(R.id.tv_address_name)).getText().toString());
        click(list.getChildAt(2));
        Intent toCities = nextStarted(provinces, SelectCityActivity.class);
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, toCities).setup().get();
        RecyclerView cityList = shownList(cities, R.id.rv_province);
        assertEquals("深圳市", ((TextView) cityList.getChildAt(1).findViewById(R.id.tv_address_name)).getText().toString());
        click(cityList.getChildAt(1));
        assertTrue(cities.isFinishing());
        handBack(provinces, toCities, cities);
        assertTrue(provinces.isFinishing());
        assertEquals(2001, shadowOf(provinces).getResultCode());
        Intent picked = shadowOf(provinces).getResultIntent();
        assertEquals("44", picked.getStringExtra("com.lanvano.MyfAndroid.provinceId"));
        assertEquals("4403", picked.getStringExtra("com.lanvano.MyfAndroid.cityId"));
        assertEquals("广东省", picked.getStringExtra("com.lanvano.MyfAndroid.provinceName"));
        assertEquals("深圳市", picked.getStringExtra("com.lanvano.MyfAndroid.cityName"));
    }

    /** A card that is not the user's is refused, and the server's reason is shown. */
    @Test
    public void aCardOfAnotherUserIsRefused() throws Exception {
        EnterBankSubBranchActivity entry = subBranchEntry("K999", "4403");
        ((EditText) entry.findViewById(R.id.et_bank_subbranch)).setText("南山");
        idleUntil(() -> "银行卡不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("银行卡不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(((RecyclerView) entry.findViewById(R.id.rv_sub_branch_candidates)).getAdapter().getItemCount() == 0);
    }
}
