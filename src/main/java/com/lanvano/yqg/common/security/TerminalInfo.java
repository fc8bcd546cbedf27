package com.lanvano.yqg.common.security;

/**
 * Client identity sent as the terminal-info JSON header. SecurityUtils.getTerminalInfo fills it
 * once, mostly with fixed values.
 */
public class TerminalInfo {
    // 语言类型(java, swift, js ...)
    public String lang;
    // 设备类型(app, h5, wap ...)
    public String terminalType;
    // 设备标识
    public String deviceKey;
    // 应用版本
    public String appVersion;
    // 产品类型
    public String productType;
    // app类型
    public String appType;
    // app名称
    public String appName;
    // 操作系统版本
    public String systemVersion;
    // 应用渠道
    public String appChannel;
    // 调用产品名称
    public String productName;
    // 二级渠道
    public String subAppChannel;
    // 页面二级渠道
    public String activity;
}
