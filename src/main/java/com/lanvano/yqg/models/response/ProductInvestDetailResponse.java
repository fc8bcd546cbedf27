/*
 * Wraps a ProductInvestDetail payload in the shared status envelope of YqgBaseResponse.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.ProductInvestDetail;

public class ProductInvestDetailResponse extends YqgBaseResponse {
    public ProductInvestDetail body;
}
