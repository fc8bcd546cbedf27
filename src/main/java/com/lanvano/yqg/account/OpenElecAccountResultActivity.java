/*
 * Shows the details of a newly created electronic account, then continues opening it. Only the
 * accountId extra is required; the account info is fetched by that id, written into the item rows,
 * and the container is made visible. A 2-second CountDownTimer then calls openElectronicAccount,
 * and the next-step button cancels the timer and calls it at once. The callback from
 * OpenElectronicAccountManager shows loading before its request, then dismisses it and finishes
 * the activity once the next step is handled.
 */
package com.lanvano.yqg.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.ElecAccountInfoResponse;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

public class OpenElecAccountResultActivity extends YqgBaseActivity {
    @BindView(R.id.iv_open_account_state)
    ImageView ivState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_detail)
    TextView tvStateDetail;
    @BindView(R.id.item_elect_account_number)
    YqgCommonItemView itemElecAccountNumber;
    @BindView(R.id.item_name)
    YqgCommonItemView itemName;
    @BindView(R.id.item_id_card_number)
    YqgCommonItemView itemIdCardNumber;
    @BindView(R.id.item_id_card_expiration_date)
    YqgCommonItemView itemIdCardExpirationDate;
    @BindView(R.id.item_occupation)
    YqgCommonItemView itemOccupation;
    @BindView(R.id.item_industry)
    YqgCommonItemView itemIndustry;
    @BindView(R.id.item_bind_bank_card)
    YqgCommonItemView itemBindBankCard;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;

    /**
     * Created by startCountDown. nextStep cancels it so the manager is not called a second time
     * when it expires.
     */
    private CountDownTimer countDownTimer;

    private ElecAccountInfoResponse.ElecAccountInfo accountInfo;

    private String accountId;
    private String prodComCode;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are checked before the layout is set, so a missing accountId finishes the
        // activity without inflating anything.
        if (!checkIntentExtras()) {
            finish();
            return;
        }

        setContentView(R.layout.layout_open_elec_account_result);
        bindViews();
        showLoading();
        fetchAccountInfo();
    }

    private boolean checkIntentExtras() {
        Intent intent = getIntent();
        this.accountId = intent.getStringExtra("accountId");
        this.prodComCode = intent.getStringExtra("prodComCode");
        this.productId = intent.getStringExtra("productId");
        // prodComCode and productId may be null; only accountId is required.
        if (this.accountId == null) {
            AppLogger.getInstance().warn("电子账户 ID 为 null. ");
            return false;
        }

        return true;
    }

    private void bindViews() {
        ButterKnife.bind(this);
        onActivityBound();
    }

    private void fillAccountInfo() {
        // Only the account number is masked; the other values are shown as received.
        itemElecAccountNumber.setRightLabelText(MaskUtils.maskAccountNumber(accountInfo.unmaskedEacctCardNo));
        itemName.setRightLabelText(accountInfo.name);
        itemIdCardNumber.setRightLabelText(accountInfo.identityNumber);
        itemIdCardExpirationDate.setRightLabelText(accountInfo.idValidDate);
        itemOccupation.setRightLabelText(accountInfo.occupation);
        itemIndustry.setRightLabelText(accountInfo.industry);
        itemBindBankCard.setRightLabelText(accountInfo.bankCard);
        // The container becomes visible only after every row is filled.
        clContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_next_step)
    public void nextStep() {
        // Cancelling first stops the timer from starting a second open after this one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        MobclickAgent.onEvent(this, "account_detail_btn_nextstep", prodComCode);
        openElectronicAccount();
    }

    private void fetchAccountInfo() {
        apiService.getElecAccountInfo(accountId)
                .subscribe(new ErrorStatusCallback<ElecAccountInfoResponse>(this) {
                    @Override
                    public void onSuccess(ElecAccountInfoResponse response) {
                        onAccountInfoLoaded(response);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after both success and failure. The timer is created and started
                        // here.
                        dismissLoading();
                        startCountDown();
                    }
                });
    }

    private void onAccountInfoLoaded(ElecAccountInfoResponse response) {
        // A response without a body leaves the rows empty and the container's visibility
        // unchanged.
        if (response.body == null) {
            return;
        }

        accountInfo = response.body;
        fillAccountInfo();
        // Restarts an existing timer; does nothing if startCountDown has not yet created one.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public static void start(Context context, String accountId, String prodComCode, String productId) {
        Intent intent = new Intent(context, OpenElecAccountResultActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("prodComCode", prodComCode);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    private void startCountDown() {
        // Runs 2000 ms with 100 ms ticks. The ticks do nothing, and onFinish continues the flow
        // automatically.
        countDownTimer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                openElectronicAccount();
            }
        };
        countDownTimer.start();
    }

    private void openElectronicAccount() {
        OpenElectronicAccountManager.Companion.getInstance().open(this, prodComCode, productId, new OpenElectronicAccountManager.OpenElectronicAccountCallBack() {
            @Override
            public void onBeforeRequest() {
                showLoading();
            }

            @Override
            public void onNextStepHandled() {
                dismissLoading();
                finish();
            }
        });
    }

    /**
     * Because super is not called, the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
