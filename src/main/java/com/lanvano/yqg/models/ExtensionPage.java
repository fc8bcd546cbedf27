/*
 * Plain data holder pairing a page name with its URL.
 */
package com.lanvano.yqg.models;

public class ExtensionPage {
    public String name;
    public String url;
}
