package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.Product;

public class ProductDetailResponse extends YqgBaseResponse {

    public Product body;

    // Read by the old version's screens
    public Product product;
}
