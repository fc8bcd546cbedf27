/*
 * Event carrying whether a recharge succeeded and whether the receiver should go back.
 */
package com.lanvano.yqg.models.event;

public class RechargeResultEvent {

    public boolean rechargeSuccess;
    public boolean isGoBack;

    public RechargeResultEvent(boolean rechargeSuccess,boolean isGoBack) {
        this.rechargeSuccess = rechargeSuccess;
        this.isGoBack = isGoBack;
    }
}
