/*
 * Describes a category navigation bar: its column count, its aspect ratio and the categories it
 * lists.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;
import java.util.List;

public class FeatureCategoryConfig {

    public Integer navBarColumnNumber;
    public BigDecimal navBarAspectRatio;
    public List<FeatureProductCategory> featureProductCategoryList;
}
