/*
 * Serializable summary of a news article for list display: id, title, author, publish time, image
 * URL and article URL.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

public class NewsPreview implements Serializable {

    public String id;
    public String title;
    public String author;
    public long timePublished;
    public String imgUrl;
    public String url;

}
