/*
 * Lists strings in a bottom sheet with a check box per row and keeps each row's checked state in
 * checkedStates, indexed by position. A tap on a row's text notifies the OnSheetItemClickListener,
 * flips the stored state and asks RecyclerView to rebind that row, which redraws the check box
 * from the array.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.AnimateCheckBox;

import java.util.List;

public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.SheetViewHolder> {

    private List<String> items;
    public boolean[] checkedStates;
    private LayoutInflater inflater;
    private OnSheetItemClickListener itemClickListener;
    private String selectedText;
    /**
     * Records which positions have already had the selectedText test applied. A true entry stops a
     * rebind from rechecking a row that the user unchecked.
     */
    private boolean[] preselectApplied;

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
        // New flags let the next bind of each row test the new text. This only adds checks and
        // never clears rows that are already checked.
        preselectApplied = new boolean[preselectApplied.length];
    }

    public BottomSheetAdapter(Context context, List<String> items, String selectedText) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Both arrays are sized from items here, so items must be non-null and must keep this
        // size, because a later position past it has no slot.
        checkedStates = new boolean[items.size()];
        preselectApplied = new boolean[items.size()];
        this.selectedText = selectedText;
    }


    @Override
    public SheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSheetViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(SheetViewHolder holder, int position) {
        bindSheetViewHolder(holder,position);
    }

    public SheetViewHolder createSheetViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bottom_sheet, null);
        return new SheetViewHolder(view);
    }

    public void bindSheetViewHolder(final SheetViewHolder holder, final int position) {
        final String item = items.get(position);


        // The test is a substring match: with selectedText "Apple, Pear" the item "Pear" is
        // checked, and so is "App".
        if (!preselectApplied[position] && selectedText != null && selectedText.contains(item)) {
            checkedStates[position] = true;
        }
        preselectApplied[position] = true;

        holder.tvSheetItem.setText(item);
        // The old listener is removed first, so setting the checked state on a recycled holder
        // does not write into the slot of the position the holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedStates[position]);
        holder.checkBox.setOnCheckedChangeListener(new AnimateCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View v, boolean isChecked) {
                checkedStates[position] = isChecked;
            }
        });

        holder.tvSheetItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(item, position);
                    // Without a listener, taps on the text change nothing.
                    checkedStates[position] = !checkedStates[position];
                    holder.checkBox.setChecked(holder.checkBox.isChecked());
                    BottomSheetAdapter.this.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
        this.itemClickListener = onSheetItemClickListener;
    }


    class SheetViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sheet_item)
        TextView tvSheetItem;
        @BindView(R.id.checkbox)
        AnimateCheckBox checkBox;

        public SheetViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSheetItemClickListener {
        void onItemClick(String text, int position);

    }

}
