/*
 * Describes one auto-invest option with display texts, a name and its selected state.
 */
package com.lanvano.yqg.yqg.models;

public class AutoInvestType {

    public String title;
    public String unformattedTitle;
    public String content;
    public boolean selected;
    public String name;
}
