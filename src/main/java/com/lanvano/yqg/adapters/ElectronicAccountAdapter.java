/*
 * Lists electronic accounts in a RecyclerView, one row per AccountInfo, showing the product's logo
 * and name, a masked account number, the linked bank card and an optional change-ID-card entry.
 * AccountViewHolder finds its views once when it is created. On each bind it writes the texts and
 * attaches new click handlers that capture the current AccountInfo. Each handler drops fast
 * repeated taps, the card-info and detail handlers also record an analytics event, and all three
 * then forward to OnAccountActionListener when one was given.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.models.response.ElecAccountListResponse;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ElectronicAccountAdapter extends RecyclerView.Adapter<ElectronicAccountAdapter.AccountViewHolder> {
    List<ElecAccountListResponse.AccountInfo> accounts;
    Context context;

    public ElectronicAccountAdapter(List<ElecAccountListResponse.AccountInfo> accounts, Context context, OnAccountActionListener listener) {
        this.accounts = accounts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        bindAccountViewHolder(holder, position);
    }

    public AccountViewHolder createAccountViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_electronic_account_item, parent, false);
        return new AccountViewHolder(view);
    }

    public void bindAccountViewHolder(AccountViewHolder holder, int position) {
        holder.bind(accounts.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return accounts != null ? accounts.size() : 0;
    }

    /**
     * The listener is read when a tap arrives, not at bind time. When it is null, taps still pass
     * the fast-click guard and log their events but reach no callback.
     */
    OnAccountActionListener listener;

    class AccountViewHolder extends RecyclerView.ViewHolder {
        ImageView bankLogo;
        TextView bankName;
        YqgCommonItemView accountNumberItem;
        YqgCommonItemView cardInfoItem;
        YqgCommonItemView accountInfoItem;
        View changeIdCardDivider;
        YqgCommonItemView changeIdCardItem;

        public AccountViewHolder(View itemView) {
            super(itemView);
            bankLogo = itemView.findViewById(R.id.iv_bank_logo);
            bankName = itemView.findViewById(R.id.tv_bank_name);
            accountNumberItem = itemView.findViewById(R.id.item_account_number);
            cardInfoItem = itemView.findViewById(R.id.item_card_info);
            accountInfoItem = itemView.findViewById(R.id.item_account_info);
            changeIdCardDivider = itemView.findViewById(R.id.divide_change_id_card);
            changeIdCardItem = itemView.findViewById(R.id.item_change_id_card);
        }

        public void bind(ElecAccountListResponse.AccountInfo info) {
            ImageViewExtKt.load(this.bankLogo, info.prodComLogoUrl);
            this.bankName.setText(info.prodComName);
            // The account number goes through MaskUtils.mask before it is formatted into the left
            // label.
            this.accountNumberItem.setLeftLabelText(String.format("银行电子账户号：%s", MaskUtils.mask(info.electronicAccountNo)));
            // This is plain concatenation: bank "X" with account "1234" shows "X(1234)", and a
            // null part appears as the text "null".
            this.cardInfoItem.setRightLabelText(info.bankName + "(" + info.bankAccount + ")");
            // The entry and its divider are shown or hidden together, based on changeIdCard.
            this.changeIdCardItem.setVisibility(info.changeIdCard ? View.VISIBLE : View.GONE);
            this.changeIdCardDivider.setVisibility(info.changeIdCard ? View.VISIBLE : View.GONE);
            // Handlers are replaced on every bind, so a recycled row never acts on the account it
            // showed before.
            this.cardInfoItem.setOnClickListener(view -> {
                showBankCardInfo(info, view);
            });
            this.accountInfoItem.setOnClickListener(view -> {
                showAccountDetail(info, view);
            });
            this.changeIdCardItem.setOnClickListener(view -> {
                handleChangeIdCardClick(info, view);
            });
        }

        private void handleChangeIdCardClick(ElecAccountListResponse.AccountInfo info, View view) {
            // The tap is dropped when ToastUtils.isFastClick() reports a fast repeat. This path
            // logs no analytics event.
            if (ToastUtils.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onChangeIdCardClick(info, view);
            }
        }

        private void showBankCardInfo(ElecAccountListResponse.AccountInfo info, View view) {
            if (ToastUtils.isFastClick()) {
                return;
            }
            // The event is recorded before the listener check, so it counts taps even when no
            // listener is set.
            MobclickAgent.onEvent(context, "electronicaccount_bankcardinformation");
            if (listener != null) {
                listener.onBankCardInfoClick(info, view);
            }
        }

        private void showAccountDetail(ElecAccountListResponse.AccountInfo info, View view) {
            if (ToastUtils.isFastClick()) {
                return;
            }
            MobclickAgent.onEvent(context, "electronicaccount_detail");
            if (listener != null) {
                // Only the account id is passed for details, while the other two callbacks receive
                // the whole AccountInfo.
                listener.onAccountDetailClick(info.id, view);
            }
        }
    }

    /**
     * Callbacks for the three tappable items of a row, and each callback receives the tapped view.
     */
    public interface OnAccountActionListener {
        void onBankCardInfoClick(ElecAccountListResponse.AccountInfo accountInfo, View view);

        void onAccountDetailClick(String accountId, View view);

        void onChangeIdCardClick(ElecAccountListResponse.AccountInfo accountInfo, View view);
    }

}
