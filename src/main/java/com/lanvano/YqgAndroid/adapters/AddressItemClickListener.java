package com.lanvano.YqgAndroid.adapters;

import com.lanvano.YqgAndroid.models.Address;

/**
 * Told which address row of an AddressAdapter was tapped.
 */
public interface AddressItemClickListener {
    void onItemClick(Address address);
}
