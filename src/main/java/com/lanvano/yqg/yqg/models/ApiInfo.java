/*
 * Holds one API call's path, timing, response size, outcome and failure reason, plus a call count
 * and averages.
 */
package com.lanvano.yqg.yqg.models;

public class ApiInfo {
    public String path;
    public int count;
    public double avgTime;   // 平均响应时间
    public double avgSize; // 平均数据体积
    public long time;   // 响应时间
    public long size;  // 下行流量，或者叫返回数据体积
    public boolean success;  // 是否成功
    public String reason;    // 失败原因
    public long requestTime; // 请求时间(客户端请求时间)

    /**
     * Stamps requestTime with the client clock in milliseconds when the record is created.
     */
    public ApiInfo(String path) {
        this.path = path;
        requestTime = System.currentTimeMillis();
    }
}
