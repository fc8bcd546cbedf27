/*
 * Backs a list-style AdapterView with BankInfo entries. Each row shows the logo and name of the
 * Bank returned by Bank.fromCode for the entry's bankType. New rows are inflated and given a
 * ViewHolder stored as the view's tag. Recycled convertViews reuse that holder instead of looking
 * their subviews up again.
 */
package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.YqgAndroid.models.BankInfo;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    private List<BankInfo> bankInfos;
    private Context context;

    public BankListAdapter(Context context, List<BankInfo> bankInfos) {
        this.context = context;
        this.bankInfos = bankInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown instead of failing.
        return bankInfos != null ? bankInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return bankInfos != null ? bankInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new view is inflated and bound; a recycled convertView already carries its holder
        // in the tag set below.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.layout_bank_item, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ivBankLogo.setImageResource(Bank.fromCode(bankInfos.get(position).bankType).getLogoResId());
        holder.tvBankName.setText(Bank.fromCode(bankInfos.get(position).bankType).getName());
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.iv_bank_logo)
        ImageView ivBankLogo;
        @Bind(R.id.tv_bank_name)
        TextView tvBankName;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }
}
