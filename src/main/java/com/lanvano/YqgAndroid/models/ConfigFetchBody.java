/*
 * Wraps one VersionInfo value; toString prints it under the label ConfigResponse.
 */
package com.lanvano.YqgAndroid.models;

public class ConfigFetchBody {
    public VersionInfo versionInfo;

    @Override
    public String toString() {
        return "ConfigResponse{" +
                "versionInfo=" + versionInfo +
                '}';
    }
}
