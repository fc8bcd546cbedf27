/*
 * Four product kinds with no fields; Enum.valueOf, the built-in parser, throws on unknown names.
 */
package com.lanvano.yqg.models;

public enum YZTProductType {
    BASE,
    ADD_RATE,
    CURRENT_ADD_RATE,
    TZ
}
