/*
 * A response holding Device entries in an ArrayList. Unlike the list responses that pre-fill an
 * empty list, its body starts null.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.Device;

import java.util.ArrayList;

public class DeviceListResponse extends YqgBaseResponse {
    public ArrayList<Device> body;
}
