package com.lanvano.yqg.models;

public class HomePopUpAd {

    public String id;
    public String title;
    public String actionUrl;
    public String imageUrl;


    /**
     * Lists all four fields; a null field prints as 'null' inside the quotes.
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
