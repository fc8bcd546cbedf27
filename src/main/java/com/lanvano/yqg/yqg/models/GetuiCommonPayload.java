/*
 * A push payload with title, subtitle, text, image and destination, plus the type field it
 * inherits from its header class.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

public class GetuiCommonPayload extends GetuiPayloadHeader implements Serializable {

    public String title;
    public String subtitle;
    public String text;
    public String image;
    public String destination;
}
