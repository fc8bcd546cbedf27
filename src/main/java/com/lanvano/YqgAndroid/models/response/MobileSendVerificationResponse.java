/*
 * Response echoing a mobile number. Its toString reads status.code and status.detail, so status
 * must be non-null before it is called.
 */
package com.lanvano.YqgAndroid.models.response;

public class MobileSendVerificationResponse extends YqgBaseResponse {

    public String mobileNumber;

    @Override
    public String toString() {
        return "MobileSendVerificationResponse{" +
                "code=" + status.code +
                ", details=" + status.detail +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
