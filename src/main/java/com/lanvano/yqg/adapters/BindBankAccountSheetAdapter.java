/*
 * Binds bank cards into a sheet list. Each row shows the value from getBankCardNoLastFourDig and
 * loads the bank logo from its URL. A check mark is shown for cards whose isChecked is true. The
 * layout id and card list are handed to BaseAdapter, and bindItem fills the views of one row.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.models.response.RewardsWithdrawBankAccountResponse;
import com.lanvano.yqg.utilities.ViewUtils;

import java.util.List;

public final class BindBankAccountSheetAdapter extends BaseAdapter<RewardsWithdrawBankAccountResponse.BankAccount.BankCard, BaseViewHolder> {

    public BindBankAccountSheetAdapter(
            @NonNull Context context,
            @LayoutRes int layoutId,
            @NonNull List<RewardsWithdrawBankAccountResponse.BankAccount.BankCard> datum
    ) {
        super(context, layoutId, datum);
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, RewardsWithdrawBankAccountResponse.BankAccount.BankCard bankCard) {
        // Views are looked up by id within the row, so the layout passed as layoutId must contain
        // ivBankLogo, tvBankName and ivCheckMark.
        ImageView ivBankLogo = viewHolder.getImageView(R.id.ivBankLogo);
        TextView tvBankName = viewHolder.getTextView(R.id.tvBankName);
        ImageView ivCheckMark = viewHolder.getImageView(R.id.ivCheckMark);

        tvBankName.setText(bankCard.getBankCardNoLastFourDig());
        String bankLogoUrl = bankCard.getBankLogoUrl();
        // With a null URL no load starts and the logo view is left as it is. The listener argument
        // passed to the loader is null.
        if (bankLogoUrl != null) {
            ImageViewExtKt.loadWithListener(ivBankLogo, bankLogoUrl, null);
        }
        ViewUtils.setVisible(ivCheckMark, bankCard.isChecked());
    }
}
