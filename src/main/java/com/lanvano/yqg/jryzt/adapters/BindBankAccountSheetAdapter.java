/*
 * Renders one bank card per sheet row. The row text is the value of getBankCardNoLastFourDig, the
 * bank logo is loaded from its URL when there is one, and a check mark follows the card's checked
 * flag. The constructor passes context, row layout and card list straight to BaseAdapter.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvano.bananalibrary.common.imageLoader.ImageLoaderManager;
import com.lanvano.yqg.R;
import com.lanvano.yqg.jryzt.models.response.RewardsWithdrawBankAccountResponse;
import com.lanvano.yqg.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.yqg.utilities.ViewUtils;

import java.util.List;

public final class BindBankAccountSheetAdapter extends BaseAdapter<RewardsWithdrawBankAccountResponse.BankAccount.BankCard, BaseViewHolder> {

    public BindBankAccountSheetAdapter(Context context, int layout, List<RewardsWithdrawBankAccountResponse.BankAccount.BankCard> data) {
        super(context, layout, data);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RewardsWithdrawBankAccountResponse.BankAccount.BankCard bankCard) {
        ImageView ivBankLogo = viewHolder.getImageView(R.id.ivBankLogo);
        TextView tvBankName = viewHolder.getTextView(R.id.tvBankName);
        ImageView ivCheckMark = viewHolder.getImageView(R.id.ivCheckMark);

        tvBankName.setText(bankCard.getBankCardNoLastFourDig());
        String bankLogoUrl = bankCard.getBankLogoUrl();
        // Only a null URL skips the load. An empty string still goes to the image loader. When the
        // load is skipped, this method does not touch ivBankLogo.
        if (bankLogoUrl != null) {
            ImageLoaderManager.getInstance().displayImage(context,bankLogoUrl,ivBankLogo);
        }

        // Check-mark visibility is set again on every convert call, from bankCard.isChecked().
        ViewUtils.setVisible(ivCheckMark,bankCard.isChecked());


    }
}
