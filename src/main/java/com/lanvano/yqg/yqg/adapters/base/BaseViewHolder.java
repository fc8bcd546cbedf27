/*
 * Holder that caches child views by id in a SparseArray, so repeated lookups skip findViewById. It
 * listens for clicks on the whole row and forwards them to the adapter's listener with the row's
 * layout position.
 */
package com.lanvano.yqg.yqg.adapters.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private SparseArray<View> views;
    private BaseAdapter.OnItemClickListener clickListener;

    public BaseViewHolder(View itemView, BaseAdapter.OnItemClickListener clickListener) {
        super(itemView);
        views = new SparseArray<>();
        itemView.setOnClickListener(this);
        this.clickListener = clickListener;
    }

    public TextView getTextView(int id) {
        return (TextView) findCachedView(id);
    }

    public ImageView getImageView(int imageId) {
        return (ImageView) findCachedView(imageId);
    }

    public View getView(int viewId) {
        return findCachedView(viewId);
    }

    /**
     * A hit returns the cached view; a miss calls findViewById and stores the result, and an id
     * that is not found is stored as null, so it is searched again on the next call.
     */
    protected <T extends View> T findCachedView(int id) {
        View result = views.get(id);
        if (result == null) {
            result = itemView.findViewById(id);
            views.put(id, result);
        }
        return (T) result;
    }

    @Override
    public void onClick(View v) {
        // With no listener a click does nothing; the position comes from getLayoutPosition.
        if (clickListener != null)
            clickListener.onItemClick(v, getLayoutPosition());
    }
}
