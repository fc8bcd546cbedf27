/*
 * Holds one title and value pair, both as strings.
 */
package com.lanvano.yqg.yqg.models;

public class AssetBody {
    public String title;
    public String value;
}
