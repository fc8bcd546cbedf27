/*
 * Lists electronic accounts, one AccountViewHolder per AccountInfo, inflated from
 * layout_electronic_account_item. Each bind shows the product company's logo and name, the masked
 * electronic account number, and the bank name with its account. It also shows or hides the
 * change-ID-card row together with its divider. Taps on the card-info, account-detail and
 * change-ID-card rows are filtered by ClickChecker and passed to the AccountActionListener given
 * at construction. The first two of these also log a MobclickAgent event.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.bananalibrary.common.imageLoader.ImageLoaderManager;
import com.lanvano.supertoolkit.widgets.ClickChecker;
import com.lanvano.yqg.R;
import com.lanvano.yqg.jryzt.models.response.ElecAccountListResponse.AccountInfo;
import com.lanvano.yqg.yqg.utilities.AccountNumberMasker;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Description: 电子账户列表适配器
 */
public class ElectronicAccountAdapter extends RecyclerView.Adapter {

    /**
     * A null list counts as zero rows.
     */
    List<AccountInfo> accounts;
    Context context;
    /**
     * May be null. Each click handler checks it before calling.
     */
    AccountActionListener listener;

    public ElectronicAccountAdapter(List<AccountInfo> accounts, Context context, AccountActionListener listener) {
        this.accounts = accounts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only AccountViewHolder instances.
        bindViewHolder((AccountViewHolder) holder, position);
    }

    public AccountViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_electronic_account_item, parent, false);
        AccountViewHolder viewHolder = new AccountViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(AccountViewHolder holder, int position) {
        AccountInfo accountInfo = accounts.get(position);
        holder.bind(accountInfo);
    }

    @Override
    public int getItemCount() {
        return accounts != null ? accounts.size() : 0;
    }

    class AccountViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        TextView bankNameText;
        YqgCommonItemView accountNumberItem;
        YqgCommonItemView cardInfoItem;
        YqgCommonItemView accountInfoItem;
        View divideIdCardView;
        YqgCommonItemView changeIdCardItem;

        public AccountViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.iv_bank_logo);
            // This id is resolved through com.lanvano.YqgAndroid.R rather than this module's R
            // class.
            bankNameText = itemView.findViewById(com.lanvano.YqgAndroid.R.id.tv_bank_name);
            accountNumberItem = itemView.findViewById(R.id.item_account_number);
            cardInfoItem = itemView.findViewById(R.id.item_card_info);
            accountInfoItem = itemView.findViewById(R.id.item_account_info);
            divideIdCardView = itemView.findViewById(R.id.divide_change_id_card);
            changeIdCardItem = itemView.findViewById(R.id.item_change_id_card);
        }

        public void bind(AccountInfo info) {
            ImageLoaderManager.getInstance().loadImage(context, info.prodComLogoUrl, logoImage);
            bankNameText.setText(info.prodComName);
            // electronicAccountNo goes through AccountNumberMasker.mask before it is placed in the
            // label template.
            accountNumberItem.setLeftLabelText(String.format("银行电子账户号：%s", AccountNumberMasker.mask(info.electronicAccountNo)));
            // Shown as bankName followed by bankAccount in parentheses.
            cardInfoItem.setRightLabelText(info.bankName + "(" + info.bankAccount + ")");

            // The row and its divider share the changeIdCard flag, so both appear or both hide.
            changeIdCardItem.setVisibility(info.changeIdCard ? View.VISIBLE : View.GONE);
            divideIdCardView.setVisibility(info.changeIdCard ? View.VISIBLE : View.GONE);

            // All three click listeners are replaced on every bind, so a reused row reports the
            // AccountInfo it currently shows.
            cardInfoItem.setOnClickListener(v -> onCardInfoClick(info, v));
            accountInfoItem.setOnClickListener(v -> onAccountDetailClick(info, v));
            changeIdCardItem.setOnClickListener(v -> onChangeIdCardClick(info, v));
        }

        private void onCardInfoClick(AccountInfo info, View v) {
            // The fast-click check runs before the analytics event, so a dropped tap is neither
            // logged nor passed on.
            if (ClickChecker.isFastClick()) {
                return;
            }
            MobclickAgent.onEvent(context, "electronicaccount_bankcardinformation");
            if (listener != null) {
                listener.onBankCardInfoClick(info, v);
            }
        }

        private void onAccountDetailClick(AccountInfo info, View v) {
            if (ClickChecker.isFastClick()) {
                return;
            }
            MobclickAgent.onEvent(context, "electronicaccount_detail");
            if (listener != null) {
                // Only the account's id is passed on, not the whole AccountInfo.
                listener.onAccountDetailClick(info.id, v);
            }
        }

        /**
         * Unlike the other two rows, this tap logs no analytics event.
         */
        private void onChangeIdCardClick(AccountInfo info, View v) {
            if (ClickChecker.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onChangeIdCardClick(info, v);
            }
        }
    }

    /**
     * Callbacks for the three tappable rows. Each one also receives the tapped view.
     */
    public interface AccountActionListener {
        void onBankCardInfoClick(AccountInfo info, View v);

        void onAccountDetailClick(String id, View v);

        void onChangeIdCardClick(AccountInfo info, View v);
    }
}
