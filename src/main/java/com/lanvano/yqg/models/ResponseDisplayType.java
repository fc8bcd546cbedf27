/*
 * Three display styles for a response, with no fields or parsing helpers.
 */
package com.lanvano.yqg.models;

public enum ResponseDisplayType {
    DIALOG, LINK_DIALOG, TOAST,
}
