/*
 * Lists protocol entries in a sheet by writing each ProtocolInfo's name into the tv_sheet_item
 * view of the row layout passed to BaseAdapter. Unlike the occupation sheet, it sets no text
 * colour in code.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.widget.TextView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.models.ProtocolInfo;

import java.util.List;

public class ProtocolSheetAdapter extends BaseAdapter<ProtocolInfo, BaseViewHolder> {

    public ProtocolSheetAdapter(Context context, int layoutResId, List<ProtocolInfo> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, ProtocolInfo item) {
        TextView textSheetItem = holder.getTextView(R.id.tv_sheet_item);
        textSheetItem.setText(item.name);
    }
}
