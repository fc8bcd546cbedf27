/*
 * Icon kinds an asset tile can show: upward, downward, balance or none.
 */
package com.lanvano.yqg.yqg.models;

public enum UserAssetsIconType {
    UPWARD,
    DOWNWARD,
    BALANCE,
    NONE
}
