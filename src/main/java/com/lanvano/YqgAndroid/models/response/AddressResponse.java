/*
 * Response carrying a list of Address; body starts empty, so it is non-null unless replaced.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.YqgAndroid.models.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressResponse extends YqgBaseResponse{

    public List<Address> body = new ArrayList<>();

}
