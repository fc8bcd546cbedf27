/*
 * Holds only the payload type, which subclasses inherit.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

public class GetuiPayloadHeader implements Serializable {

    public GetuiPayloadType type;
}
