/*
 * Lets the user type a bank sub-branch name and shows the matching names the server returns.
 * onCreate sets the layout and requires an account id and a city id from the intent. It then binds
 * the views, attaches the list adapter and installs the handler. Every non-empty text change sends
 * a query with the account id, the typed text and the city id, and the handler passes each reply
 * to processBankAccountQuerySubBranchNameResponse, which refills the candidate list.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnTextChanged;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.SubBranchCandidatesAdapter;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.QueryBankSubBranchNameResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;

import java.util.ArrayList;
import java.util.List;

public class EnterBankSubBranchActivity extends YqgBaseActivity {

    /**
     * Both ids must be non-empty extras, and both are sent with every query.
     */
    private String bankAccountId;
    private String cityId;

    @Bind(R.id.et_bank_subbranch)
    EditText etBankSubBranch;
    @Bind(R.id.rv_sub_branch_candidates)
    RecyclerView rvSubBranchCandidates;

    private SubBranchCandidatesAdapter subBranchCandidatesAdapter;

    /**
     * Mutated in place by the response handler, which then notifies the adapter it was given.
     */
    private List<String> subBranchCandidates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_enter_bank_sub_branch);
        // When either extra is missing, nothing is bound and no handler is set.
        if (getIntents()) {
            // Views must be bound before the list setup, which uses rvSubBranchCandidates.
            initViews();
            initSubBranchCandidatesList();
            setMessageHandler();
        }
    }

    /**
     * Checks the account id first, so when both extras are missing only its error is logged.
     */
    public boolean getIntents() {
        bankAccountId = getIntent().getStringExtra("com.lanvano.MyfAndroid.bankAccountId");
        if (TextUtils.isEmpty(bankAccountId)) {
            AppLogger.getInstance().error("银行账号 id 为空");
            return false;
        }

        cityId = getIntent().getStringExtra("com.lanvano.MyfAndroid.cityId");
        if (TextUtils.isEmpty(cityId)) {
            AppLogger.getInstance().error("支行城市代码为空");
            return false;
        }

        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void initSubBranchCandidatesList() {
        subBranchCandidatesAdapter = new SubBranchCandidatesAdapter(this, subBranchCandidates);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSubBranchCandidates.setLayoutManager(linearLayoutManager);

        rvSubBranchCandidates.setAdapter(subBranchCandidatesAdapter);
    }

    private void setMessageHandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == RequestType.BANK_ACCOUNT_QUERY_SUBBRANCH_NAME.requestCode) {
                    processBankAccountQuerySubBranchNameResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    @OnTextChanged(R.id.et_bank_subbranch)
    protected void searchSubBranch(CharSequence subBranchSearchTerm){
        // Clearing the field sends nothing, so the last results stay listed.
        if (subBranchSearchTerm.length() != 0) {
            sendBankAccountQuerySubBranchNameRequest(subBranchSearchTerm.toString());
        }
    }

    private void sendBankAccountQuerySubBranchNameRequest(String subBranchName) {
        // Each change with text sends its own request; every successful reply replaces the whole
        // list, so the reply handled last is the one that stays shown.
        YqgRequest request = new YqgRequest()
                .addParameter("accountId", bankAccountId)
                .addParameter("subBranchName", subBranchName)
                .addParameter("cityId", cityId);
        RequestSender.send(this, RequestType.BANK_ACCOUNT_QUERY_SUBBRANCH_NAME, request, 0);
    }

    final void processBankAccountQuerySubBranchNameResponse(Message msg) {
        // Only messages whose arg1 equals 9527 are treated as a response; other values are logged
        // as unknown.
        if (msg.arg1 == 9527) {
            QueryBankSubBranchNameResponse responseContainer = new Gson().fromJson(msg.obj.toString(), QueryBankSubBranchNameResponse.class);
            if (responseContainer.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The list is emptied and the adapter told before refilling, so old rows are
                // dropped even when the body is empty.
                subBranchCandidates.clear();
                subBranchCandidatesAdapter.notifyDataSetChanged();
                for (int i = 0; i < responseContainer.body.size(); i++) {
                    QueryBankSubBranchNameResponse.SubBranchInfo oneSubBranch = responseContainer.body.get(i);
                    subBranchCandidates.add(oneSubBranch.subBranchName);
                    // Names are appended in body order and announced one at a time: a body of
                    // three names gives inserts at positions 0, 1 and 2.
                    subBranchCandidatesAdapter.notifyItemInserted(i);
                }
            } else {
                AppLogger.getInstance().error(responseContainer.status.code + "," + responseContainer.status.detail);
                ToastUtils.show(this, responseContainer.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

}
