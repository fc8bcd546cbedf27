/*
 * Lists BindBank entries in a RecyclerView, one NormalViewHolder per entry, inflated from
 * layout_bank_card_dialog_item. Each bind colours the name and limit texts by the bank's supported
 * flag. It shows the issuer with the card number's last four characters, and fills the limit line
 * with both limits, nothing, or a fixed notice. A tap reaches the OnItemClickListener only if the
 * bank is supported and setListener ran before the row was bound.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.bananalibrary.common.imageLoader.ImageLoaderManager;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.jryzt.models.BindBank;
import com.lanvano.yqg.jryzt.widgets.OnItemClickListener;

import java.util.List;

public class BindBankcardAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stays null until setListener is called. Rows bound while it is null get no click handler.
     */
    private OnItemClickListener listener = null;
    /**
     * Kept by reference. A null list counts as zero rows.
     */
    private List<BindBank> banks;


    public BindBankcardAdapter(Context context, List<BindBank> banks) {
        this.context = context;
        this.banks = banks;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because createItemViewHolder builds only NormalViewHolder
        // instances.
        bindViewHolder(((NormalViewHolder) holder), position);
    }

    public NormalViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bank_card_dialog_item, parent, false);
        NormalViewHolder normalVH = new NormalViewHolder(view);
        return normalVH;
    }

    /**
     * When a listener is set, the click lambda captures this bind's bank and position, so a reused
     * holder gets a fresh handler on each bind.
     */
    public void bindViewHolder(NormalViewHolder holder, int position) {
        final BindBank bindBank = banks.get(position);
        ((NormalViewHolder) holder).bind(bindBank, position);
        if (null != listener) {
            holder.clContainer.setOnClickListener(v -> onItemClick(bindBank,position, v));
        }
    }

    /**
     * Drops taps on unsupported banks and taps that YqgBaseActivity.isFastClick flags. listener is
     * used without a check because this handler is only attached when it was non-null at bind
     * time.
     */
    private void onItemClick(BindBank bindBank,int position, View v) {
        if (!(bindBank.supported) || YqgBaseActivity.isFastClick()) {
            return;
        }
        listener.onItemClick(v,position,bindBank);
    }

    @Override
    public int getItemCount() {
        return banks == null ? 0 : banks.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container) ConstraintLayout clContainer;
        @BindView(R.id.iv_bankcard_logo) ImageView ivBankLogo;
        @BindView(R.id.tv_bank) TextView tvBankName;
        @BindView(R.id.tv_bankcard_limit) TextView tvBankcardLimit;
        /**
         * Holds the whitespace-stripped number from the latest bind that had both an issuer and a
         * number.
         */
        String bankCardNo;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BindBank bindBank, int position) {

            // Supported banks use yqg_font_color_21 for the name and yqg_font_color_8 for the
            // limit line. Unsupported banks use yqg_text_title_color for both.
            tvBankName.setTextColor(bindBank.supported ? ContextCompat.getColor(context, R.color.yqg_font_color_21) : ContextCompat.getColor(context, R.color.yqg_text_title_color));
            tvBankcardLimit.setTextColor(bindBank.supported ? ContextCompat.getColor(context, R.color.yqg_font_color_8) : ContextCompat.getColor(context, R.color.yqg_text_title_color));
            if (!TextUtils.isEmpty(bindBank.bankLogoUrl)) {
                ImageLoaderManager.getInstance().loadImage(context, bindBank.bankLogoUrl, ivBankLogo);
            }
            // The name is cleared, then filled only when both issuer and number are non-empty.
            tvBankName.setText("");
            if (!TextUtils.isEmpty(bindBank.bankCardIssuer) && !TextUtils.isEmpty(bindBank.bankCardNo)) {
                // Example: issuer X with number "6222 0200 1234 5678" strips to 16 characters, and
                // the name reads "X(5678)".
                bankCardNo = bindBank.bankCardNo.replaceAll("\\s", "");
                // A number shorter than four characters leaves the name text empty.
                if (bankCardNo.length() >= 4) {
                    tvBankName.setText(String.format("%s(%s)",  bindBank.bankCardIssuer, bankCardNo.substring(bankCardNo.length() - 4)));
                }
            }
            // For a supported bank, the limit line appears only when both limits are non-empty,
            // with singleLimit in the first slot and dailyLimit in the second; otherwise it is
            // GONE. For an unsupported bank, the line always shows a fixed notice.
            if (bindBank.supported) {
                if (!TextUtils.isEmpty(bindBank.dailyLimit) && !TextUtils.isEmpty(bindBank.singleLimit)) {
                    tvBankcardLimit.setVisibility(View.VISIBLE);
                    tvBankcardLimit.setText(String.format("(单笔限额 %s ｜ 单日限额 %s)",bindBank.singleLimit,bindBank.dailyLimit));
                } else {
                    tvBankcardLimit.setVisibility(View.GONE);
                }
            } else {
                tvBankcardLimit.setVisibility(View.VISIBLE);
                tvBankcardLimit.setText("(当前业务不支持该银行卡)");
            }
        }
    }

    /**
     * A listener set here only reaches rows bound after this call, so call it before the list
     * binds.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
