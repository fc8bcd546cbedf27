/*
 * Banner entry with an action type, title, image and action URL, plus creation time, enabled flag
 * and rank.
 */
package com.lanvano.YqgAndroid.models;

public class BannerActivity {
    public String id; // : "",
    public String envType; // : SIT,
    public String actionType; // : GOTO_PRODUCT_LIST,
    public String title; // : "",
    public String imageUrl; // : "",
    public String actionUrl; // : "",
    public Long createTime;
    public Boolean isEnabled;
    public Integer rank;

    /**
     * The only constructor copies all nine fields from another banner; a null argument throws
     * NullPointerException.
     */
    public BannerActivity(BannerActivity aBanner) {
        id = aBanner.id;
        envType = aBanner.envType;
        actionType = aBanner.actionType;
        title = aBanner.title;
        imageUrl = aBanner.imageUrl;
        actionUrl = aBanner.actionUrl;
        createTime = aBanner.createTime;
        isEnabled = aBanner.isEnabled;
        rank = aBanner.rank;
    }
}
