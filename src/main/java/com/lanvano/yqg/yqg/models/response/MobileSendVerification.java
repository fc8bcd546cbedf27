/*
 * Holds a verification type together with a mobile number.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.yqg.models.UserVerificationType;

public class MobileSendVerification {
    public UserVerificationType verificationType;
    public String mobileNumber;
}
