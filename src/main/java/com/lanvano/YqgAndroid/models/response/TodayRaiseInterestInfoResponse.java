/*
 * body is created eagerly as an empty TodayRaiseInterestInfo, so it is non-null before assignment.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.YqgAndroid.models.TodayRaiseInterestInfo;

public class TodayRaiseInterestInfoResponse extends YqgBaseResponse {

    public TodayRaiseInterestInfo body = new TodayRaiseInterestInfo();
}
