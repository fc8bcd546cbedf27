package com.lanvano.yqg.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.YZTPaymentPurpose;
import com.lanvano.yqg.models.YZTPaymentStatus;
import com.lanvano.yqg.models.response.PurchaseResponse;
import com.lanvano.yqg.models.response.RechargeOrWithdrawResultResponse;
import com.lanvano.yqg.models.response.RedeemResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

/**
 * Shown while a purchase, redeem, recharge or withdrawal is still being processed. It asks the
 * server for the result of the trade every few seconds and opens the result screen once the
 * trade has succeeded or failed.
 */
public class ProcessingActivity extends YqgBaseActivity {

    public static final Launcher launcher = new Launcher();

    private static final long POLL_INTERVAL_MS = 2000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollTask = this::queryResult;

    private YZTPaymentPurpose purpose;
    private String id;
    private String productId;
    private String bottomTip;
    private TextView tvStateDetail;

    public static final class Launcher {
        public void start(YqgBaseActivity activity, String purpose, String id) {
            start(activity, purpose, id, null, null);
        }

        public void start(YqgBaseActivity activity, String purpose, String id, String productId) {
            start(activity, purpose, id, productId, null);
        }

        public void start(YqgBaseActivity activity, String purpose, String id, String productId, String bottomTip) {
            Intent intent = new Intent(activity, ProcessingActivity.class);
            intent.putExtra("purpose", purpose);
            intent.putExtra("id", id);
            intent.putExtra("productId", productId);
            intent.putExtra("bottomTip", bottomTip);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_processing);
        purpose = YZTPaymentPurpose.valueOf(getIntent().getStringExtra("purpose"));
        id = getIntent().getStringExtra("id");
        productId = getIntent().getStringExtra("productId");
        bottomTip = getIntent().getStringExtra("bottomTip");
        tvStateDetail = findViewById(R.id.tv_state_detail);
        queryResult();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }

    private void pollLater() {
        if (!isFinishing()) {
            handler.postDelayed(pollTask, POLL_INTERVAL_MS);
        }
    }

    /** A status request that fails is asked again later, as one for a trade still in process is. */
    private abstract class StatusCallback<T extends YqgBaseResponse> extends ErrorStatusCallback<T> {
        StatusCallback() {
            super(ProcessingActivity.this);
        }

        @Override
        protected void onFailure(Throwable error, T response) {
            super.onFailure(error, response);
            pollLater();
        }
    }

    private void queryResult() {
        switch (purpose) {
            case PURCHASE:
                apiService.getAsyncPurchaseStatus(id).subscribe(new StatusCallback<PurchaseResponse>() {
                    @Override
                    public void onSuccess(PurchaseResponse response) {
                        onPurchaseResult(response.body);
                    }
                });
                break;
            case REDEEM:
                apiService.getAsyncRedeemStatus(id).subscribe(new StatusCallback<RedeemResponse>() {
                    @Override
                    public void onSuccess(RedeemResponse response) {
                        onRedeemResult(response.body);
                    }
                });
                break;
            case WITHDRAW_REWARD:
                apiService.getWithdrawResult(id).subscribe(new StatusCallback<RechargeOrWithdrawResultResponse>() {
                    @Override
                    public void onSuccess(RechargeOrWithdrawResultResponse response) {
                        onPaymentResult(response.body);
                    }
                });
                break;
            default:
                apiService.getAsyncPaymentStatus(id).subscribe(new StatusCallback<RechargeOrWithdrawResultResponse>() {
                    @Override
                    public void onSuccess(RechargeOrWithdrawResultResponse response) {
                        onPaymentResult(response.body);
                    }
                });
                break;
        }
    }

    private void onPurchaseResult(PurchaseResponse.BodyBean body) {
        if (body == null || body.tradeStatus == PurchaseResponse.TradeStatus.PROCESSING) {
            pollLater();
            return;
        }
        Intent intent = new Intent(this, PurchaseResultActivity.class);
        intent.putExtra("purchaseResult", body);
        intent.putExtra("productId", productId);
        startActivity(intent);
        finish();
    }

    private void onRedeemResult(RedeemResponse.BodyBean body) {
        if (body == null || body.tradeStatus == RedeemResponse.TradeStatus.PROCESSING) {
            pollLater();
            return;
        }
        Intent intent = new Intent(this, RedeemResultActivity.class);
        intent.putExtra("redeemResult", body);
        intent.putExtra("amount", body.applyAmount == null ? null : body.applyAmount.toPlainString());
        startActivity(intent);
        finish();
    }

    private void onPaymentResult(RechargeOrWithdrawResultResponse.BodyBean body) {
        if (body == null || body.paymentStatus == null || body.paymentStatus == YZTPaymentStatus.PAYING
                || body.paymentStatus == YZTPaymentStatus.UNKNOWN) {
            if (body != null && body.resultMessage != null) {
                tvStateDetail.setText(body.resultMessage);
            }
            pollLater();
            return;
        }
        if (purpose == YZTPaymentPurpose.FUND) {
            YZTRechargeResultActivity.start(this, body.paymentStatus.toString(), body.resultMessage, productId);
        } else if (purpose == YZTPaymentPurpose.WITHDRAW_REWARD) {
            YZTWithdrawResultActivity.start(this, body.paymentStatus.toString(), body.resultMessage, "",
                    purpose.name(), bottomTip);
        } else {
            YZTWithdrawResultActivity.start(this, body.paymentStatus.toString(), body.resultMessage,
                    body.customerMobileNumber, "", "");
        }
        finish();
    }
}
