/*
 * A pop-up advertisement with an id, a title, an action URL and an image URL.
 */
package com.lanvano.yqg.yqg.models;

public class HomePopUpAd {
    public String id;
    public String title;
    public String actionUrl;
    public String imageUrl;

    /**
     * Prints all four fields, mainly for logs. A null field prints as null inside its quotes.
     */
    @Override
    public String toString() {
        return "HomePopUpAd{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
