/*
 * Immutable holder of an app id string, set once by the constructor.
 */
package com.lanvano.yqg.models;

public final class PackName {
    private final String appId;

    public final String getAppId() {
        return this.appId;
    }

    public PackName(String appId) {
        this.appId = appId;
    }
}
