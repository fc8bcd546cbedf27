/*
 * Shows notification records in a RecyclerView followed by a single load-more footer row. Each
 * bound row stores its position in its view's tag. The adapter is the click listener on every row,
 * reads that tag back and reports the click to an OnItemClickListener. The caller sets reachedEnd
 * to switch the footer between a loading spinner and an end-of-list message. Row views are bound
 * to holder fields with ButterKnife.
 */
package com.lanvano.yqg.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.models.NotificationContentType;
import com.lanvano.yqg.yqg.models.NotificationDetail;
import com.lanvano.yqg.yqg.utilities.TimeUtils;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<NotificationDetail> notifications;
    private OnItemClickListener itemClickListener;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Read only when the footer binds, so a change shows after the footer row is rebound, for
     * example by notifying that position.
     */
    private boolean reachedEnd = false;


    public NotificationListAdapter(Context context, List<NotificationDetail> data) {
        notifications = data;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 100 is the footer type that getItemViewType returns for the last position.
        if (viewType == 100) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_load_more, parent, false);
            // The footer gets the same click handler as the rows, so a footer click also reaches
            // onItemClick, with the footer position, which equals the list size.
            view.setOnClickListener(this);
            return new LoadMoreViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.layout_notification_item, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(view);

            view.setOnClickListener(this);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            // onClick reads this tag back as the reported position, so it reflects the position at
            // the last bind.
            viewHolder.itemView.setTag(position);
            NotificationDetail notificationDetail = notifications.get(position);

            // Read rows use the secondary color on title, summary and detail; unread rows use the
            // title color and black4. The text of tvDetail is not set here.
            if (notificationDetail.isRead) {
                viewHolder.tvNotificationTitle.setTextColor(ContextCompat.getColor(this.context, R.color.yqg_text_secondary_color));
                viewHolder.tvNotificationSummary.setTextColor(ContextCompat.getColor(this.context, R.color.yqg_text_secondary_color));
                viewHolder.tvDetail.setTextColor(ContextCompat.getColor(this.context, R.color.yqg_text_secondary_color));
            } else {
                viewHolder.tvNotificationTitle.setTextColor(ContextCompat.getColor(this.context, R.color.yqg_text_title_color));
                viewHolder.tvNotificationSummary.setTextColor(ContextCompat.getColor(this.context, R.color.black4));
                viewHolder.tvDetail.setTextColor(ContextCompat.getColor(this.context, R.color.black4));
            }

            viewHolder.tvNotificationTitle.setText(notificationDetail.title);
            // notificationContentType is matched exactly against the constant names; with no match
            // the label is blank.
            NotificationContentType contentType = NotificationContentType.fromCharName(notificationDetail.notificationContentType);
            viewHolder.tvNotificationType.setText(contentType == null ? "" : contentType.description);
            viewHolder.tvNotificationDate.setText(TimeUtils.formatDate(notificationDetail.timeSend));
            viewHolder.tvNotificationSummary.setText(notificationDetail.content);

        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            viewHolder.itemView.setTag(position);

            if (reachedEnd) {
                viewHolder.pbLoading.setVisibility(View.GONE);
                viewHolder.tvLoadStatus.setText("已经到底，消息都读完啦");
            } else {
                viewHolder.pbLoading.setVisibility(View.VISIBLE);
                viewHolder.tvLoadStatus.setText("加载中，请稍后...");
            }
        }


    }

    @Override
    public int getItemCount() {
        // Null or empty data gives no rows at all, so the footer appears only when there is at
        // least one notification.
        if (notifications == null || notifications.size() == 0) {
            return 0;
        }
        return notifications.size() + 1;
    }

    // the last position is the load-more footer
    @Override
    public int getItemViewType(int position) {
        // Example with 10 notifications: the count is 11 and position 10 is the footer; positions
        // 0 to 9 take the default type from super.
        if (position == getItemCount() - 1) {
            return 100;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // Clicks made before any listener is set are dropped.
            itemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * The position comes from the tag; notification rows start at 0, so it equals the list
         * index.
         */
        public void onItemClick(View view, int postion);
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pb_loading)
        ProgressBar pbLoading;
        @BindView(R.id.tv_load_status)
        TextView tvLoadStatus;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching ViewBinding class and fills the annotated
            // fields; a missing view throws here.
            ButterKnife.bind(this, itemView);

        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_notification_title)
        TextView tvNotificationTitle;
        @BindView(R.id.tv_notification_type)
        TextView tvNotificationType;
        @BindView(R.id.tv_notification_date)
        TextView tvNotificationDate;
        @BindView(R.id.tv_notification_summary)
        TextView tvNotificationSummary;
        @BindView(R.id.tv_detail)
        TextView tvDetail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated TextViews through the matching ViewBinding class; a missing
            // or wrongly typed view throws here.
            ButterKnife.bind(this, itemView);

        }
    }

}
