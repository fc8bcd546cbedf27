// Stand-in for the Geetest captcha SDK's com.geetest.sdk.GT3ErrorBean (the SDK is not served).
package com.geetest.sdk;

public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
