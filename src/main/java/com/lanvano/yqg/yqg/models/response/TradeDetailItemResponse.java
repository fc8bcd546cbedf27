/*
 * Response wrapper whose body is a single TradeDetail object.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.TradeDetail;

public class TradeDetailItemResponse extends YqgBaseResponse {

    public TradeDetail body;
}
