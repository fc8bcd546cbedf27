/*
 * Web page share data that SnsShareMeta.fromWebShareMeta converts.
 */
package com.lanvano.yqg.models;

public class WebShareMeta {
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
}
