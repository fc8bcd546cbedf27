/*
 * Serializable push payload that adds title, subtitle, image, text and destination to the
 * inherited type header.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public class GetuiCommonPayload extends GetuiPayloadHeader implements Serializable {
    public String title;
    public String subtitle;
    public String image;
    public String text;
    public String destination;
}
