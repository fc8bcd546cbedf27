/*
 * Data holder for one selectable option: a name, three title and content texts, and a selection
 * flag.
 */
package com.lanvano.yqg.models;

public class AutoInvestType {
    public String name;
    public String title;
    public String unformattedTitle;
    public String content;
    public boolean selected;
}
