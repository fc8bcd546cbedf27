// Stand-in for the Weibo share SDK's com.sina.weibo.sdk.api.share.BaseResponse (the served 11.11.1 lacks
// this API): the result of a share that Weibo hands back to the app.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /** 0 success, 1 cancelled, 2 failed. */
    public int errCode;
    public String errMsg;
}
