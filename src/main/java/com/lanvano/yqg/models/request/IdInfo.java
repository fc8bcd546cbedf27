package com.lanvano.yqg.models.request;

import com.lanvano.yqg.common.security.EnvironmentInfo;
import com.lanvano.yqg.common.security.TerminalInfo;

/**
 * 身份证信息 上传实体
 */

public class IdInfo {

    /**
     * Device and environment details go in the same body as the ID-card fields. The two dates
     * below are longs, while birthday is a string.
     */
    public TerminalInfo terminalInfo;

    public EnvironmentInfo environmentInfo;

    // 出生日期
    public String birthday;
    // 住址
    public String address;
    //邮箱
    public String email;
    // 证件过期日
    public long expireDate;
    // 证件发放机构
    public String issueAgency;
    // 证件签发日
    public long issueDate;
    // 证件号码
    public String idNo;
    // 姓名
    public String name;
    // 证件国家代码
    public String nation;
    // 性别
    public String sex;

    // 婚姻状况 UNMARRIED(未婚）,SINGLE（单身），DIVORCE（离婚），OTHER（其他)
    public String marryStatus;
    // 国徽面
    public String backImage;
    // 人脸照片
    public String frontImage;

}
