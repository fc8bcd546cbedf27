/*
 * Draws a vertical list of steps, each with an optional title, a content line and a step icon.
 * Each row's holder binds its LabelBean and sets the spacing above the content from whether a
 * title is present. The icon depends on the row's position relative to the item count.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.LabelBean;

import java.util.List;

public class TradeResultProgressAdapter extends RecyclerView.Adapter<TradeResultProgressAdapter.StepViewHolder> {

    private Context context;
    private List<LabelBean> items;

    /**
     * Indexed 0 to 2; bind never reads past index 2 because the position is capped at the last
     * icon.
     */
    private int[] stepIcons = {
            R.drawable.ico_step_one, R.drawable.ico_step_two, R.drawable.ico_step_three
    };

    public TradeResultProgressAdapter(Context context, List<LabelBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public StepViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_trade_result, parent, false);
        return new StepViewHolder(view);
    }

    public void bindHolder(StepViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bind never reads from it.
        return items != null ? items.size() : 0;
    }


    class StepViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView titleView;
        ImageView iconView;

        public StepViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

        public void bind(LabelBean item, int position) {
            // The cast requires contentView's parent to be a LinearLayout. The params object is
            // edited and then set back, which makes the new margin take effect.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // An empty or null title hides the title view and shrinks the gap above the content
            // from 5dp to 1dp.
            if (TextUtils.isEmpty(item.title)) {
                titleView.setVisibility(View.GONE);
                lp.topMargin = ScreenUtils.dp2px(context, 1);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.title);
                lp.topMargin = ScreenUtils.dp2px(context, 5);
            }
            contentView.setLayoutParams(lp);
            contentView.setText(item.content);
            // The final step always shows the third icon. For example, with two items, positions 0
            // and 1 get the first and third icons. Other rows use their position, capped at the
            // last icon.
            if (position == getItemCount() - 1) {
                iconView.setImageResource(stepIcons[2]);
            } else {
                iconView.setImageResource(stepIcons[Math.min(position, stepIcons.length - 1)]);
            }
        }
    }
}
