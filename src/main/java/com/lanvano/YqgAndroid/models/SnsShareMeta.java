/*
 * Plain holder for one share entry's title, text, image and content URLs, creation time and
 * enabled flag.
 */
package com.lanvano.YqgAndroid.models;

public class SnsShareMeta {
    public String id;
    public String actionType; // 活动类型
    public String title;
    public String content;
    public String imageUrl;
    public String contentUrl;
    public Long createTime;
    public Boolean isEnabled;
}
