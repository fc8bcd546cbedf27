/*
 * Shows industries in a bottom sheet, one row per Industry with its desc text. The constructor
 * passes the context, layout id and list straight to BaseAdapter.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.models.response.IndustryListResponse;

import java.util.List;

public class IndustrySheetAdapter extends BaseAdapter<IndustryListResponse.Body.Industry, BaseViewHolder> {

    public IndustrySheetAdapter(Context context, int layoutResId, List<IndustryListResponse.Body.Industry> items) {
        super(context, layoutResId, items);
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, IndustryListResponse.Body.Industry item) {
        final TextView tv_sheet_item = viewHolder.getTextView(R.id.tv_sheet_item);
        // The content colour is set on every bind, so a reused row always ends up with it,
        // whatever styling it had before.
        tv_sheet_item.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_content_color));
        tv_sheet_item.setText(item.desc);
    }

}
