/*
 * Lists protocol entries in a sheet, writing each ProtocolInfo's name into the tv_sheet_item text
 * view of the row layout the caller passes in.
 */
package com.lanvano.yqg.yqg.adapters;

import android.content.Context;

import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.yqg.models.ProtocolInfo;

import java.util.List;

public class ProtocolSheetAdapter extends BaseAdapter<ProtocolInfo, BaseViewHolder> {

    public ProtocolSheetAdapter(Context context, int layoutResId, List<ProtocolInfo> data) {
        super(context, layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProtocolInfo item) {
        // The layout given as layoutResId must contain tv_sheet_item for this lookup to work.
        helper.getTextView(R.id.tv_sheet_item).setText(item.name);
    }
}
