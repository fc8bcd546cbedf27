/*
 * Holds the name and link of one agreement.
 */
package com.lanvano.yqg.yqg.models;

public class ProtocolInfo {
    /**
     * 协议名称
     */
    public String name;

    /**
     * 协议链接
     */
    public String url;
}
