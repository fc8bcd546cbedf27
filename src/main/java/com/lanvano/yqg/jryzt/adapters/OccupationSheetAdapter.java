/*
 * Fills a sheet list with OccupationListResponse occupations, one row per Occupation, showing its
 * desc in tv_sheet_item. Context, layout and data go straight to BaseAdapter.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;
import com.lanvano.yqg.jryzt.models.response.OccupationListResponse;
import com.lanvano.yqg.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.yqg.adapters.base.BaseViewHolder;

import java.util.List;

/**
 * 职务 职业
 */

public class OccupationSheetAdapter extends BaseAdapter<OccupationListResponse.Body.Occupation, BaseViewHolder> {

    public OccupationSheetAdapter(Context context, int layout, List<OccupationListResponse.Body.Occupation> data) {
        super(context, layout, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OccupationListResponse.Body.Occupation bean) {
        TextView textView = viewHolder.getTextView(R.id.tv_sheet_item);
        // Each row gets yqg_text_content_color explicitly before its text is set.
        textView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_content_color));
        textView.setText(bean.desc);
    }

}
