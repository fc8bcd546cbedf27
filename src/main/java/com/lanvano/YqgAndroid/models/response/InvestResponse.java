/*
 * Response with a single InvestResult body, null until assigned.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.YqgAndroid.models.InvestResult;

public class InvestResponse extends YqgBaseResponse{

    public InvestResult body;
}
