/*
 * Per-category notification switches for fund, withdraw, invest, redeem and marketing messages.
 * The no-argument constructor turns all five on, and refresh copies another instance's values in
 * place.
 */
package com.lanvano.yqg.yqg.models;

public class NotificationSetting {

    public Boolean isReceiveFundNotification;
    public Boolean isReceiveWithdrawNotification;
    public Boolean isReceiveInvestNotification;
    public Boolean isReceiveRedeemNotification;
    public Boolean isReceiveMarketingNotification;

    /**
     * 默认数据
     */
    public NotificationSetting() {
        this.isReceiveFundNotification = true;
        this.isReceiveWithdrawNotification = true;
        this.isReceiveInvestNotification = true;
        this.isReceiveRedeemNotification = true;
        this.isReceiveMarketingNotification = true;
    }

    /**
     * Overwrites all five switches, copying nulls too, so holders of this same instance see the
     * new values without swapping references; a null argument throws NullPointerException.
     */
    public void refresh(NotificationSetting notificationSetting) {
        this.isReceiveFundNotification = notificationSetting.isReceiveFundNotification;
        this.isReceiveWithdrawNotification = notificationSetting.isReceiveWithdrawNotification;
        this.isReceiveInvestNotification = notificationSetting.isReceiveInvestNotification;
        this.isReceiveRedeemNotification = notificationSetting.isReceiveRedeemNotification;
        this.isReceiveMarketingNotification = notificationSetting.isReceiveMarketingNotification;
    }

}
