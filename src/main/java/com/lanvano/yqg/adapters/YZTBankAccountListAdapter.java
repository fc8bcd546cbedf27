/*
 * Binds one card per electronic bank account, showing the provider's logo and name, a masked
 * account number, the balance to two decimals, and a tips icon when some funds are frozen. Each
 * card wires four taps: the tips icon opens a shared balance dialog, manage and withdraw open
 * their own screens, and the trade list opens a web page built from the app's base URL. Every tap
 * is ignored during a fast repeat. Manage and trade list always log an analytics event, while
 * withdraw logs one only when it navigates.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.account.ManageElectronicAccountActivity;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.YZTBankInfo;
import com.lanvano.yqg.trade.YZTWithdrawActivity;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.dialog.BalanceTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

public class YZTBankAccountListAdapter extends BaseAdapter<YZTBankInfo, BaseViewHolder> {

    /**
     * Created on the first tips tap and reused afterwards, so later taps on any card refresh its
     * amounts instead of building a new dialog.
     */
    private BalanceTipsDialog tipsDialog;

    public YZTBankAccountListAdapter(Context context, int layoutRes, List<YZTBankInfo> datas) {
        super(context, layoutRes, datas);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final YZTBankInfo info) {
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.cl_bank_info);
        YqgCommonItemView vItemBank = (YqgCommonItemView) holder.getView(R.id.item_bank_card);
        TextView tvBankCardNo = holder.getTextView(R.id.tv_bank_card_no);
        TextView tvBalance = holder.getTextView(R.id.tv_balance);
        ImageView ivTips = holder.getImageView(R.id.iv_balance_tips);
        TextView tvManager = holder.getTextView(R.id.tv_manager);
        TextView tvWithdraw = holder.getTextView(R.id.tv_withdraw);
        TextView tvTradeList = holder.getTextView(R.id.tv_trade_list);
        tvTradeList.setVisibility(View.VISIBLE);//不管怎么样都展示交易记录
        constraintLayout.setVisibility(View.VISIBLE);//不管怎么样都展示布局

        vItemBank.setLeftIcon(info.prodComLogoUrl);
        vItemBank.setLeftLabelText(info.prodComName);
        tvBankCardNo.setText(MaskUtils.maskAccountNo(info.electronicAccountNo));
        tvBalance.setText(MoneyFormatter.format(info.balance, 2));
        // freezeBalance must not be null. A positive frozen amount shows the tips icon; zero or
        // less hides it.
        ivTips.setVisibility(info.freezeBalance.compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE);
        ivTips.setOnClickListener(v -> onBalanceTipsClick(info, v));
        tvManager.setOnClickListener(v -> onManageClick(info, v));
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseActivity.isFastDoubleClick()) {
                    return;
                }
                // A balance of zero or below only shows a toast. The withdraw screen, keyed by the
                // provider code, opens only for a positive balance.
                if (info.balance.compareTo(BigDecimal.ZERO) <= 0) {
                    ToastUtils.showToast(context, "您的账户余额不足");
                } else {
                    MobclickAgent.onEvent(context,"electronicaccount_withdraw");
                    YZTWithdrawActivity.start(context, info.prodComCode);
                }
            }
        });

        tvTradeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseActivity.isFastDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(context,"electronicaccount_transaction");
                openTradeList(info.accountId);
            }
        });
    }

    private void onBalanceTipsClick(YZTBankInfo bankInfo, View view) {
        // These two handlers debounce through ToastUtils.isFastClick, while the withdraw and trade
        // list taps use BaseActivity.isFastDoubleClick.
        if (ToastUtils.isFastClick()) {
            return;
        }
        showBalanceTips(bankInfo);
    }

    private void onManageClick(YZTBankInfo bankInfo, View view) {
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(context,"electronicaccount_manage");
        ManageElectronicAccountActivity.start(context, bankInfo.accountId);
    }


    private void showBalanceTips(YZTBankInfo bankInfo) {
        if (tipsDialog == null) {
            tipsDialog = new BalanceTipsDialog(context, bankInfo.availableBalance, bankInfo.freezeBalance);
        } else {
            tipsDialog.updateBalances(bankInfo.availableBalance, bankInfo.freezeBalance);
        }
        tipsDialog.show();
    }

    private void openTradeList(String accountId) {
        // The cast requires the adapter's context to be a YqgBaseActivity, because its appSettings
        // supply the base URL.
        YqgBaseActivity activity = ((YqgBaseActivity) context);
        String baseUrl = activity.appSettings.urlConfig.getBaseUrl().toString();
        StringBuilder builder = new StringBuilder(baseUrl);
        // The account id is appended as the electronicAccountId query value, after the fixed trade
        // list page path under /v3.
        builder.append("/v3").append("/page/YQG.PAGE.MOBILE.BANK_ACCOUNT.TRADE_LIST").append("?electronicAccountId=").append(accountId);
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("actionUrl", builder.toString());
        context.startActivity(intent);
    }
}
