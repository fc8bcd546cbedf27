/*
 * Wraps a list of ProductTypeReturn values under a single field.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.yqg.models.response.ProductTypeReturn;

import java.util.List;

public class ProductTypeReturnList {
    public List<ProductTypeReturn> productTypeReturnVOs;
}
