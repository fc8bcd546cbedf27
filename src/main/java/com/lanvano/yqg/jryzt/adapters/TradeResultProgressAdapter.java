/*
 * Shows trade progress as a list of LabelBean steps, each with an optional title, content text and
 * a step icon. An empty title hides the title view and shrinks the content's top margin. The icon
 * comes from three drawables, chosen by row position, and the last row always gets the third. Rows
 * are inflated from layout_item_trade_result.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.supertoolkit.utils.DisplayUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.jryzt.models.LabelBean;

import java.util.List;

/**
 * Description: 交易进展
 */
public class TradeResultProgressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LabelBean> labels;
    /**
     * Indexed 0 to 2. Positions above 2 are clamped to index 2.
     */
    private int[] stepIcons = new int[]{R.drawable.ico_step_one, R.drawable.ico_step_two, R.drawable.ico_step_three};

    public TradeResultProgressAdapter(Context context, List<LabelBean> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ProgressViewHolder) holder, position);
    }

    public ProgressViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_trade_result, parent, false);
        ProgressViewHolder viewHolder = new ProgressViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(ProgressViewHolder holder, int position) {
        holder.bind(labels.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. bind also uses this count to find the last row.
        return labels != null ? labels.size() : 0;
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView titleText;
        ImageView iconView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            titleText = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

        public void bind(LabelBean bean, int position) {
            // The cast requires contentText's parent to be a LinearLayout. The margin change takes
            // effect through the setLayoutParams call below.
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentText.getLayoutParams();
            if (TextUtils.isEmpty(bean.title)) {
                titleText.setVisibility(View.GONE);
                // The top margin is 1dp without a title and 5dp with one, converted to pixels by
                // DisplayUtils.dpToPx.
                contentParams.topMargin = DisplayUtils.dpToPx(context, 1);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(bean.title);
                contentParams.topMargin = DisplayUtils.dpToPx(context, 5);
            }
            contentText.setLayoutParams(contentParams);
            contentText.setText(bean.content);

            // the last step always shows the final icon
            if (position == getItemCount() - 1) {
                // Example: with two labels, row 0 shows ico_step_one and row 1, being last, shows
                // ico_step_three. With a single label, row 0 is last and also shows
                // ico_step_three.
                iconView.setImageResource(stepIcons[2]);
            } else {
                // Rows before the last use their position as the icon index, capped at the last icon.
                iconView.setImageResource(stepIcons[Math.min(position, stepIcons.length - 1)]);
            }
        }

    }
}
