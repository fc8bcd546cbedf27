// Stand-in for the Weibo share SDK's com.sina.weibo.sdk.api.share.BaseRequest (not served in this API): a
// request that the app hands to Weibo.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
