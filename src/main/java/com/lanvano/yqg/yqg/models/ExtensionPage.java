/*
 * Holds the display name and URL of one page as two plain public fields.
 */
package com.lanvano.yqg.yqg.models;

public class ExtensionPage {

    public String name;
    public String url;
}
