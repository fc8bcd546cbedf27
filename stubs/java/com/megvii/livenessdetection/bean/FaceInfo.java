/*
 * Stand-in for the Megvii liveness SDK (not served): what the detector reads of a face in a frame.
 * The stand-in sees no occlusion and no oversized face.
 */
package com.megvii.livenessdetection.bean;

public class FaceInfo {
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    public float mouthOcclusion;
    public boolean faceTooLarge;
}
