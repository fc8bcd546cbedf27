/*
 * Pairs a status string with the new mobile number as public fields.
 */
package com.lanvano.yqg.yqg.models;

public class SwitchMobileStatus {
    public String status;
    public String newMobileNumber;
}
