/*
 * Mutable holder for an operation activity's source URL and target link.
 */
package com.lanvano.YqgAndroid.models;

// 运营活动
public class OperationActivity {
    public String srcUrl;
    // 跳转链接
    public String targetUrl;

    public OperationActivity(OperationActivity another){
        this.srcUrl = another.srcUrl;
        this.targetUrl = another.targetUrl;
    }

    /**
     * Overwrites the fields in place, so existing references to this object see the new URLs.
     */
    public void refresh(OperationActivity another){
        this.srcUrl = another.srcUrl;
        this.targetUrl = another.targetUrl;
    }
}
