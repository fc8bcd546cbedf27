/*
 * Plain data holder pairing a display title with its value text.
 */
package com.lanvano.yqg.models;

public class AssetBody {

    public String title;
    public String value;
}
