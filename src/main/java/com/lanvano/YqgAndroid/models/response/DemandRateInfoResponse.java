/*
 * Response with a list of DemandRateInfo; body has no initializer and starts null.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.YqgAndroid.models.DemandRateInfo;

import java.util.List;

public class DemandRateInfoResponse extends YqgBaseResponse {
    public List<DemandRateInfo> body;
}
