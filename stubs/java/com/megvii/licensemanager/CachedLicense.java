/*
 * Stand-in for the Megvii licence SDK (not served): the licence expiry a licence manager keeps.
 */
package com.megvii.licensemanager;

public abstract class CachedLicense implements ILicenseManager {
    private long expiry;

    @Override
    public void setLicense(String deviceId, long expiry) {
        this.expiry = expiry;
    }

    /** The expiry time (seconds) of the taken licence, or 0 when none has been taken. */
    @Override
    public long checkCachedLicense() {
        return expiry > System.currentTimeMillis() / 1000 ? expiry : 0;
    }
}
