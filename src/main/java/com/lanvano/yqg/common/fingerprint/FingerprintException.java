/*
 * Unchecked exception that wraps a non-null cause from fingerprint handling.
 */
package com.lanvano.yqg.common.fingerprint;

import kotlin.jvm.internal.Intrinsics;

public final class FingerprintException extends RuntimeException {

    public FingerprintException(Throwable e) {
        super(e);
        Intrinsics.checkNotNullParameter(e, "e");
    }
}
