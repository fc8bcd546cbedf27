/*
 * Per-category notification switches for fund, withdrawal, investment, redemption and marketing
 * messages. A new instance starts with all five on, and refresh overwrites them in place from
 * another setting.
 */
package com.lanvano.yqg.models;

/**
 * 通知设置
 */
public class NotificationSetting {
    /**
     * 是否接收充值通知： false ：关闭； true：开启
     */
    public Boolean isReceiveFundNotification;

    /**
     * 是否接收提款通知： false ：关闭； true：开启
     */
    public Boolean isReceiveWithdrawNotification;

    /**
     * 是否接收投资通知： false ：关闭； true：开启
     */
    public Boolean isReceiveInvestNotification;

    /**
     * 是否接收赎回通知： false ：关闭； true：开启
     */
    public Boolean isReceiveRedeemNotification;

    /**
     * 营销通知
     */
    public Boolean isReceiveMarketingNotification;

    /**
     * 构造函数
     */
    public NotificationSetting() {
        // Every switch defaults to true, so a setting created before any data arrives means all
        // notifications are received.
        this.isReceiveFundNotification = true;
        this.isReceiveWithdrawNotification = true;
        this.isReceiveInvestNotification = true;
        this.isReceiveRedeemNotification = true;
        this.isReceiveMarketingNotification = true;
    }

    public void refresh(NotificationSetting in) {
        // Copies the five values as they are, so a null in the source becomes null here; the
        // source itself must not be null.
        this.isReceiveFundNotification = in.isReceiveFundNotification;
        this.isReceiveWithdrawNotification = in.isReceiveWithdrawNotification;
        this.isReceiveInvestNotification = in.isReceiveInvestNotification;
        this.isReceiveRedeemNotification = in.isReceiveRedeemNotification;
        this.isReceiveMarketingNotification = in.isReceiveMarketingNotification;
    }
}
