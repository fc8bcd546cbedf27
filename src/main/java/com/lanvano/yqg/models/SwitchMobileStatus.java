/*
 * Plain holder of two strings; status stays unparsed raw text.
 */
package com.lanvano.yqg.models;

public class SwitchMobileStatus {
    /**
     * 预留手机号
     */
    public String newMobileNumber;
    /**
     * 变更预留手机号状态
     */
    public String status;
}
