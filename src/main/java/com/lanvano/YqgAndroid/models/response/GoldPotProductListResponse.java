/*
 * Response with total return, invested amount, previous-product count and a product list; the
 * counts are primitive longs that default to 0.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoldPotProductListResponse extends YqgBaseResponse{

    public BigDecimal totalReturn;

    public long totalInvestAmount;

    public long previousProductQuantity;

    public List<Product> productResponses = new ArrayList<>();
}
