/*
 * Shows the list of supported banks, one row per BankConfig with its logo and name, and reports
 * taps on a row to an OnItemActionListener. Every row uses the same layout and holder, so
 * onCreateViewHolder and onBindViewHolder just forward to createNormalViewHolder and
 * bindNormalViewHolder. A tap passes through a double-click filter before the listener gets the
 * row's view, position and BankConfig.
 */
package com.lanvano.yqg.adapters;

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

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.models.BankConfig;
import com.lanvano.yqg.widgets.OnItemActionListener;

import java.util.List;

public class SupportBankcardAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BankConfig> bankConfigs;
    private OnItemActionListener listener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only NormalViewHolder instances from
        // createNormalViewHolder.
        bindNormalViewHolder(((NormalViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNormalViewHolder(parent, viewType);
    }

    public SupportBankcardAdapter(Context context, List<BankConfig> bankConfigs) {
        this.context = context;
        this.bankConfigs = bankConfigs;
    }

    public NormalViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.layout_support_bank_card_dialog_item, parent, false);
        return new NormalViewHolder(view);
    }

    public void bindNormalViewHolder(NormalViewHolder holder, int position) {
        BankConfig config = bankConfigs.get(position);
        holder.bind(config, position);
        // The click handler is attached only if a listener was set before this bind; setting one
        // later affects only rows bound afterwards.
        if (listener != null) {
            // The lambda captures this bind's position and config, so a tap reports the item the
            // row showed when it was bound.
            holder.clContainer.setOnClickListener(view -> onItemClick(position, config, view));
        }
    }

    private void onItemClick(int position, BankConfig bankConfig, View view) {
        // Taps that YqgBaseActivity.isFastDoubleClick judges too quick after an earlier one are
        // dropped and never reach the listener.
        if (YqgBaseActivity.isFastDoubleClick()) {
            return;
        }
        listener.onAction(view, position, bankConfig);
    }

    @Override
    public int getItemCount() {
        return bankConfigs == null ? 0 : bankConfigs.size();
    }


    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        ConstraintLayout clContainer;
        @BindView(R.id.iv_bankcard_logo)
        ImageView ivBankLogo;
        @BindView(R.id.tv_bank)
        TextView tvBankName;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(BankConfig bankConfig, int position) {
            // The logo loads only for a non-empty logoUrl; otherwise the image view is cleared.
            if (!TextUtils.isEmpty(bankConfig.logoUrl)) {
                ImageViewExtKt.load(ivBankLogo, bankConfig.logoUrl);
            } else {
                ivBankLogo.setImageDrawable(null);
            }
            tvBankName.setText(bankConfig.name);
        }
    }
}
