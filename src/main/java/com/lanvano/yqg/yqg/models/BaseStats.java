/*
 * Collects device, user, network and location details for API statistics, all as strings.
 */
package com.lanvano.yqg.yqg.models;

public class BaseStats {
    /**
     * Every field defaults to an empty string, so unset values read as empty rather than null.
     */
    public String model = "";  // 产品型号
    public String os = "";  // 操作系统
    public String version = "";  // 操作系统版本
    public String mobile = "";  // 用户手机
    public String userStatus = "";  // 用户登陆状态
    public String networkType = "";  // 网络连接方式
    public String carrier = "";  // 运营商
    public String ip = "";
    public String longitude = "";  // 经度
    public String latitude = "";   // 纬度

    public BaseStats() {
    }

    /**
     * Sets only mobile; the other fields keep their empty defaults.
     */
    public BaseStats(String mobile) {
        this.mobile = mobile;
    }
}
