/*
 * Holds a bound card's bank code and logo, card number, issuer, daily and single limits as
 * strings, mobile number, occupation, industry and a supported flag.
 */
package com.lanvano.yqg.jryzt.models;

public class BindBank {

    public String bankLogoUrl;
    public String bankCode;
    public String bankCardNo;
    public String bankCardIssuer;
    public String dailyLimit;
    public String singleLimit;
    public String mobileNumber;
    public boolean supported;
    public String occupation;
    public String industry;
}
