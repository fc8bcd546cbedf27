/*
 * Response whose body is an ArrayList of Device entries.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.Device;

import java.util.ArrayList;

public class DeviceListResponse extends YqgBaseResponse {
    public ArrayList<Device> body;
}
