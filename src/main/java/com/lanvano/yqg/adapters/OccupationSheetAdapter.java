/*
 * Lists occupation choices in a sheet by writing each occupation's desc into the tv_sheet_item
 * view of the row layout, whose id is handed to BaseAdapter.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.models.response.OccupationListResponse;

import java.util.List;

public class OccupationSheetAdapter extends BaseAdapter<OccupationListResponse.Body.Occupation, BaseViewHolder> {
    public OccupationSheetAdapter(Context context, int layoutResId, List<OccupationListResponse.Body.Occupation> occupationList) {
        super(context, layoutResId, occupationList);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, OccupationListResponse.Body.Occupation item) {
        TextView textSheetItem = holder.getTextView(R.id.tv_sheet_item);
        // The content colour is applied in code on every bind rather than left to the layout's own
        // text colour.
        textSheetItem.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_content_color));
        textSheetItem.setText(item.desc);
    }
}
