package com.lanvano.YqgAndroid.util;

import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.yqg.yqg.models.ProductInterestType;

/**
 * The old screens' product name for a product that has none of its own, written from its callers (no file of it is in
 * the tree), with only the members they call: the type, the term (期) and the side of the price it bets on (看涨 for
 * the positive types, 看跌 for the rest).
 */
public class ProductNameFormatter {

    public static String formatProductName(ProductType productType, int productTerm, ProductInterestType productInterestType) {
        return productType.description + productTerm + "期" + formatInterestType(productInterestType);
    }

    public static String getProductName(ProductType productType, Integer productTerm, ProductInterestType productInterestType) {
        return formatProductName(productType, productTerm, productInterestType);
    }

    public static String formatInterestType(ProductInterestType productInterestType) {
        return productInterestType == ProductInterestType.SHARK_FIN_POSITIVE || productInterestType == ProductInterestType.SPREAD_POSITIVE ? "看涨" : "看跌";
    }
}
