/*
 * Carries only the product id for an invest view.
 */
package com.lanvano.yqg.models;

public class YZTInvestViewFromWeb {
    public String productId;
}
