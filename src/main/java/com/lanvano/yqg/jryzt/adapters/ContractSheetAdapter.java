/*
 * Fills a sheet list with ContractBean rows, each showing bean.name in tv_sheet_item. Context,
 * layout and data go straight to BaseAdapter.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;

import com.lanvano.yqg.R;
import com.lanvano.yqg.jryzt.models.ContractBean;
import com.lanvano.yqg.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.yqg.adapters.base.BaseViewHolder;

import java.util.List;

public class ContractSheetAdapter extends BaseAdapter<ContractBean, BaseViewHolder> {

    public ContractSheetAdapter(Context context, int layout, List<ContractBean> data) {
        super(context, layout, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ContractBean bean) {
        viewHolder.getTextView(R.id.tv_sheet_item).setText(bean.name);
    }

}
