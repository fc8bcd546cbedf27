/*
 * Checker whose verify step delegates to the base class's primary verification.
 */
package com.lanvano.yqg.common.auth;

import com.lanvano.yqg.common.auth.AuthCheckerBase;

public class PrimaryAuthChecker extends AuthCheckerBase {
    @Override
    protected boolean verify() {
        return verifyPrimary();
    }
}
