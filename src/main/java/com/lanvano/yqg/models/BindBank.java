/*
 * Data holder for a bound bank card, with its issuer, holder details, logo, support flag and limit
 * texts.
 */
package com.lanvano.yqg.models;

public class BindBank {
    public String bankCode;
    public String bankCardNo;
    public String bankCardIssuer;
    public String mobileNumber;
    public String occupation;
    public String industry;
    public String bankLogoUrl;
    public boolean supported;
    public String dailyLimit;
    public String singleLimit;
}
