// Stand-in for the Weibo share SDK's com.sina.weibo.sdk.api.share.IWeiboHandler (not served in this API).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    /** Receives the result of a share. */
    interface Response {
        void onResponse(BaseResponse response);
    }
}
