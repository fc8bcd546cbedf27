/*
 * A selectable filter option with a name and a type. Its isCheck flag starts as false.
 */
package com.lanvano.yqg.yqg.models;

public class FiltrateType {
    public boolean isCheck = false;
    public String name;
    public String type;

    public FiltrateType(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
