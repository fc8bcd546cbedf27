/*
 * Stand-in for the Megvii licence SDK (not served): a licence manager that the Manager can license.
 */
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** Called by Manager once the licence for this device has been taken. */
    void setLicense(String deviceId, long expiry);

    long checkCachedLicense();
}
