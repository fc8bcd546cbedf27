/*
 * Serializable pair of top and bottom texts, set at construction and changeable through setters;
 * the class and its accessors are final, so they cannot be overridden.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public final class TextModel implements Serializable {

    public TextModel(String topText, String bottomText) {
        this.topText = topText;
        this.bottomText = bottomText;
    }

    private String topText;
    private String bottomText;

    public final void setTopText(String topText) {
        this.topText = topText;
    }

    public final void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public final String getTopText() {
        return this.topText;
    }

    public final String getBottomText() {
        return this.bottomText;
    }
}
