/*
 * Fills a sheet list with IndustryListResponse industries, one row per Industry, showing its desc
 * in tv_sheet_item. Context, layout and data go straight to BaseAdapter.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;
import com.lanvano.yqg.jryzt.models.response.IndustryListResponse;
import com.lanvano.yqg.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.yqg.adapters.base.BaseViewHolder;

import java.util.List;

public class IndustrySheetAdapter extends BaseAdapter<IndustryListResponse.Body.Industry, BaseViewHolder> {

    public IndustrySheetAdapter(Context context, int layout, List<IndustryListResponse.Body.Industry> data) {
        super(context, layout, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, IndustryListResponse.Body.Industry bean) {
        TextView textView = viewHolder.getTextView(R.id.tv_sheet_item);
        // The text colour is set to yqg_text_content_color on every row before the text is set.
        textView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_content_color));
        textView.setText(bean.desc);
    }

}
