/*
 * Shows the user's bank cards in a RecyclerView list, one row per BindBank, and reports taps on
 * supported cards to an OnItemActionListener. NormalViewHolder.bind colours, names and labels each
 * row from the card's supported flag, issuer, number and limits. Taps go through handleBankClick,
 * which drops unsupported cards and fast repeated taps before calling the listener with the view,
 * position and card.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.models.BindBank;
import com.lanvano.yqg.widgets.OnItemActionListener;

import java.util.List;

public class BindBankcardAdapter extends RecyclerView.Adapter<BindBankcardAdapter.NormalViewHolder> {

    private List<BindBank> bankList;//银行列表
    /**
     * adapter上下文
     */
    private Context context;

    public BindBankcardAdapter(Context context, List<BindBank> bankList) {
        this.context = context;
        this.bankList = bankList;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        bindNormalViewHolder(holder, position);
    }

    public NormalViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_bank_card_dialog_item, parent, false);
        return new NormalViewHolder(view);
    }

    public void bindNormalViewHolder(NormalViewHolder holder, int realPosition) {
        // The click lambda captures this bank and position, so a tap reports the row as it was at
        // bind time.
        final BindBank bank = bankList.get(realPosition);
        holder.bind(bank, realPosition);
        // The click handler is attached only while a listener is set, so a listener set after rows
        // are bound reaches those rows only after they bind again.
        if (itemClickListener != null) {
            holder.clContainer.setOnClickListener(view -> handleBankClick(bank, realPosition, view));
        }
    }

    private void handleBankClick(BindBank bank, int realPosition, View view) {
        // Taps on unsupported cards do nothing. For supported cards, the tap is dropped when
        // YqgBaseActivity.isFastClick() returns true, before the listener sees it.
        if (bank.supported) {
            if (YqgBaseActivity.isFastClick()) {
                return;
            }
            itemClickListener.onAction(view, realPosition, bank);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return bankList == null ? 0 : bankList.size();
    }

    private OnItemActionListener itemClickListener = null;

    public void setItemClickListener(OnItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        ConstraintLayout clContainer;
        @BindView(R.id.iv_bankcard_logo)
        ImageView ivBankLogo;
        @BindView(R.id.tv_bank)
        TextView tvBankName;
        @BindView(R.id.tv_bankcard_limit)
        TextView tvBankcardLimit;
        String cardNumber;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BindBank bank, int position) {
            // Supported cards use two distinct colours for the name and the limit, while
            // unsupported cards show both in the title colour.
            tvBankName.setTextColor(bank.supported ? ContextCompat.getColor(context, R.color.yqg_font_color_21)
                    : ContextCompat.getColor(context, R.color.yqg_text_title_color));
            tvBankcardLimit.setTextColor(bank.supported ? ContextCompat.getColor(context, R.color.yqg_font_color_8)
                    : ContextCompat.getColor(context, R.color.yqg_text_title_color));
            // When the logo URL is empty, no image load is started.
            if (!TextUtils.isEmpty(bank.bankLogoUrl)) {
                ImageViewExtKt.load(ivBankLogo, bank.bankLogoUrl);
            }

            // The name gets the issuer with the last four digits only when both issuer and number
            // are non-empty. For example, issuer "X" and number "1111 2222 3333 4444" give
            // "X(4444)". Otherwise the name text is cleared.
            tvBankName.setText("");
            if (!TextUtils.isEmpty(bank.bankCardIssuer) && !TextUtils.isEmpty(bank.bankCardNo)) {

                // Whitespace is stripped before counting, so "12 3" keeps three digits and fails
                // the length check below, which leaves the name empty. The stripped value is
                // stored in cardNumber and replaced on every bind.
                cardNumber = bank.bankCardNo.replaceAll("\\s", "");
                if (cardNumber.length() >= 4) {
                    tvBankName.setText(String.format("%s(%s)"
                            , bank.bankCardIssuer
                            , cardNumber.substring(cardNumber.length() - 4)));
                }
            }

            // A supported card shows the single-transaction limit and then the daily limit only
            // when both are non-empty, and hides the line otherwise. An unsupported card shows a
            // fixed notice in its place.
            if (bank.supported) {
                if (!TextUtils.isEmpty(bank.dailyLimit) && !TextUtils.isEmpty(bank.singleLimit)) {
                    tvBankcardLimit.setVisibility(View.VISIBLE);
                    tvBankcardLimit.setText(String.format("(单笔限额 %s ｜ 单日限额 %s)"
                            , bank.singleLimit, bank.dailyLimit));
                } else {
                    tvBankcardLimit.setVisibility(View.GONE);
                }
            } else {
                tvBankcardLimit.setVisibility(View.VISIBLE);
                tvBankcardLimit.setText("(当前业务不支持该银行卡)");
            }
        }
    }
}
