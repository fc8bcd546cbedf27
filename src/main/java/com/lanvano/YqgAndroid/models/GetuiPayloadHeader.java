/*
 * Base push message payload that holds only the payload type; subclasses add the content fields.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;

public class GetuiPayloadHeader implements Serializable {
    public GetuiPayloadType type;
}
