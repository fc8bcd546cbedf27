/*
 * Serializable base for push payloads, holding only the payload type.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public class GetuiPayloadHeader implements Serializable {
    public GetuiPayloadType type;
}
