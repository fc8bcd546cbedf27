/*
 * Pairs a protocol's name with its URL; both fields are public and may be null.
 */
package com.lanvano.yqg.models;

public class ProtocolInfo {
    public String name;
    public String url;
}
