/*
 * Shows a list of FiltrateType entries as toggleable chips whose look follows each entry's isCheck
 * flag. A tap flips the flag on the shared model object, reports the position to the
 * OnTypeSelectedListener, then redraws only that row. selectPosition instead marks exactly one
 * entry checked and redraws nothing, so the caller must refresh the list afterwards.
 * setTypeListener must be called before any row can be tapped, because toggleCheck calls the
 * listener without a null check.
 */
package com.lanvano.yqg.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.models.FiltrateType;

import java.util.List;

public class TradeDetailFiltrateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FiltrateType> filtrates;
    private int itemLayoutId;
    private OnTypeSelectedListener typeListener;
    /**
     * The list is kept by reference, so toggles write straight into the caller's FiltrateType
     * objects; itemId is inflated for every row and must contain tv_type_name and cl_item.
     */
    public TradeDetailFiltrateAdapter(Context aContext,List<FiltrateType> aList,int itemId){
        context = aContext;
        filtrates = aList;
        itemLayoutId = itemId;
    }

    public void setTypeListener(OnTypeSelectedListener aTypeListener) {
        typeListener = aTypeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((FiltrateHolder) holder, i);
    }

    public FiltrateHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId,viewGroup,false);
        FiltrateHolder filtrateHolder = new FiltrateHolder(view);
        return filtrateHolder;
    }

    /**
     * Both branches set the background and the text colour, so a recycled view never keeps the
     * checked look of the row it showed before.
     */
    public void bindHolder(FiltrateHolder filtrateHolder, int i) {
        FiltrateType type = filtrates.get(i);
        filtrateHolder.titleView.setText(type.name);
        if (type.isCheck){
            filtrateHolder.titleView.setBackgroundResource(R.drawable.shape_filtrate_type_check);
            filtrateHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_high_light_color));
        } else {
            filtrateHolder.titleView.setBackgroundResource(R.drawable.shape_filtrate_type);
            filtrateHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_content_color));
        }
        // The click listener is replaced on every bind and captures this row's model and its
        // bind-time position.
        filtrateHolder.itemLayout.setOnClickListener(v -> toggleCheck(type, i,v));
    }

    /**
     * Only this entry is flipped and the others are left alone, so several entries can be checked
     * at once through taps.
     */
    private void toggleCheck(FiltrateType type,int position,View view){
        if(type.isCheck){
            type.isCheck = false;
        }else{
            type.isCheck = true;
        }
        // The listener runs after the flag has changed, so it sees the new state;
        // notifyItemChanged then rebinds just this row.
        typeListener.onType(position);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return filtrates!=null?filtrates.size():0;
    }

    public class FiltrateHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private ConstraintLayout itemLayout;
        public FiltrateHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_type_name);
            itemLayout = itemView.findViewById(R.id.cl_item);
        }
    }
    /**
     * 设置点击的位置
     */
    public void selectPosition(int position) {
        // For example, position 2 in four entries leaves the flags as false, false, true, false; a
        // position outside the list clears every flag.
        for(int i=0;i<filtrates.size();i++){
            if(i==position){
                filtrates.get(i).isCheck = true;
            }else{
                filtrates.get(i).isCheck = false;
            }
        }
    }
    /**
     * Receives the adapter position of the entry whose flag was just flipped.
     */
    public interface OnTypeSelectedListener {
        void onType(int position);
    }
}
