/*
 * Describes the latest app version, the minimum supported build and where to download the update,
 * with a toString for logging.
 */
package com.lanvano.yqg.models;

public class VersionInfo {
    /** 最小支持版本号 */
    public Integer minSupportedBuild;
    /** 最新版本号名 */
    public String latestVersionName;
    /** apk下载路径 */
    public String downloadUrl;
    public boolean useHttps;
    
    /**
     * Stored as given; nothing here derives it from minSupportedBuild and latestVersionBuild.
     */
    public boolean isForceUpdateRequired;

    public String currentVersionName;
    
    /**
     * A primitive int, so an unset value reads as 0, unlike the boxed minSupportedBuild, which
     * reads as null.
     */
    public int latestVersionBuild;
    
    public String forceUpdateDesc;
    /**
     * 版本更新说明界面的Url
     */
    public String versionIntroductionUrl;

    @Override
    public String toString() {
        return "VersionInfo{" +
                "minSupportedBuild=" + minSupportedBuild +
                ", latestVersionName='" + latestVersionName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", useHttps=" + useHttps +
                ", isForceUpdateRequired=" + isForceUpdateRequired +
                ", currentVersionName='" + currentVersionName + '\'' +
                ", latestVersionBuild=" + latestVersionBuild +
                ", forceUpdateDesc='" + forceUpdateDesc + '\'' +
                ", versionIntroductionUrl='" + versionIntroductionUrl + '\'' +
                '}';
    }
}
