/*
 * Serializable pair of a title and its content text.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public class LabelBean implements Serializable {
    public String content;
    public String title;
}
