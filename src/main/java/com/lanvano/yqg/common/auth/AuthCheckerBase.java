package com.lanvano.yqg.common.auth;

import android.content.Context;
import android.content.Intent;

import com.lanvano.yqg.account.CertificationActivity;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.UserSession;

/**
 * Checks, before an action, that the user is far enough along (logged in, identity verified);
 * when not, it sends the user to the step that is missing and tells the caller to stop.
 */
public abstract class AuthCheckerBase {
    private UserSession userSession;

    protected abstract boolean verify();

    /** Logged in and with a verified identity. */
    protected boolean verifyPrimary() {
        return verifySecondary() && userSession.isUserVerified;
    }

    /** Logged in. */
    protected boolean verifySecondary() {
        return userSession != null && Boolean.TRUE.equals(userSession.isLoggedIn);
    }

    /**
     * @return true when the check failed and the user was sent to log in or to verify identity,
     *     so the caller must not go on
     */
    public boolean checkIdentity(Context context, boolean needToVerifyIdentity) {
        if (!needToVerifyIdentity || !(context instanceof YqgBaseActivity)) {
            return false;
        }
        YqgBaseActivity activity = (YqgBaseActivity) context;
        userSession = activity.userSession;
        if (verify()) {
            return false;
        }
        if (!verifySecondary()) {
            activity.goToLogin(false);
        } else {
            activity.startActivity(new Intent(activity, CertificationActivity.class));
        }
        return true;
    }
}
