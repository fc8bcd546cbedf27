/*
 * Holds fetched app configuration: web and API hosts, customer service contacts, switches, a popup
 * limit and nested version, launch image and notification info.
 */
package com.lanvano.yqg.yqg.models;

public class ConfigFetchBody {

    public String webHost;
    public String apiHost;
    public String customerServiceUrl;
    public boolean investorsEvaluatingSwitch;
    public String customerServicePhone;
    public int popMaxLimit;
    public boolean inReview;

    public VersionInfo versionInfo;
    public LaunchIllustration launchIllustration;
    public NotificationInfo notificationInfo;

}
