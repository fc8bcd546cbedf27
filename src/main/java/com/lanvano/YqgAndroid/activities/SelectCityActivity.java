/*
 * Lets the user pick one city from the sub-addresses of an address passed in the intent and
 * returns it to the caller. onCreate reads the address first and continues only when it is
 * present. It then inflates the layout, binds the views, sets the title and attaches a list
 * adapter over address.subAddress. The activity passes itself to the adapter as the
 * AddressItemClickListener. onItemClick puts the chosen city's id and name into a result intent
 * and finishes.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.AddressAdapter;
import com.lanvano.YqgAndroid.adapters.AddressItemClickListener;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.Address;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

public class SelectCityActivity extends YqgBaseActivity implements AddressItemClickListener {

    @Bind(R.id.tbl_select_bank_address)
    TitleBarLayout tblSelectBankAddress;
    @Bind(R.id.rv_province)
    RecyclerView rvProvince;

    private Address address;
    private AddressAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntents()) {
            setContentView(R.layout.layout_select_bank_address);
            initViews();
            initTitleBarLayout();
            initCityAdapter();
        }
    }

    private boolean getIntents() {
        address = (Address) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.cities");
        if (address == null) {
            AppLogger.getInstance().error("城市列表为空");
            return false;
        }
        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void initTitleBarLayout() {
        tblSelectBankAddress.setTitles("选择城市");
    }

    private void initCityAdapter() {
        // The list is filled with address.subAddress rather than the address itself. This runs
        // after initViews, so rvProvince is already bound when the adapter is attached.
        cityAdapter = new AddressAdapter(this, address.subAddress, this, false);
        rvProvince.setHasFixedSize(true);
        rvProvince.setLayoutManager(new LinearLayoutManager(this));
        rvProvince.setAdapter(cityAdapter);
    }

    @Override
    public void onItemClick(Address city) {
        final Intent intent = new Intent();
        intent.putExtra("com.lanvano.MyfAndroid.cityId", city.id);
        intent.putExtra("com.lanvano.MyfAndroid.cityName", city.name);
        // The caller receives result code 2001 with the cityId and cityName extras. Calling finish
        // right after returns control to the caller with that result.
        setResult(2001, intent);
        finish();
    }

}
