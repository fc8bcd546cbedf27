package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.models.Product;

/**
 * 产品信息展示类
 *
 */
public class ProductViewDetail {

    /**
     * 产品ID
     */

    public String productId;

    /**
     * 产品详情
     */

    public Product productDetailVO;

    /**
     * 产品描述类
     */

    public ProductTabDescription productTabDescription;
}
