/*
 * Lists payment operation kinds as plain constants, with no codes or lookup.
 */
package com.lanvano.YqgAndroid.models;

public enum PaymentType {
    NOT_SET, BIND_CARD, FUND, WITHDRAW, REDEEM
}
