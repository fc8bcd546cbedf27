/*
 * The two modes a fingerprint flow runs in: unlocking or setting.
 */
package com.lanvano.yqg.common.fingerprint;

public enum FingerprintMode {
    /**
     * 解锁模式
     */
    UNLOCK,
    /**
     * 设置模式
     */
    SETTING
}
