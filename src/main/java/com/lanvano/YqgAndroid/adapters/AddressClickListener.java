package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import com.lanvano.YqgAndroid.models.Address;

/**
 * The click of one AddressAdapter row: hands its address to the adapter's listener.
 */
final class AddressClickListener implements View.OnClickListener {
    private final AddressAdapter adapter;
    private final Address address;

    AddressClickListener(AddressAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(address);
    }
}
