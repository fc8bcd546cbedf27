/*
 * Wraps a verification code payload, kept as a plain string, in the shared status envelope.
 */
package com.lanvano.yqg.models.response;

public class VerificationCodeResponse extends YqgBaseResponse {

    public String body;
}
