/*
 * Filter option with a display name, a type string and a checked flag that starts false.
 */
package com.lanvano.yqg.models;

public class FiltrateType {
    public String name;
    public String type;
    public boolean isCheck=false;

    public FiltrateType(String name, String type) {
        this.name=name;
        this.type=type;
    }
}
