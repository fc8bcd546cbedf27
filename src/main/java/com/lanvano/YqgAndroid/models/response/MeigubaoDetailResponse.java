/*
 * Response wrapping a single Product under the field product.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.Product;

public class MeigubaoDetailResponse extends YqgBaseResponse {
    public Product product;
}
