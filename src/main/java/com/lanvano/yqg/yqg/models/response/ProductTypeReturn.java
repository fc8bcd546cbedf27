/*
 * Pairs a product type with a BigDecimal amount. Both stay null until set.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.models.ProductTypeInfo;

import java.math.BigDecimal;

public class ProductTypeReturn {
    public ProductTypeInfo productType;
    public BigDecimal amount;
}
