/*
 * Stand-in for the Megvii id-card quality SDK (not served): the side of the card to scan.
 */
package com.megvii.idcardquality.bean;

public class IDCardAttr {
    public enum IDCardSide {
        IDCARD_SIDE_FRONT,
        IDCARD_SIDE_BACK
    }
}
