/*
 * Version gate data: the minimum supported build number, a download link and the latest version
 * name, with a readable toString.
 */
package com.lanvano.YqgAndroid.models;

public class VersionInfo {
    public int minSupportedBuild;
    public String downloadUrl;
    public String latestVersionName;

    @Override
    public String toString() {
        // The int build number is quoted too, e.g. minSupportedBuild='12'.
        return "VersionInfo{" +
                "minSupportedBuild='" + minSupportedBuild + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", latestVersionName='" + latestVersionName + '\'' +
                '}';
    }
}
