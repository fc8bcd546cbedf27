// Stand-in for the Weibo share SDK's com.sina.weibo.sdk.api.TextObject (the served 11.11.1 lacks this API):
// the text of a message to share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
