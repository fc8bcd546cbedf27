package com.lanvano.yqg.yqg.widgets.sectionArcView;

import com.lanvano.yqg.R;

/**
 * A label of SectionArcView: no file of the tree holds this class; written from what SectionArcView
 * reads (text, colour resource, size in sp) and how it builds one (LabelStyleBuilder(text).build()).
 */
public class LabelStyle {
    public final String text;
    public final int textColor;
    public final float textSize;

    private LabelStyle(LabelStyleBuilder builder) {
        text = builder.text;
        textColor = builder.textColor;
        textSize = builder.textSize;
    }

    public static class LabelStyleBuilder {
        private final String text;
        private int textColor = R.color.yqg_font_color_6;
        private float textSize = 12;

        public LabelStyleBuilder(String text) {
            this.text = text;
        }

        public LabelStyle build() {
            return new LabelStyle(this);
        }
    }
}
