/*
 * Shows the user's bank electronic accounts in a list, reloaded from the server each time the
 * screen resumes. onCreate sets the layout and, through fetchUserInfo, binds views and attaches an
 * adapter that holds accountList; onResume shows a loading indicator and requests balance info,
 * and the callback refills that same list and notifies the adapter. The title, list and tips icon
 * are shown together when accounts exist and hidden together otherwise, and a null response body
 * closes the screen. Tapping the tips icon opens a dialog explaining the electronic account.
 */
package com.lanvano.yqg.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.adapters.YZTBankAccountListAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.YZTBankInfo;
import com.lanvano.yqg.models.response.BankAccountManagerResponse;
import com.lanvano.yqg.widgets.dialog.CommonTipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：电子账户管理页面<br/>
 */
public class BankAccountManagerActivity extends YqgBaseActivity {

    @BindView(R.id.tv_ele_account_title)
    TextView tvEleAccountTitle;
    @BindView(R.id.iv_ele_account_tips)
    ImageView ivEleAccountTips;
    @BindView(R.id.rv_bank_list)
    RecyclerView rvBankList;

    private YZTBankAccountListAdapter adapter;
    /**
     * Shared with the adapter built in fetchUserInfo; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current data.
     */
    private List<YZTBankInfo> accountList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bank_account_manager);

        // Must run before any balance response arrives, since showBankAccounts uses the adapter
        // and the bound views.
        fetchUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with dismissLoading in the callback's onFinish, so each resume shows and later
        // clears its own indicator.
        showLoading();
        initLifecycleWatcher();
    }

    private void initLifecycleWatcher() {
        apiService.getUserAccountBalanceInfo().subscribe(new ErrorStatusCallback<BankAccountManagerResponse>(BankAccountManagerActivity.this) {
            @Override
            public void onSuccess(BankAccountManagerResponse response) {
                showBankAccounts(response.body);
            }

            @Override
            protected void onFailure(Throwable e, BankAccountManagerResponse response) {
                super.onFailure(e, response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private void showBankAccounts(BankAccountManagerResponse.BankInfo body) {
        if (body == null) {
            finish();
            return;
        }
        // A null or empty list hides the section instead of showing an empty list; for example, a
        // body with zero accounts hides all three views but keeps the screen open.
        if (null != body.accountBalanceList && body.accountBalanceList.size() > 0) {
            accountList.clear();
            accountList.addAll(body.accountBalanceList);
            adapter.notifyDataSetChanged();
            tvEleAccountTitle.setVisibility(View.VISIBLE);
            rvBankList.setVisibility(View.VISIBLE);
            ivEleAccountTips.setVisibility(View.VISIBLE);
        } else {
            tvEleAccountTitle.setVisibility(View.GONE);
            rvBankList.setVisibility(View.GONE);
            ivEleAccountTips.setVisibility(View.GONE);
        }
    }

    private void fetchUserInfo() {
        ButterKnife.bind(this);
        adapter = new YZTBankAccountListAdapter(this, R.layout.item_bank_account_manager, accountList);
        rvBankList.setLayoutManager(new LinearLayoutManager(this));
        rvBankList.setAdapter(adapter);

    }

    @OnClick(R.id.iv_ele_account_tips)
    public void showTips() {
        new CommonTipsDialog(this, "银行电子账户为您本人通过星云理财平台在银行开设的账户，通过电子账户与银行卡直接进行交易，保障资金安全。").show();

    }

}
