/*
 * Lists BankConfig entries in a RecyclerView, one NormalViewHolder per entry, inflated from
 * layout_support_bank_card_dialog_item, each showing a logo and the bank name. Taps go to the
 * OnItemClickListener with the row's position and BankConfig after a fast-click check. Unlike
 * BindBankcardAdapter, no entry is filtered out by a supported flag.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.bananalibrary.common.imageLoader.ImageLoaderManager;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.jryzt.models.BankConfig;
import com.lanvano.yqg.jryzt.widgets.OnItemClickListener;

import java.util.List;

public class SupportBankcardAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setListener is called. Only rows bound after it is set respond to taps.
     */
    private OnItemClickListener listener = null;
    /**
     * A null list counts as zero rows.
     */
    private List<BankConfig> banks;


    public SupportBankcardAdapter(Context context, List<BankConfig> banks) {
        this.context = context;
        this.banks = banks;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(((NormalViewHolder) holder), position);
    }

    public NormalViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_support_bank_card_dialog_item, parent, false);
        NormalViewHolder normalVH = new NormalViewHolder(view);
        return normalVH;
    }

    /**
     * When a listener is set, the handler captures this bind's position and BankConfig, replacing
     * any earlier handler on a reused holder.
     */
    public void bindViewHolder(NormalViewHolder holder, int position) {
        final BankConfig bankConfig = banks.get(position);
        ((NormalViewHolder) holder).bind(bankConfig, position);
        if (null != listener) {
            holder.clContainer.setOnClickListener(v -> onItemClick(position,bankConfig, v));
        }
    }

    /**
     * Ignores taps that YqgBaseActivity.isFastClick flags and forwards every other tap.
     */
    private void onItemClick(int position, BankConfig bankConfig, View v) {
        if (YqgBaseActivity.isFastClick()) {
            return;
        }

        listener.onItemClick(v,position,bankConfig);
    }

    @Override
    public int getItemCount() {
        return banks == null ? 0 : banks.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container) ConstraintLayout clContainer;
        @BindView(R.id.iv_bankcard_logo) ImageView ivBankLogo;
        @BindView(R.id.tv_bank) TextView tvBankName;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * When the logo URL is empty, no load is started, the logo is cleared and the name is still
         * set.
         */
        public void bind(BankConfig bankConfig, int position) {
            if (!TextUtils.isEmpty(bankConfig.logoUrl)) {
                ImageLoaderManager.getInstance().loadImage(context, bankConfig.logoUrl, ivBankLogo);
            } else {
                ivBankLogo.setImageDrawable(null);
            }
            tvBankName.setText(bankConfig.name);
        }
    }

    /**
     * Call before the list binds, because rows bound earlier get no click handler.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
