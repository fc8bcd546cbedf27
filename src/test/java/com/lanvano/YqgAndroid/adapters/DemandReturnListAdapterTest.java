/*
 * Checks how `DemandReturnListAdapter` sizes its bars and places their labels, with rate rows in
 * one test and earning rows in the other. `bind` creates a holder for the position's view type,
 * binds it and runs queued looper work before the holder is read. The first test scales the
 * compound rates 4.0, 3.1 and 1.0 against the largest. The first bar's primary progress is full,
 * the later bars use secondary progress, and a small ratio is raised to the 11/20 floor. The
 * second test passes only user info, so a summary row sits in front of the two earning rows. With
 * every earning at zero, the bar stays at the floor.
 */
package com.lanvano.YqgAndroid.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.YqgAndroid.models.DemandRateInfo;
import com.lanvano.YqgAndroid.models.DemandReturnType;
import com.lanvano.YqgAndroid.models.UserDemandInfo;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The demand product's return chart (old version): each bar is its value against the list's largest, kept to
 * two decimals, between 11/20 of the width and the full width; the label rides at the bar's end.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandReturnListAdapterTest {
    /**
     * Built through `setup()` so it is a resumed activity that can serve as the context for the
     * adapter and its inflated views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Parent for `onCreateViewHolder`; holders are never attached to it.
     */
    private final FrameLayout parent = new FrameLayout(activity);

    private DemandReturnListAdapter.DemandReturnRateViewHolder bind(DemandReturnListAdapter adapter, int position) {
        DemandReturnListAdapter.DemandReturnRateViewHolder holder =
                (DemandReturnListAdapter.DemandReturnRateViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        // Lets the main looper run 500 ms of queued work, so anything the bind posts or delays has
        // finished before the bar and label are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return holder;
    }

    @Test
    public void ratesAreScaledAgainstTheLargestAndKeptBetweenTheShortestBarAndTheWidth() {
        // Only `compoundRate` matters here; every date is 0.
        List<DemandRateInfo> rates = new Gson().fromJson("[{\"date\":0,\"compoundRate\":4.0},{\"date\":0,\"compoundRate\":3.1},"
                + "{\"date\":0,\"compoundRate\":1.0}]", new TypeToken<List<DemandRateInfo>>() {}.getType());
        // No user info is given, so there is no summary row, and the three rates make three rows.
        DemandReturnListAdapter adapter = new DemandReturnListAdapter(activity, rates, null);
        adapter.setReturnType(DemandReturnType.COMPOUND_RATE);
        assertEquals(3, adapter.getItemCount());

        DemandReturnListAdapter.DemandReturnRateViewHolder top = bind(adapter, 0);
        int max = top.pbDemandReturn.getMax();
        // The shortest bar: for example, if `max` were 100, `min` would be 55.
        float min = max * 11f / 20;
        assertEquals(max, top.pbDemandReturn.getProgress()); // the largest fills the width, on the first bar
        assertEquals("4.00%", top.tvDemandReturnAmount.getText().toString());
        // The label is shifted by the bar's end less the shortest bar's end: full width minus
        // 11/20 of it, within 1 px.
        assertEquals(max - min, top.tvDemandReturnAmount.getTranslationX(), 1);

        DemandReturnListAdapter.DemandReturnRateViewHolder second = bind(adapter, 1);
        // Only the first bar uses primary progress; later bars set secondary progress and leave
        // primary at 0.
        assertEquals((int) (max * 0.78f), second.pbDemandReturn.getSecondaryProgress()); // 3.1 / 4.0 = 0.775 -> 0.78
        assertEquals(0, second.pbDemandReturn.getProgress());

        DemandReturnListAdapter.DemandReturnRateViewHolder low = bind(adapter, 2);
        assertEquals((int) min, low.pbDemandReturn.getSecondaryProgress()); // 0.25 of the width is raised to the shortest bar
        // A bar at the floor puts its label at its start, with no shift.
        assertEquals(0f, low.tvDemandReturnAmount.getTranslationX(), 0);
    }

    @Test
    public void earningsFollowASummaryRowAndAllZeroEarningsLeaveTheShortestBar() {
        // The two summary amounts are shown to two decimals: 12.5 becomes "12.50" and 30 becomes
        // "30.00".
        UserDemandInfo info = new Gson().fromJson("{\"sumReturnInfos\":12.5,\"returnAccumulated\":30,"
                + "\"returnInfos\":[{\"date\":0,\"earning\":0},{\"date\":0,\"earning\":0}]}", UserDemandInfo.class);
        DemandReturnListAdapter adapter = new DemandReturnListAdapter(activity, null, info);
        adapter.setReturnType(DemandReturnType.EARNING);
        // Two earnings plus the summary row at position 0.
        assertEquals(3, adapter.getItemCount());

        DemandReturnListAdapter.DemandReturnSummaryViewHolder summary =
                (DemandReturnListAdapter.DemandReturnSummaryViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(summary, 0);
        assertEquals("12.50", summary.tvMonthlyReturnAmount.getText().toString());
        assertEquals("30.00", summary.tvTotalReturnAmount.getText().toString());

        // No division by a zero largest earning: the bar is left at the shortest one, and its label at its start.
        DemandReturnListAdapter.DemandReturnRateViewHolder first = bind(adapter, 1);
        assertEquals((int) (first.pbDemandReturn.getMax() * 11f / 20), first.pbDemandReturn.getProgress());
        assertEquals(0f, first.tvDemandReturnAmount.getTranslationX(), 0);
        assertEquals("0.00", first.tvDemandReturnAmount.getText().toString());
    }
}
