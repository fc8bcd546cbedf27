/*
 * Share fields from a web page: title, description, link and image URL.
 */
package com.lanvano.yqg.yqg.models;

public class WebShareMeta {
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
}
