/*
 * Holder of one VersionInfo shared across the process. The value sits in a static field, so every
 * call sees the last value set, and it is null until setVersionInfo runs.
 */
package com.lanvano.yqg.models;

public final class ForceUpdateVersionInfo {
    public static final ForceUpdateVersionInfo INSTANCE = new ForceUpdateVersionInfo();
    private static VersionInfo versionInfo;

    private ForceUpdateVersionInfo() {
    }

    public final VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public final void setVersionInfo(VersionInfo versionInfo) {
        ForceUpdateVersionInfo.versionInfo = versionInfo;
    }
}
