/*
 * Sale states of a bank product, with a check that groups some states as sold out.
 */
package com.lanvano.yqg.models;

public enum BankProductStatus {
    STOP_SALE,
    ON_SALE,
    PAUSE_SALE,
    WAIT_SALE,
    SALE_OUT;

    /**
     * True for SALE_OUT, STOP_SALE and WAIT_SALE; false for ON_SALE and PAUSE_SALE.
     */
    public final boolean isSaleOutInBank() {
        switch (this) {
            case SALE_OUT:
            case STOP_SALE:
            case WAIT_SALE:
                return true;
            default:
                return false;
        }
    }

}
