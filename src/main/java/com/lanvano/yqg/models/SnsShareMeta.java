/*
 * Serializable share content for social channels, which can be built from the share data a web
 * page supplies.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public class SnsShareMeta implements Serializable {
    public String id;
    public String title;
    public String content;
    public String imageUrl;
    public String link;
    public Boolean isEnabled;
    public Long createTime;
    public String contentUrl;
    public SnsShareType actionType;

    /**
     * Maps desc to content and imgUrl to imageUrl and tags the result FROM_WEB; id, isEnabled,
     * createTime and contentUrl stay null, and a null input returns null.
     */
    public static SnsShareMeta fromWebShareMeta(WebShareMeta meta) {
        if (meta != null) {
            final SnsShareMeta shareMeta = new SnsShareMeta();
            shareMeta.title = meta.title;
            shareMeta.content = meta.desc;
            shareMeta.link = meta.link;
            shareMeta.imageUrl = meta.imgUrl;
            shareMeta.actionType = SnsShareType.FROM_WEB;
            return shareMeta;
        }
        return null;
    }
}
