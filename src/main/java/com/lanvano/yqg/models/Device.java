/*
 * Data for one device: id, model, last login time and current-device flag.
 */
package com.lanvano.yqg.models;

public class Device {
    public String id;
    public long timeLastLogin;
    public boolean isCurrentDevice;
    public String deviceModel;
}
