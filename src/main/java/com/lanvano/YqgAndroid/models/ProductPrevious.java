/*
 * Holds a list of previous products with their totals, refreshed from a ProductPreviousResponse.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.yqg.models.Product;
import com.lanvano.YqgAndroid.models.response.ProductPreviousResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductPrevious {
    /**
     * Starts as an empty list, so it is non-null before the first refresh.
     */
    public List<Product> productPreviousList = new ArrayList<>();
    public long totalInvestAmount;
    public BigDecimal totalReturn;
    public long previousProductQuantity;

    public void refresh(ProductPreviousResponse productPreviousResponse) {
        // Takes the response's list reference rather than copying it, so later changes to either
        // list show in both. A null response list makes this field null.
        this.productPreviousList = productPreviousResponse.productResponses;
        this.totalInvestAmount = productPreviousResponse.totalInvestAmount;
        this.totalReturn = productPreviousResponse.totalReturn;
        this.previousProductQuantity = productPreviousResponse.previousProductQuantity;
    }
}
