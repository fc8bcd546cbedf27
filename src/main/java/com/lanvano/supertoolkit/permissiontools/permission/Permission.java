/*
 * Holds runtime permission names as constants taken from Manifest.permission.
 */
package com.lanvano.supertoolkit.permissiontools.permission;

import android.Manifest;

/**
 * 运行时权限名称
 */
public final class Permission {
    public static final String CAMERA = Manifest.permission.CAMERA;

    private Permission() {
    }
}
