/*
 * Binds each electronic bank account entry into a list row: the institution logo and name, the
 * masked account number, the balance at two decimals, and a tips icon shown only while the frozen
 * balance is above zero. Each row's buttons first pass a fast-click check. Withdraw, manage and
 * trade-list taps then log an analytics event and open the withdraw screen, the account management
 * screen, or a web page of trades. The trade-list URL is built from the host activity's server
 * base URL. The balance dialog is held in one field and reused across rows.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.jryzt.account.ManageElectronicAccountActivity;
import com.lanvano.yqg.jryzt.models.YZTBankInfo;
import com.lanvano.yqg.jryzt.purchase.YZTWithdrawActivity;
import com.lanvano.yqg.yqg.activities.WebPageActivity;
import com.lanvano.yqg.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.yqg.utilities.AccountNumberMasker;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.widgets.BalanceTipsDialog;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

public class YZTBankAccountListAdapter extends BaseAdapter<YZTBankInfo, BaseViewHolder> {

    /**
     * Created on the first tips tap and reused for every later tap on any row of this adapter.
     */
    private BalanceTipsDialog balanceTipsDialog;

    public YZTBankAccountListAdapter(Context context, int layoutResId, List<YZTBankInfo> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YZTBankInfo item) {
        final ConstraintLayout cl_contain = (ConstraintLayout) helper.getView(R.id.cl_bank_info);
        final YqgCommonItemView itemBank = (YqgCommonItemView) helper.getView(R.id.item_bank_card);
        final TextView tvBankCardNo = helper.getTextView(R.id.tv_bank_card_no);
        final TextView tvRemainingSum = helper.getTextView(R.id.tv_balance);
        final ImageView ivBalanceTips = helper.getImageView(R.id.iv_balance_tips);
        final TextView tvManage = helper.getTextView(R.id.tv_manager);
        final TextView tvWithdraw = helper.getTextView(R.id.tv_withdraw);
        final TextView tvTradeList = helper.getTextView(R.id.tv_trade_list);

        // Both views are set visible on every bind, so a recycled row shows them whatever it
        // showed before.
        tvTradeList.setVisibility(View.VISIBLE);
        cl_contain.setVisibility(View.VISIBLE);

        itemBank.setLeftIcon(item.prodComLogoUrl);
        itemBank.setLeftLabelText(item.prodComName);
        tvBankCardNo.setText(AccountNumberMasker.mask(item.electronicAccountNo));
        tvRemainingSum.setText(AmountFormatter.format(item.balance, 2));

        // 如果冻结余额大于0，则展示冻结余额提示
        ivBalanceTips.setVisibility(item.freezeBalance.compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE);

        // The lambdas capture this row's item, so a tap acts on the account bound at the time of
        // binding.
        ivBalanceTips.setOnClickListener(view -> onBalanceTipsClick(item, view));
        tvManage.setOnClickListener(view -> onManageClick(item, view));

        tvWithdraw.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) {
                return;
            }
            // A zero or negative balance stops here with a toast. For example, a balance of 0.00
            // compares as 0, which is <= 0, so the withdraw screen opens only for a positive
            // balance.
            if (item.balance.compareTo(BigDecimal.ZERO) <= 0) {
                ToastUtils.showToast(context, "您的账户余额不足");
                return;
            }
            MobclickAgent.onEvent(context, "electronicaccount_withdraw");
            YZTWithdrawActivity.start(context, item.prodComCode);
        });

        tvTradeList.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) {
                return;
            }
            MobclickAgent.onEvent(context, "electronicaccount_transaction");
            openTradeList(item.accountId);
        });
    }

    /**
     * Debounced through ToastUtils.isFastClick, while the withdraw and trade-list buttons use
     * BaseActivity.isFastClick.
     */
    private void onBalanceTipsClick(YZTBankInfo info, View view) {
        if (ToastUtils.isFastClick()) {
            return;
        }
        showBalanceTips(info);
    }

    private void onManageClick(YZTBankInfo info, View view) {
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(context, "electronicaccount_manage");
        ManageElectronicAccountActivity.start(context, info.accountId);
    }

    /**
     * The first call builds the dialog with the tapped account's available and frozen balances.
     * Later calls push the new figures into the same instance through setBalance, so the dialog
     * always shows the last tapped row.
     */
    private void showBalanceTips(YZTBankInfo info) {
        if (balanceTipsDialog == null) {
            balanceTipsDialog = new BalanceTipsDialog(context, info.availableBalance, info.freezeBalance);
        } else {
            balanceTipsDialog.setBalance(info.availableBalance, info.freezeBalance);
        }

        balanceTipsDialog.show();
    }

    /**
     * The URL is the base URL string, then the fixed page path, then the account id appended as
     * given as the electronicAccountId query value. The URL is handed to WebPageActivity under the
     * "actionUrl" extra. The cast throws ClassCastException unless the adapter was created with a
     * YqgBaseActivity context.
     */
    private void openTradeList(String accountId) {
        YqgBaseActivity activity = (YqgBaseActivity) context;
        StringBuilder builder = new StringBuilder(activity.serverConfig.apiConfig.getBaseUrl().toString())
                .append("/v3/page/YQG.PAGE.MOBILE.BANK_ACCOUNT.TRADE_LIST?electronicAccountId=")
                .append(accountId);
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("actionUrl", builder.toString());
        context.startActivity(intent);
    }
}
