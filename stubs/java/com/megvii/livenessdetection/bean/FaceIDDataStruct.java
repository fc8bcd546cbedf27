/*
 * Stand-in for the Megvii liveness SDK (not served): the result package of a finished check, the
 * opaque delta and the images (JPEG bytes) by name.
 */
package com.megvii.livenessdetection.bean;

import java.util.HashMap;
import java.util.Map;

public class FaceIDDataStruct {
    public String delta;
    public Map<String, byte[]> images = new HashMap<>();
}
