/*
 * Shows a list of bank accounts in a RecyclerView, one row per account, with the bank's logo and a
 * line holding the bank name and card number. onCreateViewHolder inflates layout_bank_item, and
 * its ViewHolder looks up the two views once per row view. onBindViewHolder then fills them from
 * the account at the row's position. The list is kept as given, so the row count always follows
 * bankAccounts.size().
 */
package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.yqg.yqg.models.BankAccount;

import java.util.List;

/**
 * The user's bound cards on MyBankCardsActivity (no file of the old version holds it; written from that caller): each
 * row shows the bank's logo and name with the card's number, as the withdraw screen shows them.
 */
public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept by reference rather than copied; later changes appear only after the adapter is
     * notified.
     */
    private final List<BankAccount> bankAccounts;

    public BankCardListAdapter(Context context, List<BankAccount> bankAccounts) {
        this.context = context;
        this.bankAccounts = bankAccounts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_bank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BankAccount bankAccount = bankAccounts.get(position);
        // The logo comes from mapping the account's bank code through Bank.fromCode.
        holder.ivBankLogo.setImageResource(Bank.fromCode(bankAccount.bank.getCode()).getLogoResId());
        // For example, a bank named A with cardNumber 1234 shows "A  (尾号1234)", with two spaces
        // before the bracket.
        holder.tvBankName.setText(bankAccount.bank.getName() + "  (尾号" + bankAccount.cardNumber + ")");
    }

    @Override
    public int getItemCount() {
        return bankAccounts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivBankLogo;
        final TextView tvBankName;

        ViewHolder(View itemView) {
            super(itemView);
            ivBankLogo = itemView.findViewById(R.id.iv_bank_logo);
            tvBankName = itemView.findViewById(R.id.tv_bank_name);
        }
    }
}
