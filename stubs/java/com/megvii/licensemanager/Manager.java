/*
 * Stand-in for the Megvii licence SDK's Manager (not served). There is no licence server: taking the
 * licence for a device id licenses every registered manager for a year from now; an empty id fails.
 */
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final List<ILicenseManager> managers = new ArrayList<>();

    public Manager(Context context, boolean isCN) {
    }

    public void registerLicenseManager(ILicenseManager manager) {
        managers.add(manager);
    }

    public void takeLicenseFromNetwork(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        long expiry = System.currentTimeMillis() / 1000 + 365L * 24 * 3600;
        for (ILicenseManager manager : managers) {
            manager.setLicense(deviceId, expiry);
        }
    }
}
