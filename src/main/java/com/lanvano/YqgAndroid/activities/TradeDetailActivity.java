/*
 * Fetches the full trade history in one request and shows it in a list, or an empty-state message
 * when there are no entries. onCreate installs a message handler, shows a loading dialog and sends
 * the request; the handler picks out the reply by its what code. On a success code the response
 * JSON is parsed and copied into tradeDetailList, and only then is the layout set, the views bound
 * and the adapter attached. A failure code is logged and shown as a toast, leaving the layout
 * unset.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.TradeDetailAdapter;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.PaginationBean;
import com.lanvano.YqgAndroid.models.TradeDetail;
import com.lanvano.YqgAndroid.models.TradeDetailEventType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.TradeDetailResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class TradeDetailActivity extends YqgBaseActivity {

    private final int DEFAULT_ALL_TRADE_DETAIL_MONTH = -1;
    private final int DEFAULT_ALL_TRADE_DETAIL_CURRENT_PAGE = 1;
    @Bind(R.id.rv_trade_detail)RecyclerView rvTradeView;
    @Bind(R.id.tv_trade_detail_null)TextView tvTradeDetailNull;

    private List<TradeDetail> tradeDetailList = new ArrayList<>();
    private PaginationBean paginationBean = new PaginationBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler that processes this request's reply is installed before the request is sent.
        setMessageHandler();
        showLoadingDialog();
        sendVirtualAccountGetTradeDetailRequest();
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "交易记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "交易记录");
    }

    private void setMessageHandler() {
        // Assigns the handler field inherited from the base activity; the loading dialog is
        // dismissed for every message, whatever its what, so an unrelated message also hides it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what == RequestType.VIRTUAL_ACCOUNT_GET_TRADE_DETAIL.code) {
                    processVirtualAccountGetTradeDetailResponse(msg);
                }
            }
        };
    }

    private void sendVirtualAccountGetTradeDetailRequest(){
            YqgRequest yqgRequest = new YqgRequest()
                    .addParameter("month", String.valueOf(DEFAULT_ALL_TRADE_DETAIL_MONTH))
                    .addParameter("eventType", TradeDetailEventType.ALL.name())
                    .addParameter("currentPage", String.valueOf(DEFAULT_ALL_TRADE_DETAIL_CURRENT_PAGE))
                    .addParameter("pageSize", String.valueOf(Integer.MAX_VALUE));


        RequestSender.sendRequest(this, RequestType.VIRTUAL_ACCOUNT_GET_TRADE_DETAIL, yqgRequest, 0);
    }

    final void processVirtualAccountGetTradeDetailResponse(Message msg) {
        String stringData;
        TradeDetailResponse tradeDetailResponse;
        // 9527 marks a message carrying a server response
        if (msg.arg1 == 9527) {
            // msg.obj holds the response body, whose string form is the JSON parsed below.
            stringData = msg.obj.toString();
            tradeDetailResponse = new Gson().fromJson(stringData, TradeDetailResponse.class);
            if (tradeDetailResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
            	// Cleared before refilling so a repeated success response replaces the list
            	// instead of appending duplicates.
            	tradeDetailList.clear();
                for (TradeDetail tradeDetail : tradeDetailResponse.tradeDetailList) {
                    TradeDetail trade = new TradeDetail(tradeDetail);
                    tradeDetailList.add(trade);
                }
                // The layout is set only after data arrives, so until then the activity shows
                // nothing but the loading dialog; on a failure code it stays without content.
                setContentView(R.layout.layout_trade_detail);
                initViews();
                checkIfTradeDetailNull();
                dismissLoadingDialog();
            } else {
                AppLogger.getInstance().logError(tradeDetailResponse.status.code + "," + tradeDetailResponse.status.detail);
                ToastUtils.showToast(this, tradeDetailResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().logWarning("未知消息：" + msg.toString());
        }
    }

    /**
     * Must run after setContentView, since binding looks up the ids in the layout just set.
     */
    private void initViews(){
        ButterKnife.bind(this);

        rvTradeView.setHasFixedSize(true);
        TradeDetailAdapter mAdapter = new TradeDetailAdapter(this, tradeDetailList);
        rvTradeView.setLayoutManager(new LinearLayoutManager(this));
        rvTradeView.setAdapter(mAdapter);
    }

    /**
     * An empty list shows the empty-state text and a non-empty one hides it; the RecyclerView is
     * not hidden in either case.
     */
    private void checkIfTradeDetailNull(){
        if(tradeDetailList.size() == 0){
            tvTradeDetailNull.setVisibility(View.VISIBLE);
        }else{
            tvTradeDetailNull.setVisibility(View.GONE);
        }
    }
}
