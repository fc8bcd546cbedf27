/*
 * Version data: the minimum supported build, the latest version name and build, the download link,
 * the forced-update flag and update texts; toString lists every field.
 */
package com.lanvano.yqg.yqg.models;

public class VersionInfo {
    public Integer minSupportedBuild;
    public String latestVersionName;
    public String downloadUrl;
    public boolean useHttps;
    public boolean isForceUpdateRequired;
    public String currentVersionName;
    public int latestVersionBuild;
    public String forceUpdateDesc;
    public String versionIntroductionUrl;

    @Override
    public String toString() {
        // Prints each field by name and wraps strings in single quotes; null values print as null,
        // which minSupportedBuild can be because it is boxed.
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
