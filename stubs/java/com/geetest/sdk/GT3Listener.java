// Stand-in for the Geetest captcha SDK's com.geetest.sdk.GT3Listener (the SDK is not served): the
// callbacks the app overrides.
package com.geetest.sdk;

public abstract class GT3Listener {
    /** The flow was started: the app fetches the first-leg parameters and calls getGeetest(). */
    public abstract void onButtonClick();

    /** The challenge was passed; result is JSON with geetest_challenge, geetest_validate, geetest_seccode. */
    public abstract void onDialogResult(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public void onClosed(int num) {
    }
}
