/*
 * Immutable wrapper around a single app id string, set once in the constructor and only read
 * afterwards.
 */
package com.lanvano.yqg.yqg.models;

public final class PackName {

    private final String appId;

    public PackName(String appId) {
        this.appId = appId;
    }

    public final String getAppId() {
        return this.appId;
    }
}
