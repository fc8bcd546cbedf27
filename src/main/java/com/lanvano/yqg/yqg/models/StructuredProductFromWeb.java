/*
 * Holds a product type string and an integer term as public fields.
 */
package com.lanvano.yqg.yqg.models;

public class StructuredProductFromWeb {
    public String productType;
    public int productTerm;
}
