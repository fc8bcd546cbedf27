// Stand-in for the Weibo share SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI (not served in this API).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    /** Hands the request to the Weibo client; false when none is there to take it. */
    boolean sendRequest(Activity activity, BaseRequest request);

    /** Hands the share result that the intent carries to the handler; false when it carries none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
