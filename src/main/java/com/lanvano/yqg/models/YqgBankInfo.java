/*
 * Pairs a product company's name with its logo URL.
 */
package com.lanvano.yqg.models;

public class YqgBankInfo {
    public String prodComLogoUrl;
    public String prodComName;
}
