/*
 * A response whose body is a single Product, null until the response fills it.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.Product;

public class ProductDetailResponse extends YqgBaseResponse {
    public Product body;
}
