/*
 * Carries a single public product id string.
 */
package com.lanvano.yqg.yqg.models;

public class YZTInvestViewFromWeb {
    public String productId;

}
