/*
 * Fills each bottom-sheet row with the name of a ContractBean in the tv_sheet_item text view. The
 * constructor passes the context, layout id and items straight to BaseAdapter.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.models.ContractBean;

import java.util.List;

public class ContractSheetAdapter extends BaseAdapter<ContractBean, BaseViewHolder> {

    public ContractSheetAdapter(Context context, int layoutResId, List<ContractBean> items) {
        super(context, layoutResId, items);
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, ContractBean item) {
        viewHolder.getTextView(R.id.tv_sheet_item).setText(item.name);
    }
}
