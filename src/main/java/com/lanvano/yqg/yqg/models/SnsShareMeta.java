/*
 * Holds one social share's title, text, links and metadata, and builds a share from a web page's
 * share fields, marking the result as a web share.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

public class SnsShareMeta implements Serializable {
    public Boolean isEnabled;
    public SnsShareType actionType;
    public String title;
    public String content;
    public String link;
    public String imageUrl;

    public String contentUrl;

    public String id;
    public Long createTime;

    /**
     * Returns null for null input; otherwise desc becomes content and imgUrl becomes imageUrl,
     * while isEnabled, contentUrl, id and createTime stay null.
     */
    public static SnsShareMeta fromWebShareMeta(WebShareMeta meta) {
        if (meta != null) {
            SnsShareMeta snsShareMeta = new SnsShareMeta();
            snsShareMeta.title = meta.title;
            snsShareMeta.content = meta.desc;
            snsShareMeta.link = meta.link;
            snsShareMeta.imageUrl = meta.imgUrl;
            snsShareMeta.actionType = SnsShareType.FROM_WEB;
            return snsShareMeta;
        }
        return null;
    }
}
