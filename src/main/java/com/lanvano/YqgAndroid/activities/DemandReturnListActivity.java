/*
 * Shows a list of demand-deposit return records whose displayed figure the user switches with a
 * title-bar spinner. onCreate reads the intent extras, installs a handler, shows a loading dialog
 * and sends one rate-list request. The layout is inflated and bound only in
 * processDemandListRateResponse once that request succeeds, which is why initViews runs there
 * rather than in onCreate. Whether the caller passed user demand data picks which of two spinner
 * lists is used, and initViews and onItemSelected both branch on that same null check.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.DemandReturnListAdapter;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.DemandRateInfo;
import com.lanvano.YqgAndroid.models.DemandReturnType;
import com.lanvano.YqgAndroid.models.UserDemandInfo;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.DemandRateInfoResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活期收益列表，可通过标题栏的 Spinner 切换收益类型
 */
public class DemandReturnListActivity extends YqgBaseActivity implements AdapterView.OnItemSelectedListener {

    @Bind(R.id.tbl_demand_detail)
    TitleBarLayout tblDemandDetail;
    @Bind(R.id.rv_demand_return_list)
    RecyclerView rvDemandReturnList;

    /**
     * Replaced wholesale by the response body before the adapter is built, so the adapter gets the
     * server list rather than this empty one.
     */
    private List<DemandRateInfo> demandRateInfoList = new ArrayList<>();
    private UserDemandInfo userDemandInfo;

    /**
     * Spinner entries when user demand data is present; a spinner position is an index into this
     * list.
     */
    private List<DemandReturnType> userSpinnerList = Arrays.asList(
            DemandReturnType.EARNING,
            DemandReturnType.COMPOUND_RATE,
            DemandReturnType.EARNING_TEN_THOUSAND);
    /**
     * Entries used when no user data was passed, for example for a logged-out user; this list has
     * no EARNING entry.
     */
    private List<DemandReturnType> spinnerList = Arrays.asList(
            DemandReturnType.EARNING_TEN_THOUSAND,
            DemandReturnType.COMPOUND_RATE);

    private DemandReturnListAdapter demandReturnListAdapter;
    private int startPosition;
    private DemandReturnType startReturnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extras are rejected nothing else runs: no handler, no request and no layout.
        if (getIntents()) {
            setMessageHandler();
            showLoadingDialog();
            sendDemandListRateRequest();
        }
    }

    /**
     * Returns false only when a user is logged in but no UserDemandInfo extra arrived; a
     * logged-out user continues with null user data.
     */
    private boolean getIntents() {
        userDemandInfo = (UserDemandInfo) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.userDemandInfo");
        if (YqgApplication.userSession.isUserLoggedIn()
                && userDemandInfo == null) {
            AppLogger.getInstance().error("用户活期数据传递失败.");
            return false;
        }

        startReturnType = (DemandReturnType) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.returnListStartType");

        // A missing start type defaults to COMPOUND_RATE, which both spinner lists contain.
        if (startReturnType == null) {
            startReturnType = DemandReturnType.COMPOUND_RATE;
            AppLogger.getInstance().error("startReturnType 为 null.");
        }

        return true;
    }

    private void setMessageHandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog shown in onCreate is dismissed for any message, whether or
                // not its code matches.
                dismissLoadingDialog();
                if (msg.what == RequestType.PRODUCT_DEMAND_LIST_RATE.requestCode) {
                    processDemandListRateResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    private void initViews() {
        ButterKnife.bind(this);

        // startPosition is the index of the requested start type in whichever list the spinner is
        // given.
        if (userDemandInfo == null) {
            tblDemandDetail.setSpinnerDataSet(spinnerList);
            startPosition = spinnerList.indexOf(startReturnType);
        } else {
            tblDemandDetail.setSpinnerDataSet(userSpinnerList);
            startPosition = userSpinnerList.indexOf(startReturnType);
        }

        tblDemandDetail.setSpinnerTintColor(R.color.White);
        tblDemandDetail.setOnItemSelectedListener(this);

        // The adapter must exist before onItemSelected can run, since that method calls it with no
        // null check.
        demandReturnListAdapter = new DemandReturnListAdapter(this, demandRateInfoList, userDemandInfo);
        rvDemandReturnList.setLayoutManager(new LinearLayoutManager(this));
        rvDemandReturnList.setAdapter(demandReturnListAdapter);

        // indexOf gives -1 when the type is not in the list: for example, EARNING requested
        // without user data is absent from spinnerList, so the first entry, EARNING_TEN_THOUSAND,
        // is selected instead.
        if (startPosition == -1) startPosition = 0;
        tblDemandDetail.setSpinnerTitleSelectedIndex(startPosition);
    }

    private void sendDemandListRateRequest() {
        YqgRequest request = new YqgRequest();
        RequestSender.send(this, RequestType.PRODUCT_DEMAND_LIST_RATE, request, 0);
    }

    final void processDemandListRateResponse(Message msg) {
        // Only messages whose arg1 equals 9527 are parsed as a response; anything else is logged
        // as unknown.
        if (msg.arg1 == 9527) {
            DemandRateInfoResponse responseContainer = new Gson().fromJson(msg.obj.toString(), DemandRateInfoResponse.class);
            if (responseContainer.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                demandRateInfoList = responseContainer.body;
                // The content view and bindings are created only here, after a success status; a
                // failure status only logs and toasts the detail.
                setContentView(R.layout.layout_demand_return_list);
                initViews();
            } else {
                AppLogger.getInstance().error(responseContainer.status.code + "," + responseContainer.status.detail);
                ToastUtils.show(this, responseContainer.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same null test as initViews so the position indexes the list the spinner was
        // actually given.
        if (userDemandInfo == null) {
            demandReturnListAdapter.setReturnType(spinnerList.get(position));
        } else {
            demandReturnListAdapter.setReturnType(userSpinnerList.get(position));
        }
        demandReturnListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
