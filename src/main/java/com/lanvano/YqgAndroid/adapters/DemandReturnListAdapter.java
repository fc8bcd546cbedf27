/*
 * Shows demand returns in a RecyclerView as rows with a date, an amount and a horizontal progress
 * bar whose length is scaled against the largest value in the list. setReturnType picks the data
 * source: compound rate and earning-per-ten-thousand rows come from rateInfos. Earnings with a
 * UserDemandInfo show a summary row at position 0, followed by one row per returnInfos entry. Bar
 * values run from minProgress to maxProgress, both derived from screen pixels. Each bind animates
 * the bar and slides the amount text toward the bar's end.
 */
package com.lanvano.YqgAndroid.adapters;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.models.DemandRateInfo;
import com.lanvano.YqgAndroid.models.DemandReturnType;
import com.lanvano.YqgAndroid.models.UserDemandEarningInfo;
import com.lanvano.YqgAndroid.models.UserDemandInfo;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.utilities.DateUtils2;
import com.lanvano.yqg.utilities.MoneyFormatter;

import java.math.BigDecimal;
import java.util.List;

public class DemandReturnListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Total horizontal margin in dp, subtracted from the screen width to get maxProgress.
     */
    private final int marginDp = 20;
    /**
     * Also used in getItemViewType as the summary row's position.
     */
    private final int summaryViewType = 0;
    private final int rateViewType = 1;
    /**
     * Both bounds are placeholders that the constructor replaces with screen-based values.
     */
    private float minProgress = 500f;
    private float maxProgress = 1000f;
    /**
     * Largest value of the active series, recomputed on every bind and only read inside the bind
     * that set it.
     */
    private BigDecimal maxValue;

    private LayoutInflater inflater;
    private List<DemandRateInfo> rateInfos;
    private DemandReturnType returnType;
    private UserDemandInfo demandInfo;

    /**
     * context must be an Activity, because it is cast for getScreenWidth. demandInfo may be null,
     * which turns off the summary row and the EARNING binding.
     */
    public DemandReturnListAdapter(Context context, List<DemandRateInfo> rateInfos, UserDemandInfo demandInfo) {
        this.inflater = LayoutInflater.from(context);
        this.rateInfos = rateInfos;
        this.demandInfo = demandInfo;
        // Bars span the screen width minus the margins; the shortest bar is 11/20 of that.
        maxProgress = ScreenUtils.getScreenWidth((Activity) context) - ScreenUtils.dpToPx(context, marginDp);
        // For example, a 1080 px screen with a 60 px margin gives maxProgress 1020 and minProgress
        // 561.
        minProgress = maxProgress * 11f / 20;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType, so any value other than the summary type inflates a
        // rate row.
        if (viewType == summaryViewType) {
            view = inflater.inflate(R.layout.layout_demand_return_summary_item, parent, false);
            return new DemandReturnSummaryViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.layout_demand_return_list_item, parent, false);
            return new DemandReturnRateViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, not the position. The summary holder only exists when
        // demandInfo is non-null, so it is read without a check.
        if (holder instanceof DemandReturnSummaryViewHolder) {
            DemandReturnSummaryViewHolder summaryViewHolder = (DemandReturnSummaryViewHolder) holder;
            summaryViewHolder.tvMonthlyReturnAmount.setText(MoneyFormatter.format(demandInfo.sumReturnInfos, 2));
            summaryViewHolder.tvTotalReturnAmount.setText(MoneyFormatter.format(demandInfo.returnAccumulated, 2));
        } else if (holder instanceof DemandReturnRateViewHolder) {
            DemandReturnRateViewHolder demandRateViewHolder = (DemandReturnRateViewHolder) holder;
            // setMax runs on every bind so that a recycled bar uses the same pixel scale as the
            // progress values set below.
            demandRateViewHolder.pbDemandReturn.setMax((int) maxProgress);
            // With no return type set, a rate row gets only its max; it has no text and no
            // animation.
            if (returnType == DemandReturnType.COMPOUND_RATE) {
                bindCompoundRate(position, demandRateViewHolder);
            } else if (returnType == DemandReturnType.EARNING_TEN_THOUSAND) {
                bindEarningTenThousand(position, demandRateViewHolder);
            } else if (returnType == DemandReturnType.EARNING && demandInfo != null) {
                bindEarning(position, demandRateViewHolder);
            }
        }
    }

    /**
     * Scans all rateInfos for the largest compoundRate on every bind, then maps this row's rate to
     * a bar length.
     */
    private void bindCompoundRate(int position, DemandReturnRateViewHolder holder) {
        DemandRateInfo info = rateInfos.get(position);
        maxValue = rateInfos.get(0).compoundRate;
        for (int i = 1; i < rateInfos.size(); i++) {
            if (maxValue.compareTo(rateInfos.get(i).compoundRate) < 0) {
                maxValue = rateInfos.get(i).compoundRate;
            }
        }
        // The ratio is rounded to two decimals. For example, a rate of 3.5 against a max of 4.2
        // gives 0.83, and with maxProgress 1020 the bar is 846.6.
        BigDecimal radio = info.compoundRate.divide(maxValue, 2, BigDecimal.ROUND_HALF_UP);
        float progress = clampProgress(maxProgress * radio.floatValue());

        // The first row uses the primary progress, the others the secondary one.
        if (position == 0) {
            // The animation starts at minProgress, so even the shortest bar grows in over 400 ms.
            // Zeroing the other progress layer clears whatever a recycled holder still shows from
            // another row.
            ObjectAnimator animator = ObjectAnimator.ofInt(holder.pbDemandReturn, "progress", (int) minProgress, (int) progress);
            animator.setDuration(400).start();
            holder.pbDemandReturn.setSecondaryProgress(0);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofInt(holder.pbDemandReturn, "secondaryProgress", (int) minProgress, (int) progress);
            animator.setDuration(400).start();
            holder.pbDemandReturn.setProgress(0);
        }
        holder.tvDemandReturnDate.setText(DateUtils2.formatDate(info.date));
        holder.tvDemandReturnAmount.setText(MoneyFormatter.format(info.compoundRate, 2) + "%");
        // Moves the label right by the bar's length beyond the minimum, e.g. 846.6 - 561 = 285.6.
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(holder.tvDemandReturnAmount, "translationX", 0f, progress - minProgress);
        textAnimator.setDuration(400).start();
    }

    /**
     * Same scaling and animation as bindCompoundRate, but over earningTenThousand, and the amount
     * is shown without a percent sign.
     */
    private void bindEarningTenThousand(int position, DemandReturnRateViewHolder holder) {
        DemandRateInfo info = rateInfos.get(position);
        maxValue = rateInfos.get(0).earningTenThousand;
        for (int i = 1; i < rateInfos.size(); i++) {
            if (maxValue.compareTo(rateInfos.get(i).earningTenThousand) < 0) {
                maxValue = rateInfos.get(i).earningTenThousand;
            }
        }

        BigDecimal radio = info.earningTenThousand.divide(maxValue, 2, BigDecimal.ROUND_HALF_UP);
        float progress = clampProgress(maxProgress * radio.floatValue());

        if (position == 0) {
            ObjectAnimator animator = ObjectAnimator.ofInt(holder.pbDemandReturn, "progress", (int) minProgress, (int) progress);
            animator.setDuration(400).start();
            holder.pbDemandReturn.setSecondaryProgress(0);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofInt(holder.pbDemandReturn, "secondaryProgress", (int) minProgress, (int) progress);
            animator.setDuration(400).start();
            holder.pbDemandReturn.setProgress(0);
        }
        holder.tvDemandReturnDate.setText(DateUtils2.formatDate(info.date));
        holder.tvDemandReturnAmount.setText(MoneyFormatter.format(info.earningTenThousand, 2));
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(holder.tvDemandReturnAmount, "translationX", 0f, progress - minProgress);
        textAnimator.setDuration(400).start();
    }

    /**
     * Rows map to returnInfos shifted by one, and the maximum is taken over every returnInfos
     * entry on each call.
     */
    private void bindEarning(int position, DemandReturnRateViewHolder holder) {
        // Position 0 is the summary row, so earnings start at position 1.
        UserDemandEarningInfo info = demandInfo.returnInfos.get(position -1);
        maxValue = demandInfo.returnInfos.get(0).earning;
        for (int i = 1; i < demandInfo.returnInfos.size(); i++) {
            if (maxValue.compareTo(demandInfo.returnInfos.get(i).earning) < 0) {
                maxValue = demandInfo.returnInfos.get(i).earning;
            }
        }

        float progress = minProgress;
        // Skipping the division when the largest earning is zero avoids an ArithmeticException.
        // Progress then stays at the shortest bar length.
        if (maxValue.compareTo(BigDecimal.ZERO) != 0) {
            // For example, an earning of 12.34 against a max of 50.00 rounds to 0.25, giving 255,
            // which clampProgress raises to 561.
            BigDecimal radio = info.earning.divide(maxValue, 2, BigDecimal.ROUND_HALF_UP);
            progress = clampProgress(maxProgress * radio.floatValue());
        }

        // Position 1 is the first earnings row, so here it plays the part position 0 plays in the
        // other modes.
        if (position == 1) {
            ObjectAnimator animator = ObjectAnimator.ofInt(holder.pbDemandReturn, "progress", (int) minProgress, (int) progress);
            animator.setDuration(400).start();
            holder.pbDemandReturn.setSecondaryProgress(0);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofInt(holder.pbDemandReturn, "secondaryProgress", (int) minProgress, (int) progress);
            animator.setDuration(400).start();
            holder.pbDemandReturn.setProgress(0);
        }

        holder.tvDemandReturnDate.setText(DateUtils2.formatDate(info.date));
        holder.tvDemandReturnAmount.setText(MoneyFormatter.format(info.earning, 2));
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(holder.tvDemandReturnAmount, "translationX", 0f, progress - minProgress);
        textAnimator.setDuration(400).start();
    }

    /**
     * Keeps every bar between minProgress and maxProgress. A ratio of 0.3 with maxProgress 1020
     * gives 306, which is returned as 561.
     */
    private float clampProgress(float progress) {
        if (progress < minProgress) {
            progress = minProgress;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }
        return progress;
    }

    @Override
    public int getItemCount() {
        // Both EARNING and an unset (null) type take this branch.
        if (returnType != DemandReturnType.COMPOUND_RATE && returnType != DemandReturnType.EARNING_TEN_THOUSAND) {
            if (demandInfo == null) {
                // Without demandInfo the rateInfos length is used even for EARNING, although no
                // earning data is bound.
                return rateInfos.size();
            } else if (demandInfo.returnInfos == null) {
                // Only the summary row, since there are no earnings entries.
                return 1;
            }
            // One extra slot for the summary row at position 0.
            return demandInfo.returnInfos.size() + 1;
        }
        return rateInfos.size();
    }

    /**
     * Only stores the type; the item count and view types change on the next layout or notify
     * call.
     */
    public void setReturnType(DemandReturnType returnType) {
        this.returnType = returnType;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 in EARNING mode with demandInfo present is a summary, which matches the
        // +1 in getItemCount.
        if (returnType == DemandReturnType.EARNING && position == summaryViewType && demandInfo != null) {
            return summaryViewType;
        }
        return rateViewType;
    }

    /**
     * ButterKnife.bind in the constructor fills the two amount views; they are not private so the
     * binder can assign them.
     */
    public class DemandReturnSummaryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_monthly_return_amount)
        TextView tvMonthlyReturnAmount;

        @Bind(R.id.tv_total_return_amount)
        TextView tvTotalReturnAmount;

        public DemandReturnSummaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder whose three views are filled by ButterKnife.bind in the constructor; each bind
     * method both animates and fills them.
     */
    public class DemandReturnRateViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.pb_demand_return)
        ProgressBar pbDemandReturn;

        @Bind(R.id.tv_demand_return_date)
        TextView tvDemandReturnDate;

        @Bind(R.id.tv_demand_return_amount)
        TextView tvDemandReturnAmount;

        public DemandReturnRateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
