/*
 * Pairs a living-verification status with the result message returned alongside it.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.yqg.models.response.LivingVerifyStatus;

public class LivingVerify {

    public LivingVerifyStatus status;
    public LivingVerifyMessage result;
}
