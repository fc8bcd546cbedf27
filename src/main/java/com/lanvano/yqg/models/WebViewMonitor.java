/*
 * Holds page-load timestamps named after the browser Navigation Timing attributes and formats
 * seven derived durations in milliseconds.
 */
package com.lanvano.yqg.models;

public class WebViewMonitor {
  public long navigationStart;
  public long fetchStart;
  public long domainLookupStart;
  public long domainLookupEnd;
  public long connectStart;
  public int secureConnectionStart;
  public long connectEnd;
  public long requestStart;
  public long responseStart;
  public long responseEnd;
  public int unloadEventStart;
  public int unloadEventEnd;
  public int redirectStart;
  public int redirectEnd;
  public long domLoading;
  public long domInteractive;
  public long domContentLoadedEventStart;
  public long domContentLoadedEventEnd;
  public long domComplete;
  public long loadEventStart;
  public long loadEventEnd;

  /**
   * Each figure is the difference of two fields: for example, navigationStart 1000 and
   * responseStart 1250 give a 250 ms blank-screen time. Three of the seven figures measure from
   * navigationStart. Unset fields are 0, so a missing timestamp yields a negative or oversized
   * value.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DNS查询耗时 ：").append(domainLookupEnd - domainLookupStart).append("ms");
    sb.append(", TCP链接耗时 ：").append(connectEnd - connectStart).append("ms");
    sb.append(", request请求耗时 ：").append(responseEnd - responseStart).append("ms");
    sb.append(", 解析dom树耗时 ：").append(domComplete - domInteractive).append("ms");
    sb.append(", 白屏时间 ：").append(responseStart - navigationStart).append("ms");
    sb.append(", domready时间 ：").append(domContentLoadedEventEnd - navigationStart).append("ms");
    sb.append(", onload时间 ：").append(loadEventEnd - navigationStart).append("ms。");
    return sb.toString();
  }
}
