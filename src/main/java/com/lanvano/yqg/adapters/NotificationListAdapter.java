/*
 * Shows a notification list in a RecyclerView, followed by one extra footer row that shows either
 * a loading spinner or an end-of-list message. getItemCount adds the footer only when there is at
 * least one notification, and getItemViewType marks the last position with type 100.
 * onCreateViewHolder switches on that type and onBindViewHolder on the holder class. Every row's
 * view gets the adapter as click listener and its position as tag, so onClick can report the
 * position to the registered OnItemClickListener. setNoMore triggers no refresh, so the footer
 * changes only when it is next bound.
 */
package com.lanvano.yqg.adapters;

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
import com.lanvano.yqg.models.NotificationContentType;
import com.lanvano.yqg.models.NotificationDetail;
import com.lanvano.yqg.utilities.DateUtils2;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<NotificationDetail> notifications;
    private LayoutInflater inflater;
    /**
     * Chooses the footer state: false shows the spinner and the loading text, while true hides the
     * spinner and shows the end-of-list text.
     */
    private boolean noMore = false;

    public NotificationListAdapter(Context context, List<NotificationDetail> notifications) {
        this.notifications = notifications;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 100 is the footer type from getItemViewType; every other position uses the default type
        // and gets a notification row.
        if (viewType == 100) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_load_more, viewGroup,    false);
            view.setOnClickListener(this);
            return new LoadMoreViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_notification_item, viewGroup, false);
            RecyclerView.ViewHolder itemViewHolder = new ItemViewHolder(view);
            view.setOnClickListener(this);
            return itemViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder    viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder item = (ItemViewHolder) viewHolder;
            // Stores the bound position so onClick can report which row was tapped without any
            // lookup.
            item.itemView.setTag(position);
            NotificationDetail info = notifications.get(position);
            // Read items use the secondary colour on title, summary and detail, and unread items
            // use the title colour and black4. Both branches set all three colours because a
            // recycled holder keeps the colours of the row it last showed.
            if (info.isRead) {
                item.tvNotificationTitle.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                item.tvNotificationSummary.setTextColor(ContextCompat.getColor(context,     R.color.yqg_text_secondary_color));
                item.tvDetail.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
            } else {
                item.tvNotificationTitle.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
                item.tvNotificationSummary.setTextColor(ContextCompat.getColor(context, R.color.black4));
                item.tvDetail.setTextColor(ContextCompat.getColor(context, R.color.black4));
            }
            item.tvNotificationTitle.setText(info.title);
            // fromCharName gives null when notificationContentType names no NotificationContentType
            // constant; the label is then blank.
            NotificationContentType contentType = NotificationContentType.fromCharName(info.notificationContentType);
            item.tvNotificationType.setText(contentType == null ? "" : contentType.description);
            item.tvNotificationDate.setText(DateUtils2.formatDateMinutes(info.timeSend));
            item.tvNotificationSummary.setText(info.content);
        } else if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMore = (LoadMoreViewHolder) viewHolder;
            // The footer sits at position notifications.size(), so with three notifications its
            // tag is 3, and the click listener receives that like any item position.
            loadMore.itemView.setTag(position);
            if (noMore) {
                loadMore.pbLoading.setVisibility(View.GONE);
                loadMore.tvLoadStatus.setText("已经到底，消息都读完啦");
            } else {
                loadMore.pbLoading.setVisibility(View.VISIBLE);
                loadMore.tvLoadStatus.setText("加载中，请稍后...");
            }
        }
    }

    @Override
    public int getItemCount() {
        // +1 为了额外 设置一个“加载更多”
        return notifications== null|| notifications.size()== 0 ? 0 : notifications.size()+1;
    }



    @Override
    public int getItemViewType(int position) {
        // With three notifications getItemCount is 4, so position 3 is the footer; with an empty
        // list the count is 0 and no position reaches here.
        if (position == getItemCount() - 1) {
            return 100;
        }

        return super.getItemViewType(position);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }



    @Override
    public void onClick(View v) {
        if(listener != null) {
            // The tag is set in onBindViewHolder before the row can be tapped, so the cast sees
            // the bound position; taps are dropped while no listener is set.
            listener.onItemClick(v, (Integer) v.getTag());
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View    view, int position);
    }

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener    listener) {
        this.listener = listener;
    }

    public class ItemViewHolder   extends RecyclerView.ViewHolder {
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

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class LoadMoreViewHolder   extends RecyclerView.ViewHolder {
        @BindView(R.id.pb_loading)
        ProgressBar pbLoading;
        @BindView(R.id.tv_load_status)
        TextView tvLoadStatus;

        public LoadMoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
