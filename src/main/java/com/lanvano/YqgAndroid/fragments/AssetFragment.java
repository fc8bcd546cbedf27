/*
 * Shows the logged-in user's asset summary and held products, refreshes it from the server, and
 * routes taps to the funding, coupon, trade-detail and call screens. Views are bound in
 * onCreateView through initViews. onResume either closes the host when logged out, or sends a
 * virtual-account request and at once fills the labels from the cached session values.
 * handleVirtualAccountMessage takes the reply, updates the shared YqgApplication.userSession
 * account, repaints the labels, stops the pull-to-refresh spinner and redraws the holdings list.
 * Every figure is read from that session object rather than kept in the fragment.
 */
package com.lanvano.YqgAndroid.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.BindCardActivity;
import com.lanvano.YqgAndroid.activities.VerifyIdentityActivity;
import com.lanvano.YqgAndroid.activities.WithdrawActivity;
import com.lanvano.YqgAndroid.adapters.ProductAssetHoldAdapter;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.coupon.CouponListActivity;
import com.lanvano.yqg.trade.TradeDetailActivity;
import com.lanvano.yqg.yqg.activities.RechargeActivity;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;

public class AssetFragment extends Fragment {

    /**
     * Created in each onCreateView, so it is null before the first view exists.
     */
    public Handler messageHandler;

    /**
     * Set only when the host is one of the old screens (the old MainPageActivity). onResume,
     * initViews, the requests and the dialog all dereference it.
     */
    YqgBaseActivity hostActivity;

    @Bind(R.id.rl_trade_detail)
    RelativeLayout rlTradeDetail;//整个“交易单”的RelativeLayout
    @Bind(R.id.srl_refresh_container)
    SwipeRefreshLayout srlRefreshContainer;
    @Bind(R.id.tv_total_asset_value)
    TextView tvTotalAssetValue;//总资产
    @Bind(R.id.tv_total_asset_label)
    TextView tvTotalAssetLabel;//总资产标签
    @Bind(R.id.tv_total_benefit_value)
    TextView tvTotalBenefitValue;//总收益
    @Bind(R.id.tv_waiting_calculate_rate)
    TextView tvWaitingCalculateRate;//等待计息
    @Bind(R.id.tv_available_amount)
    TextView tvAvailableAmount;//可用额度
    @Bind(R.id.tv_coupon_count)
    TextView tvCouponCount;//可用优惠券
    @Bind(R.id.rv_product_asset_hold)
    RecyclerView rvProductAssetHold;//持有资产列表
    /**
     * Built in initViews over the session's productAssetValues; handleVirtualAccountMessage calls
     * notifyDataSetChanged on it after each successful reply.
     */
    private ProductAssetHoldAdapter assetHoldAdapter;

    public AssetFragment() {
    }

    /**
     * Keeps the host only when it is a YqgBaseActivity; otherwise hostActivity stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof YqgBaseActivity) {
            hostActivity = (YqgBaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because onCreateView precedes onResume, the bound views and the handler are ready before
        // onResume sends the first request.
        View view = inflater.inflate(R.layout.layout_asset_fragment, container, false);
        initViews(view);
        initHandler();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the account is re-requested each time it
        // becomes visible, not only once.
        if (!YqgApplication.userSession.isUserLoggedIn()) {
            //未登录时切回第一个页面 (no tabs in a host but the old MainPageActivity: the host closes)
            hostActivity.finish();
        }
        else {
            requestVirtualAccount();
            // Fills the labels from the cached session values right away; the same method runs
            // again in handleVirtualAccountMessage once a successful reply has updated the
            // session.
            refreshAssetValues();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields that initViews bound; they stay null from here until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    private void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // The adapter receives the productAssetValues list reference that is current at this call.
        assetHoldAdapter = new ProductAssetHoldAdapter(hostActivity, YqgApplication.userSession.virtualAccount.userAssetsSummary.productAssetValues);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip re-measuring itself.
        rvProductAssetHold.setHasFixedSize(true);
        rvProductAssetHold.setLayoutManager(new LinearLayoutManager(hostActivity));
        rvProductAssetHold.setAdapter(assetHoldAdapter);
        srlRefreshContainer.setColorSchemeResources(R.color.blue_level1);
        // A pull gesture goes to a SwipeRefreshListener built with this fragment;
        // handleVirtualAccountMessage stops the spinner on both success and error.
        srlRefreshContainer.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    private void initHandler() {
        messageHandler = new AssetMessageHandler(this);
    }

    private void refreshAssetValues() {
        // Without a cached account nothing is written, so the labels keep their layout text or
        // their earlier values.
        if (YqgApplication.userSession.virtualAccount != null) {
            // The cast to Object selects the Object overload of MoneyFormatter.format at compile
            // time.
            tvTotalAssetValue.setText(MoneyFormatter.format((Object) YqgApplication.userSession.virtualAccount.userAssetsSummary.totalAsset));
            tvTotalBenefitValue.setText(MoneyFormatter.format((Object) YqgApplication.userSession.virtualAccount.userAssetsSummary.totalAccumulatedProfit));
            tvWaitingCalculateRate.setText(MoneyFormatter.format((Object) YqgApplication.userSession.virtualAccount.userAssetsSummary.totalWaitForCalcRateAssetValue));
            tvAvailableAmount.setText(MoneyFormatter.format((Object) YqgApplication.userSession.virtualAccount.yqgBalance));
            // Only a strictly positive experience amount changes the label. For an amount of 500
            // it reads 总资产（含体验金：, then the formatPlain text for 500, then ）. For 0 it is just 总资产.
            if (YqgApplication.userSession.virtualAccount.userAssetsSummary.totalExperienceMoneyAssetValue.compareTo(BigDecimal.ZERO) > 0) {
                tvTotalAssetLabel.setText("总资产（含体验金：" + MoneyFormatter.formatPlain(YqgApplication.userSession.virtualAccount.userAssetsSummary.totalExperienceMoneyAssetValue) + "）");
            }
            else {
                tvTotalAssetLabel.setText("总资产");
            }
            // String concatenation turns a count of 3 into the text 3张.
            tvCouponCount.setText(YqgApplication.userSession.virtualAccount.availableCouponsCount + "张");
        }
    }

    final void requestVirtualAccount() {
        YqgRequest yqgRequest = new YqgRequest();
        // No reply is handled in this method; handleVirtualAccountMessage is the code here that
        // parses a VirtualAccountResponse from a Message.
        RequestSender.send(hostActivity, RequestType.VIRTUAL_ACCOUNT_FETCH, yqgRequest, 0);
    }

    void handleVirtualAccountMessage(Message msg) {
        // Only a message whose arg1 equals 9527 is parsed, with its obj read as JSON text through
        // toString. Any other message is logged as unknown, and the refresh spinner is left
        // untouched.
        if (msg.arg1 == 9527) {
            Gson gson = new Gson();
            VirtualAccountResponse virtualAccountResponse = gson.fromJson(msg.obj.toString(), VirtualAccountResponse.class);
            // Success means a status code equal to COMMON_SUCCESS. Any other code counts as an
            // error, and its detail text is both logged and shown as a toast.
            if (virtualAccountResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The session account is updated before refreshAssetValues runs, so the labels
                // read the new figures.
                YqgApplication.userSession.virtualAccount.refresh(virtualAccountResponse.body);
                refreshAssetValues();
                // The spinner is stopped on both branches, so a failed pull does not leave it
                // spinning.
                srlRefreshContainer.setRefreshing(false);
                assetHoldAdapter.notifyDataSetChanged();
            }
            else {
                AppLogger.getInstance().error(virtualAccountResponse.status.code + "," + virtualAccountResponse.status.detail);
                ToastUtils.show(hostActivity, virtualAccountResponse.status.detail);
                srlRefreshContainer.setRefreshing(false);
            }
        }
        else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    @OnClick(R.id.tv_recharge)
    protected void recharge() {
        // Identity is checked first, so a user with no masked identity number is sent to verify
        // identity even if cards are bound. With identity set and bankAccounts empty, the user
        // goes to bind a card. With identity set and one card, recharge opens.
        if (YqgApplication.userSession.maskedIdentityNumber == null || TextUtils.isEmpty(YqgApplication.userSession.maskedIdentityNumber)) {
            openVerifyIdentityPage();
        }
        else if (YqgApplication.userSession.bankAccounts == null || YqgApplication.userSession.bankAccounts.size() == 0) {
            openBindCardPage();
        }
        else {
            // The analytics event is recorded only when the recharge screen actually opens, not on
            // the redirect paths.
            TCAgent.onEvent(hostActivity, "recharge_on_asset", YqgApplication.userSession.talkingDataLabel());
            openRechargePage();
        }
    }

    @OnClick(R.id.tv_withdraw)
    protected void withdraw() {
        // Same gate order as recharge: identity, then bank card, then the withdraw screen with its
        // own event name.
        if (YqgApplication.userSession.maskedIdentityNumber == null || TextUtils.isEmpty(YqgApplication.userSession.maskedIdentityNumber)) {
            openVerifyIdentityPage();
        }
        else if (YqgApplication.userSession.bankAccounts == null || YqgApplication.userSession.bankAccounts.size() == 0) {
            openBindCardPage();
        }
        else {
            TCAgent.onEvent(hostActivity, "withdrawn_on_asset", YqgApplication.userSession.talkingDataLabel());
            openWithdrawPage();
        }
    }

    @OnClick(R.id.rl_coupon_list)
    protected void jumpToCouponList() {
        // Unlike recharge and withdraw, no identity or card check is made before the coupon list
        // opens.
        TCAgent.onEvent(hostActivity, "coupon_on_asset", YqgApplication.userSession.talkingDataLabel());
        startActivity(new Intent(hostActivity, CouponListActivity.class));
    }

    @OnClick(R.id.rl_trade_detail)
    protected void jumpToTradeDetail() {
        TCAgent.onEvent(hostActivity, "transaction_on_asset", YqgApplication.userSession.talkingDataLabel());
        startActivity(new Intent(hostActivity, TradeDetailActivity.class));
    }

    @OnClick(R.id.tv_customer_service_tel)
    protected void showCallCustomerServiceTelAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        // The number shown matches the one in the tel: URI that callCustomerService dials.
        builder.setMessage("555-010-0100");
        builder.setPositiveButton("呼叫", new CallDialogPositiveListener(AssetFragment.this));
        builder.setNegativeButton("取消", new CallDialogNegativeListener(AssetFragment.this));
        AlertDialog alertDialog = builder.show();
        //android.R.id.message是alertDialog的提示信息
        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);//message信息居中显示
    }

    private void openRechargePage() {
        // These open helpers use getActivity() as the Intent context, while the click handlers
        // above use hostActivity.
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        startActivity(intent);
    }

    private void openWithdrawPage() {
        Intent intent = new Intent(getActivity(), WithdrawActivity.class);
        startActivity(intent);
    }

    private void openVerifyIdentityPage() {
        Intent intent = new Intent(getActivity(), VerifyIdentityActivity.class);
        // The boolean extra is set to true for the opened screen to read; openBindCardPage passes
        // the same key and value.
        intent.putExtra("com.lanvano.MyfAndroid.fundProcess", true);
        startActivity(intent);
    }

    private void openBindCardPage() {
        Intent intent = new Intent(getActivity(), BindCardActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.fundProcess", true);
        startActivity(intent);
    }

    final void callCustomerService() {
        // ACTION_CALL starts the call without a dialer confirmation step and needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-010-0100"));
        startActivity(intent);
    }

}
