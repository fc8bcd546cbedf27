/*
 * Stand-in for the Megvii licence SDK (not served): the licence a licence manager keeps. The licence server
 * always refuses, so there is never a licence: the expiry is always 0.
 */
package com.megvii.licensemanager;

public abstract class CachedLicense implements ILicenseManager {
    /** The expiry time (seconds) of the taken licence, or 0 when none has been taken: always 0 here. */
    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
