/*
 * Plain runtime-environment record that SecurityUtils fills once and sends as a JSON header.
 */
package com.lanvano.yqg.common.security;

public class EnvironmentInfo {
    // 操作系统
    public String operationSys;
    // 操作系统版本
    public String operationSysVersion;
    // 手机品牌
    public String phoneBrand;
    // 手机型号
    public String phoneModel;
    // 是否为虚拟设备或者模拟器
    public String isEmulator;
}
