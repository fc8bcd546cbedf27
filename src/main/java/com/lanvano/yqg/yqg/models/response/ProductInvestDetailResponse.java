/*
 * A response carrying a ProductInvestDetail as its body, null until a parser sets it.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.ProductInvestDetail;

public class ProductInvestDetailResponse extends YqgBaseResponse {
    public ProductInvestDetail body;
}
