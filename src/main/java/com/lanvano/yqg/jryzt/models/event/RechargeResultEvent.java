/*
 * Event object holding a recharge's success flag and a go-back flag, both set only through its
 * constructor.
 */
package com.lanvano.yqg.jryzt.models.event;

public class RechargeResultEvent {

    public boolean rechargeSuccess;

    public boolean isGoBack;

    public RechargeResultEvent(boolean rechargeSuccess, boolean isGoBack) {
        this.rechargeSuccess = rechargeSuccess;
        this.isGoBack = isGoBack;
    }
}
