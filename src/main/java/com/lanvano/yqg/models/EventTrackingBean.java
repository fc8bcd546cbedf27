/*
 * Data holder of an id, type, title, text and URL.
 */
package com.lanvano.yqg.models;

public class EventTrackingBean {
    public String id;
    public String type;
    public String title;
    public String text;
    public String url;
}
