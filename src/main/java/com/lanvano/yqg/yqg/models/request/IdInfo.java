/*
 * Collects identity document fields together with terminal and environment info as public fields.
 * expireDate and issueDate are longs, while birthday is a String, so the two kinds of date are
 * filled differently.
 */
package com.lanvano.yqg.yqg.models.request;

import com.lanvano.yqg.common.security.EnvironmentInfo;
import com.lanvano.yqg.common.security.TerminalInfo;

public class IdInfo {

    public TerminalInfo terminalInfo;
    public EnvironmentInfo environmentInfo;
    public String name;
    public String birthday;
    public String email;
    public String issueAgency;
    public long expireDate;
    public long issueDate;
    public String sex;
    public String address;
    public String idNo;
    public String nation;
    public String marryStatus;
    public String backImage;
    public String frontImage;
}
