package com.lanvano.yqg.yqg.widgets.sectionArcView;

/**
 * One coloured section of SectionArcView's ring: no file of the tree holds this class; written from
 * what SectionArcView reads (a colour resource and a value that becomes degrees).
 */
public class ArcSection {
    public int color;
    public double value;
}
