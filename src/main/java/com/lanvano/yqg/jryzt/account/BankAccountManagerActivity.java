/*
 * Shows the user's bank electronic accounts in a list. Each time the screen resumes, it shows a
 * loading dialog and requests account info from apiService. On success it refills the list the
 * RecyclerView adapter was built with, and it hides the title, list and tips icon when there are
 * no accounts. A null response body closes the screen. The tips icon opens a dialog with a fixed
 * explanation, and start launches the activity from any Context.
 */
package com.lanvano.yqg.jryzt.account;

import android.content.Context;
import android.content.Intent;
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
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.network.callback.ActivityApiCallback;
import com.lanvano.yqg.jryzt.adapters.YZTBankAccountListAdapter;
import com.lanvano.yqg.jryzt.models.YZTBankInfo;
import com.lanvano.yqg.jryzt.models.response.BankAccountManagerResponse;
import com.lanvano.yqg.yqg.widgets.CommonTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class BankAccountManagerActivity extends YqgBaseActivity {
    @BindView(R.id.tv_ele_account_title)
    TextView tvEleAccountTitle;
    @BindView(R.id.iv_ele_account_tips)
    ImageView ivEleAccountTips;
    @BindView(R.id.rv_bank_list)
    RecyclerView rvBankList;

    /**
     * Created here and handed to the adapter in initViews. showBankInfo refills this same object
     * with clear and addAll instead of assigning a new list, so the adapter keeps working on the
     * list it was given.
     */
    private List<YZTBankInfo> bankAccountList = new ArrayList<>();
    private YZTBankAccountListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because ButterKnife.bind looks up the bound
        // views inside it.
        setContentView(R.layout.layout_bank_account_manager);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the accounts; the dialog is
        // dismissed in onFinish.
        showLoadingDialog();
        lockScreenIfNeeded();
    }

    private void lockScreenIfNeeded() {
        apiService.fetchBankAccountManagerInfo().subscribe(new ActivityApiCallback<BankAccountManagerResponse>(this) {
            @Override
            public void onSuccess(BankAccountManagerResponse response) {
                showBankInfo(response.body);
            }

            @Override
            protected void onError(Throwable e, BankAccountManagerResponse response) {
                super.onError(e, response);
            }

            @Override
            public void onFinish() {
                // Dismissing here rather than in onSuccess closes the dialog after an error as
                // well as after success.
                super.onFinish();
                BankAccountManagerActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void showBankInfo(BankAccountManagerResponse.BankInfo response) {
        // A missing body closes the screen instead of showing an empty state.
        if(response == null){
            finish();
            return;
        }
        if (response.accountBalanceList != null && response.accountBalanceList.size() > 0) {
            bankAccountList.clear();
            bankAccountList.addAll(response.accountBalanceList);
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

    private void initViews() {
        ButterKnife.bind(this);
        adapter = new YZTBankAccountListAdapter(this, R.layout.item_bank_account_manager, bankAccountList);
        rvBankList.setLayoutManager(new LinearLayoutManager(this));
        rvBankList.setAdapter(adapter);
    }

    @OnClick(R.id.iv_ele_account_tips)
    public void showTips() {
        new CommonTipsDialog(this, "银行电子账户为您本人通过示例平台在银行开设的账户，通过电子账户与银行卡直接进行交易，保障资金安全。").show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BankAccountManagerActivity.class));
    }
}
