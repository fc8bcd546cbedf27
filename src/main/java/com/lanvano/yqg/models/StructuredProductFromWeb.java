/*
 * productTerm is a primitive int, so an unset value reads as 0, not null.
 */
package com.lanvano.yqg.models;

public class StructuredProductFromWeb {
    public String productType;
    public int productTerm;
}
