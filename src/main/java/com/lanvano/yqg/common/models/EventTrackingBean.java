/*
 * Plain data holder with five public string fields, all null until assigned.
 */
package com.lanvano.yqg.common.models;

public class EventTrackingBean {
    public String id;
    public String title;
    public String text;
    public String url;
    public String type;
}
