/*
 * Wraps a single TradeDetail payload in the shared status envelope.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.TradeDetail;

public class TradeDetailItemResponse extends YqgBaseResponse {

    public TradeDetail body;

}
