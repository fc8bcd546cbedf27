/*
 * Response with a single UserDemandInfo body, null until assigned.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.YqgAndroid.models.UserDemandInfo;

public class UserDemandInfoResponse extends YqgBaseResponse {

    public UserDemandInfo body;
}
