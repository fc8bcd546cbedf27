/*
 * Data holder for fetched app configuration: hosts, notice and launch content, version info,
 * customer service details, tab and pop-up settings, and a list of recharge category responses.
 */
package com.lanvano.yqg.models;

public class ConfigFetchBody {
    public ConfigFetchBody() {
    }

    public NotificationInfo notificationInfo;
    public LaunchIllustration launchIllustration;
    public String apiHost;
    public String webHost;
    public String customerServiceUrl;
    public VersionInfo versionInfo;
    public boolean hideInvestTab;
    public String customerServicePhone;
    public String[] customServiceTime;
    public int popMaxLimit;
    public boolean investorsEvaluatingSwitch;
    public java.util.List<com.lanvano.yqg.yqg.models.response.RechargeCategoryResponse> rechargeWayRankVOs;
}
