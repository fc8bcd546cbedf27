// Stand-in for the Weibo share SDK's com.sina.weibo.sdk.api.WeiboMultiMessage (the served 11.11.1 lacks this
// API): a message to share, here only its text.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
