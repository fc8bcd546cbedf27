/*
 * Shows a FAQ list as an accordion. Row 0 is a fixed title row, and rows 1 to n show
 * dataList[position - 1] as a question with its answer. An item's fold flag decides whether its
 * answer is visible: true shows it with an up arrow, false hides it with a down arrow.
 * expandedPosition records the row tapped last, so tapping another row first clears the fold flag
 * of the previous one. The data list passed to the constructor is used directly, so changes made
 * by the caller reach the adapter only once it is notified.
 */
package com.lanvano.yqg.adapters;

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
import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.R;
import com.lanvano.yqg.models.response.LoginCommonResponse;
import com.lanvano.yqg.utilities.ViewUtils;

import java.util.Collection;
import java.util.List;

public final class MyServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<LoginCommonResponse.DataLists> dataList;
    private final Function1<Integer, Unit> listener;

    public final List<LoginCommonResponse.DataLists> getDataList() {
        return this.dataList;
    }

    public final Function1<Integer, Unit> getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = holder instanceof TitleViewHolder ? (TitleViewHolder) holder : null;
            if (titleHolder != null) {
                titleHolder.getTitleText().setText("常见问题");
            }
        } else if (holder instanceof ItemHolder) {
            // the first row is the title, so items are shifted by one
            LoginCommonResponse.DataLists item = this.dataList.get(position - 1);
            final int itemPosition = position;
            final MyServiceAdapter self = this;
            ItemHolder itemHolder = holder instanceof ItemHolder ? (ItemHolder) holder : null;
            if (itemHolder != null) {
                itemHolder.getQuestionTitleText().setText(item.getQuestion());
            }

            if (itemHolder != null) {
                itemHolder.getAnswerText().setText(item.getAnswer());
            }

            // A fold value of true means expanded, which shows the answer with an up arrow; the
            // else branch hides the answer for recycled holders.
            if (item.isFold()) {
                if (itemHolder != null) {
                    itemHolder.getRightIcon().setImageResource(R.drawable.icon_arrow_up);
                }

                if (itemHolder != null) {
                    ViewUtils.setVisible(itemHolder.getAnswerText(), true);
                }
            } else {
                if (itemHolder != null) {
                    itemHolder.getRightIcon().setImageResource(R.drawable.icon_arrow_down);
                }

                if (itemHolder != null) {
                    ViewUtils.setVisible(itemHolder.getAnswerText(), false);
                }
            }

            if (itemHolder != null) {
                View clickTarget;
                View itemView = itemHolder.itemView;
                if (itemView != null) {
                    final MyServiceAdapter adapter = self;
                    // The position is captured at bind time. Because the handler uses it both as
                    // an adapter position and, minus one, as a list index, the view must be
                    // rebound if rows move.
                    final int clickedPosition = itemPosition;
                    final LoginCommonResponse.DataLists clickedItem = item;
                    clickTarget = itemView;
                    clickTarget.setOnClickListener(
                            v -> {
                                // collapse the previously expanded item
                                if (adapter.expandedPosition != -1 && adapter.expandedPosition != clickedPosition) {
                                    // expandedPosition is an adapter position, so subtracting 1
                                    // gives the list index. The notify call rebinds that row with
                                    // its arrow down and its answer hidden.
                                    adapter.getDataList().get(adapter.expandedPosition - 1).setFold(false);
                                    adapter.notifyItemChanged(adapter.expandedPosition);
                                }

                                // Example: tapping row 2 first calls the listener with 2, expands
                                // the row and sets expandedPosition to 2. Tapping it again
                                // collapses it and returns without calling the listener. A third
                                // tap finds it folded, falls through, calls the listener again and
                                // expands it.
                                if (adapter.expandedPosition == clickedPosition) {
                                    if (clickedItem.isFold()) {
                                        clickedItem.setFold(false);
                                        adapter.notifyItemChanged(clickedPosition);
                                        adapter.expandedPosition = clickedPosition;
                                        return;
                                    }
                                }
                                // Runs on every expansion, including re-expanding the same row,
                                // but not when a row is collapsed.
                                adapter.getListener().invoke(clickedPosition);
                                clickedItem.setFold(true);
                                adapter.notifyItemChanged(clickedPosition);
                                adapter.expandedPosition = clickedPosition;
                            });
                }
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        // Type 0 comes from getItemViewType for position 0, which is the title row; every other
        // position uses the question layout.
        if (viewType == 0) {
            View titleView = this.layoutInflater.inflate(R.layout.layout_my_server_text_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(titleView, "layoutInflater.inflate(R.layout.layout_my_server_text_item, parent, false)");
            viewHolder = (RecyclerView.ViewHolder) (new TitleViewHolder(titleView));
        } else {
            View itemView = this.layoutInflater.inflate(R.layout.layout_my_service_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R.layout.layout_my_service_item, parent, false)");
            viewHolder = (RecyclerView.ViewHolder) (new ItemHolder(itemView));
        }

        return viewHolder;
    }

    public int getItemCount() {
        Collection<LoginCommonResponse.DataLists> items = (Collection) this.dataList;
        // An empty list gives 0 rows, so the title row is never shown alone. For example, 3 items
        // give 4 rows.
        return items != null && !items.isEmpty()
                ? this.dataList.size() + 1
                : 0;
    }

    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public MyServiceAdapter(Context context, List<LoginCommonResponse.DataLists> datum,
            Function1<? super Integer, Unit> listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(datum, "datum");

        Intrinsics.checkNotNullParameter(listener, "listener");

        this.context = context;
        this.dataList = datum;
        this.listener = (Function1<Integer, Unit>) listener;
        this.layoutInflater = LayoutInflater.from(context);
        // -1 means no row has been tapped yet, so the first tap skips the step that collapses a
        // previous row.
        this.expandedPosition = -1;
    }


    private final LayoutInflater layoutInflater;

    /**
     * Holds the adapter position of the row tapped last. A collapsed row keeps this value until
     * another row is tapped.
     */
    private int expandedPosition;


    /**
     * Binds a question row. Each child view is looked up once, when its getter is first called.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder {
        private final Lazy questionTitleText, answerText, rightIcon;

        public final TextView getQuestionTitleText() {
            return (TextView) this.questionTitleText.getValue();
        }

        public final TextView getAnswerText() {
            return (TextView) this.answerText.getValue();
        }


        public final ImageView getRightIcon() {
            return (ImageView) this.rightIcon.getValue();
        }

        public ItemHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            questionTitleText = LazyKt.lazy(new Function0<TextView>() {
                @Override
                public TextView invoke() {
                    // The cast assumes the question layout declares this id as a TextView, and the
                    // checkNotNull call throws if the id is missing.
                    View view = itemView.findViewById(R.id.tv_question_title);
                    Intrinsics.checkNotNullExpressionValue(view, "findViewById(id)");
                    return (TextView) view;
                }
            });

            answerText = LazyKt.lazy(new Function0<TextView>() {
                @Override
                public TextView invoke() {
                    View view = itemView.findViewById(R.id.tv_question_answer);
                    Intrinsics.checkNotNullExpressionValue(view, "findViewById(id)");
                    return (TextView) view;
                }
            });

            rightIcon = LazyKt.lazy(new Function0<ImageView>() {
                @Override
                public ImageView invoke() {
                    View view = itemView.findViewById(R.id.iv_right_icon);
                    Intrinsics.checkNotNullExpressionValue(view, "findViewById(id)");
                    return (ImageView) view;
                }
            });

        }
    }

    /**
     * Binds the single title row at position 0. onBindViewHolder sets its text on every bind.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final Lazy titleText;

        public final TextView getTitleText() {
            return (TextView) this.titleText.getValue();
        }

        public TitleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            titleText = LazyKt.lazy(new Function0<TextView>() {
                @Override
                public TextView invoke() {
                    View view = itemView.findViewById(R.id.tvTitle);
                    Intrinsics.checkNotNullExpressionValue(view, "findViewById(id)");
                    return (TextView) view;
                }
            });

        }
    }
}
