package com.lanvano.YqgAndroid.models;

import java.io.Serializable;

/**
 * Serializable through GetuiPayloadHeader; the inherited type decides how destination is read.
 */
public class GetuiCommonPayload extends GetuiPayloadHeader implements Serializable {
    //标题, 和通知栏标题匹配
    public String title;
    //推送文案
    public String text;
    //根据 type 的不同, destination 代表不同的值
    //OPEN_APP_PAGE->页面名称
    //OPEN_WEB_LINK->跳转链接
    //DOWNLOAD_LINK->下载地址
    public String destination;
}
