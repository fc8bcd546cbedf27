/*
 * Describes a device by id, model, last login time and whether it is the current one.
 */
package com.lanvano.yqg.yqg.models;

public class Device {
    public String id;
    public long timeLastLogin;
    public String deviceModel;
    public boolean isCurrentDevice;
}
