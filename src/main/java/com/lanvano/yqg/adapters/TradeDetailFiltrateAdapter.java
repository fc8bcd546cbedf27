/*
 * Shows a list of filter options as toggle chips whose look follows each option's isCheck flag.
 * Tapping a chip flips that flag on the caller's own FiltrateType object, reports the position to
 * the OnTypeListener, and redraws only that row. selectItem marks only the given position as
 * checked but does not redraw, so the caller must notify the adapter itself.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.models.FiltrateType;

import java.util.List;

/**
 * 筛选的Adapter
 */

public class TradeDetailFiltrateAdapter extends RecyclerView.Adapter<TradeDetailFiltrateAdapter.FiltrateHolder> {

    private Context context;
    private List<FiltrateType> filtrates;
    private int layoutRes;
    /**
     * Dereferenced on every chip tap without a null check, so setOnTypeListener must be called
     * before any chip can be tapped.
     */
    private OnTypeListener listener;

    public TradeDetailFiltrateAdapter(Context context, List<FiltrateType> filtrates, int layoutRes) {
        this.context = context;
        this.filtrates = filtrates;
        this.layoutRes = layoutRes;
    }

    public void setOnTypeListener(OnTypeListener listener) {
        this.listener = listener;
    }


    @Override
    public FiltrateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FiltrateHolder holder, final int position) {
        bindHolder(holder, position);
    }

    public FiltrateHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        FiltrateHolder holder = new FiltrateHolder(view);
        return holder;
    }

    public void bindHolder(FiltrateHolder holder, final int position) {
        final FiltrateType type = filtrates.get(position);
        holder.nameView.setText(type.name);
        if (type.isCheck) {
            holder.nameView.setBackgroundResource(R.drawable.shape_filtrate_type_check);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_high_light_color));
        } else {
            holder.nameView.setBackgroundResource(R.drawable.shape_filtrate_type);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_content_color));
        }

        // Toggling does not clear other options, so several can be checked at once unless the
        // listener resets them, for example through selectItem.
        holder.itemLayout.setOnClickListener(view -> {
            if (type.isCheck) {
                type.isCheck = false;
            } else {
                type.isCheck = true;
            }
            // The listener runs before notifyItemChanged, so it sees the new flag value. This row
            // is then rebound with the matching background and text colour.
            listener.onType(position);
            notifyItemChanged(position);
        });
    }


    @Override
    public int getItemCount() {
        return filtrates != null ? filtrates.size() : 0;
    }


    /**
     * A pos outside 0 to size-1 leaves every option unchecked. filtrates must not be null when
     * this is called.
     */
    public void selectItem(int pos) {
        for (int i = 0; i < filtrates.size(); i++) {
            if (i == pos) {
                filtrates.get(i).isCheck = true;
            } else {
                filtrates.get(i).isCheck = false;
            }
        }
    }

    public class FiltrateHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ConstraintLayout itemLayout;

        public FiltrateHolder(final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_type_name);
            itemLayout = itemView.findViewById(R.id.cl_item);
        }
    }

    public interface OnTypeListener {
        void onType(int pos);
    }
}
