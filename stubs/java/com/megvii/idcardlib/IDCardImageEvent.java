/*
 * Stand-in for the Megvii id-card SDK (not served): the event that the scan screen posts on EventBus
 * with the scanned images (JPEG bytes).
 */
package com.megvii.idcardlib;

public class IDCardImageEvent {
    public final boolean isFront;
    public final byte[] imageFull;
    public final byte[] imagePortrait;

    public IDCardImageEvent(boolean isFront, byte[] imageFull, byte[] imagePortrait) {
        this.isFront = isFront;
        this.imageFull = imageFull;
        this.imagePortrait = imagePortrait;
    }

    public boolean isEmpty() {
        return imageFull == null || imageFull.length == 0 || (isFront && (imagePortrait == null || imagePortrait.length == 0));
    }
}
