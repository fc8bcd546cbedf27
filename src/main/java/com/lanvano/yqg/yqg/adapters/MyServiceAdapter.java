/*
 * Shows question-and-answer entries in a RecyclerView as a header row, one row per entry, then a
 * footer row, so entry indexes are adapter positions shifted by one. Each entry's isFold flag
 * decides whether its answer is shown. The adapter remembers the last clicked row in
 * expandedPosition, so clicking another row collapses the previous one, and each expansion is
 * reported to the listener callback. View holders find their child views lazily through the small
 * finder classes.
 */
package com.lanvano.yqg.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.models.LoginCommonResponse;
import com.lanvano.yqg.yqg.utilities.ViewUtils;

import java.util.List;

public final class MyServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LoginCommonResponse.DataLists> datum;
    private final Function1<Integer, Unit> listener;
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Adapter position of the row last clicked, or -1 before any click; it counts the header row,
     * so the entry index is one less.
     */
    private int expandedPosition;

    public MyServiceAdapter(Context context, List<LoginCommonResponse.DataLists> datum, Function1<? super Integer, Unit> listener) {
        super();
        this.datum = datum;
        this.listener = (Function1<Integer, Unit>) listener;
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.layoutInflater = layoutInflater;
        this.expandedPosition = -1;
    }

    public final List<LoginCommonResponse.DataLists> getDatum() {
        return datum;
    }

    public final Function1<Integer, Unit> getListener() {
        return listener;
    }

    // 0: title header, 2: service footer after the last question, 1: question item
    @Override
    public int getItemViewType(int position) {
        int viewType;

        // Example for 3 entries: position 0 is the header, 1 to 3 are entries, and 4 (size + 1) is
        // the footer.
        if (position == 0) {
            viewType = 0;
        } else if (position == this.datum.size() + 1) {
            viewType = 2;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // With no entries, null or empty, nothing is shown, not even the header or footer;
        // otherwise there are two extra rows.
        if ((this.datum == null || datum.isEmpty()) == false) {
            return this.datum.size() + 2;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View inflate = this.layoutInflater.inflate(R.layout.layout_my_server_text_item, parent, false);
                return new TitleViewHolder(inflate);
            case 2:
                View service = this.layoutInflater.inflate(R.layout.layout_my_service_time, parent, false);
                return new ServiceViewHolder(service);

            default:
                View questions = this.layoutInflater.inflate(R.layout.layout_my_service_item, parent, false);
                return new ItemHolder(questions);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) ((holder instanceof TitleViewHolder) ? holder : null);

            if (titleViewHolder != null) {
                // The header always shows the same fixed title string and reads no entry data.
                titleViewHolder.getTitleView().setText("常见问题");
            }
        } else if (holder instanceof ServiceViewHolder) {

        } else if (holder instanceof ItemHolder) {
            // position - 1 skips the header: position 1 reads entry 0.
            final LoginCommonResponse.DataLists item = this.datum.get(position - 1);
            final ItemHolder itemHolder = (ItemHolder) ((holder instanceof ItemHolder) ? holder : null);
            TextView questionTitle = null;
            TextView answerText = null;

            if (itemHolder != null) {
                questionTitle = itemHolder.getQuestionTitle();
            }

            if (questionTitle != null) {
                questionTitle.setText(item.getQuestion());
            }

            if (itemHolder != null) {
                answerText = itemHolder.getAnswerText();
            }

            if (answerText != null) {
                answerText.setText(item.getAnswer());
            }

            // isFold true means expanded here: up arrow and visible answer; false gives the down
            // arrow and a hidden answer.
            if (item.isFold()) {
                if (itemHolder != null) {
                    itemHolder.getRightIcon().setImageResource(R.drawable.icon_arrow_up);
                }
                if (itemHolder != null) {
                    ViewUtils.setVisible((View) itemHolder.getAnswerText(), true);
                }
            } else {
                if (itemHolder != null) {
                    itemHolder.getRightIcon().setImageResource(R.drawable.icon_arrow_down);
                }
                if (itemHolder != null) {
                    ViewUtils.setVisible((View) itemHolder.getAnswerText(), false);
                }
            }
            if (itemHolder != null) {
                View view = itemHolder.itemView;

                if (view != null) {
                    // A new listener is set on each bind and captures this bind's position, so a
                    // click uses the position from the last bind, not the holder's current adapter
                    // position.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // collapse the previously expanded item when another one is clicked
                            if (MyServiceAdapter.this.expandedPosition != -1 && MyServiceAdapter.this.expandedPosition != position) {
                                ((LoginCommonResponse.DataLists) MyServiceAdapter.this.getDatum().get(MyServiceAdapter.this.expandedPosition - 1)).setFold(false);
                                // Rebinding the old row shows it with the down arrow and a hidden
                                // answer.
                                MyServiceAdapter.this.notifyItemChanged(MyServiceAdapter.this.expandedPosition);
                            }

                            // Clicking the expanded row again collapses it and keeps
                            // expandedPosition, without calling the listener; every other case
                            // expands this row and calls the listener.
                            if (MyServiceAdapter.this.expandedPosition == position && item.isFold()) {
                                item.setFold(false);
                                MyServiceAdapter.this.notifyItemChanged(position);
                            } else {
                                // The listener gets the adapter position with the header included,
                                // so the first entry reports 1.
                                MyServiceAdapter.this.getListener().invoke(position);
                                item.setFold(true);
                                MyServiceAdapter.this.notifyItemChanged(position);
                            }
                            // Example: row 2 is expanded and row 3 is clicked: row 2 collapses,
                            // the listener gets 3, row 3 expands and expandedPosition becomes 3. A
                            // second click on 3 collapses it. A third click expands it again and
                            // calls the listener, since isFold is now false.
                            MyServiceAdapter.this.expandedPosition = position;
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds one question row; each getter resolves its child view on the first call through a lazy
     * finder and returns the cached view after that.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder {
        private final Lazy questionTitle$delegate;
        private final Lazy answerText$delegate;
        private final Lazy rightIcon$delegate;

        public ItemHolder(View itemView) {
            super(itemView);
            this.questionTitle$delegate = LazyKt.lazy((Function0) new ItemQuestionTitleFinder(itemView));
            this.answerText$delegate = LazyKt.lazy((Function0) new ItemAnswerTextFinder(itemView));
            this.rightIcon$delegate = LazyKt.lazy((Function0) new ItemRightIconFinder(itemView));
        }

        public final TextView getQuestionTitle() {
            return (TextView) this.questionTitle$delegate.getValue();
        }

        public final TextView getAnswerText() {
            return (TextView) this.answerText$delegate.getValue();
        }

        public final ImageView getRightIcon() {
            return (ImageView) this.rightIcon$delegate.getValue();
        }
    }

    /**
     * Header holder; its title view is looked up lazily in the same way.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final Lazy titleView$delegate;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.titleView$delegate = LazyKt.lazy((Function0) new TitleTextFinder(itemView));
        }

        public final TextView getTitleView() {
            return (TextView) this.titleView$delegate.getValue();
        }
    }

    /**
     * Footer holder; binding sets nothing on it, and its container lookup is lazy, so it runs only
     * if the value is read.
     */
    public final class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final Lazy container$delegate;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            this.container$delegate = LazyKt.lazy((Function0) new ServiceContainerFinder(itemView));
        }
    }
}
