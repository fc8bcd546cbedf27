/*
 * Fetches the full address list, shows the provinces, and after the user picks a province and then
 * a city in SelectCityActivity, returns the city and province ids and names to its caller with
 * result code 2001. onCreate only installs the handler, shows a loading dialog and sends the
 * request. The layout is set and the views are bound only once a successful reply is processed, so
 * the bound fields stay null until then. A failed status or an unexpected message finishes the
 * activity.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.AddressAdapter;
import com.lanvano.YqgAndroid.adapters.AddressItemClickListener;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.Address;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.AddressResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceActivity extends YqgBaseActivity implements AddressItemClickListener {

    private AddressAdapter provinceAdapter;
    private List<Address> addressList = new ArrayList<>();
    private Address selectedAddress;

    private String cityId;
    private String cityName;

    @Bind(R.id.tbl_select_bank_address)
    TitleBarLayout tblSelectBankAddress;
    @Bind(R.id.rv_province)
    RecyclerView rvProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMessageHandler();
        showLoadingDialog();
        sendAddressFetchAllRequest();
    }

    /**
     * Must run after setContentView in processAddressFetchAllResponse; otherwise the bound views
     * are not yet in the hierarchy.
     */
    private void initViews() {
        ButterKnife.bind(this);
    }

    private void setMessageHandler() {
        // Assigns the inherited handler field; every message dismisses the loading dialog before
        // dispatch, whatever its what value.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();

                if (msg.what == RequestType.BANK_ACCOUNT_ADDRESS_FETCH_ALL.code) {
                    processAddressFetchAllResponse(msg);
                }
            }
        };
    }

    private void initTitleBarLayout() {
        tblSelectBankAddress.setTitles("选择省份");
    }

    private void sendAddressFetchAllRequest() {
        YqgRequest yqgRequest = new YqgRequest();
        RequestSender.send(this, RequestType.BANK_ACCOUNT_ADDRESS_FETCH_ALL, yqgRequest, 0);
    }

    final void processAddressFetchAllResponse(Message msg) {
        // Only arg1 9527 is parsed as JSON from obj.toString(); any other value logs the message
        // and finishes.
        if (msg.arg1 == 9527) {
            Gson jsonParser = new Gson();
            AddressResponse addressResponse = jsonParser.fromJson(msg.obj.toString(), AddressResponse.class);
            if (addressResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The list is filled before initProvinceAdapter hands it to the adapter.
                addressList.addAll(addressResponse.body);
                setContentView(R.layout.layout_select_bank_address);
                initViews();
                initTitleBarLayout();
                initProvinceAdapter();
            } else {
                finish();
                AppLogger.getInstance().error("地址获取失败" + msg.toString());
            }
        } else {
            finish();
            AppLogger.getInstance().error("未知消息" + msg.toString());
        }
    }

    private void initProvinceAdapter() {
        provinceAdapter = new AddressAdapter(this, addressList, this, true);
        rvProvince.setHasFixedSize(true);
        rvProvince.setLayoutManager(new LinearLayoutManager(this));
        rvProvince.setAdapter(provinceAdapter);
    }

    @Override
    public void onItemClick(Address address) {
        selectedAddress = address;
        // selectedAddress is remembered so onActivityResult can add the province id and name; the
        // whole Address is passed to the city screen under the cities key.
        Intent mIntent = new Intent(SelectProvinceActivity.this, SelectCityActivity.class);
        mIntent.putExtra("com.lanvano.MyfAndroid.cities", address);
        startActivityForResult(mIntent, 1013);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2001 from request 1013 is handled. With null data the activity finishes
        // without calling setResult; otherwise it forwards the city id and name together with the
        // selected province's.
        if (requestCode == 1013 && resultCode == 2001) {
            if (data != null) {
                Intent mIntent = new Intent();
                cityId = data.getStringExtra("com.lanvano.MyfAndroid.cityId");
                cityName = data.getStringExtra("com.lanvano.MyfAndroid.cityName");
                mIntent.putExtra("com.lanvano.MyfAndroid.cityId", cityId);
                mIntent.putExtra("com.lanvano.MyfAndroid.cityName", cityName);
                mIntent.putExtra("com.lanvano.MyfAndroid.provinceId", selectedAddress.id);
                mIntent.putExtra("com.lanvano.MyfAndroid.provinceName", selectedAddress.name);
                setResult(2001, mIntent);
            }
            finish();
        }
    }
}
