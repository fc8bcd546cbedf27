/*
 * Body of a send-verification response: the target mobile number and the verification type.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.UserVerificationType;

public class MobileSendVerification {

    public String mobileNumber;

    public UserVerificationType verificationType;
}
