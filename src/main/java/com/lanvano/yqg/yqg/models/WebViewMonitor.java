/*
 * Holds timing points from a WebView page load, and toString turns them into durations. Each
 * duration is the gap between two points, and three of them are measured from navigationStart. The
 * output text is in Chinese, with ms units.
 */
package com.lanvano.yqg.yqg.models;

/**
 * WebView各段耗时与统计
 */
public class WebViewMonitor {
    /**
     * 重定向开始时间
     */
    public int redirectStart;

    /**
     * 重定向结束时间
     */
    public int redirectEnd;

    /**
     * 用户代理提示卸载上一页面的开始时间
     */
    public int unloadEventStart;

    /**
     * 用户代理提示卸载上一页面的结束时间
     */
    public int unloadEventEnd;

    /**
     * 正在获取资源的开始时间
     */
    public long fetchStart;

    /**
     * DNS查询起始时间
     */
    public long domainLookupStart;

    /**
     * DNS查询完成时间
     */
    public long domainLookupEnd;

    /**
     * TCP连接开始时间
     */
    public long connectStart;

    /**
     * tcp SSL安全连接开始时间
     */
    public int secureConnectionStart;

    /**
     * TCP连接结束时间, 包含SSL
     */
    public long connectEnd;

    /**
     * request请求开始时间
     */
    public long requestStart;

    /**
     * 响应开始时间
     */
    public long responseStart;

    /**
     * 页面输出完毕时间
     */
    public long responseEnd;

    /**
     * domLoaded
     */
    public long domLoading;

    /**
     * dom解析交互开始时间
     */
    public long domInteractive;

    /**
     * dom树解析结束时间
     */
    public long domComplete;

    /**
     * DOMContentLoadedEventStart
     */
    public long domContentLoadedEventStart;

    /**
     * DOMContentLoadedEventEnd
     */
    public long domContentLoadedEventEnd;

    /**
     * navigationStart
     */
    public long navigationStart;

    /**
     * loadEventStart
     */
    public long loadEventStart;

    /**
     * loadEventEnd
     */
    public long loadEventEnd;

    /**
     * Computes seven durations by subtracting a start point from an end point, and a point left at
     * its default of 0 makes its duration equal to the other endpoint. Example: navigationStart
     * 1000, responseStart 1350 and loadEventEnd 2600 give a blank-screen time of 350 and a total
     * of 1600.
     */
    @Override
    public String toString() {

        long dnsLookup = this.domainLookupEnd - this.domainLookupStart;
        long connectTime = this.connectEnd - this.connectStart;
        // Measured from responseStart, so this covers only the download of the response, not the
        // wait for its first byte.
        long requestTime = this.responseEnd - this.responseStart;
        long decodingTime = this.domComplete - this.domInteractive;
        //白屏阶段耗时
        long initTime = this.responseStart - this.navigationStart;
        //dom加载耗时
        long domReadyTime = this.domContentLoadedEventEnd - this.navigationStart;
        // 页面总加载耗时
        long totalTime = this.loadEventEnd - this.navigationStart;

        StringBuilder stringBuilder = new StringBuilder();

        //dns 解析
        stringBuilder.append("DNS查询耗时 ：").append(dnsLookup).append("ms");

        //connectTime耗时
        stringBuilder.append(", TCP链接耗时 ：").append(connectTime).append("ms");

        stringBuilder.append(", request请求耗时 ：").append(requestTime).append("ms");

        //解析dom树耗时
        stringBuilder.append(", 解析dom树耗时 ：").append(decodingTime).append("ms");

        //计算开始加载到返回内容的耗时
        stringBuilder.append(", 白屏时间 ：").append(initTime).append("ms");

        //dom树载入耗时
        stringBuilder.append(", domready时间 ：").append(domReadyTime).append("ms");

        //页面载入耗时
        stringBuilder.append(", onload时间 ：").append(totalTime).append("ms");
        // Ends the text with a Chinese full stop; the parts before it are separated by ", ".
        stringBuilder.append("。");

        return stringBuilder.toString();
    }
}
