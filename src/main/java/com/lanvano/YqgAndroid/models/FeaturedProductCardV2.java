/*
 * Card variant that holds a single product's details directly instead of a product list: rates,
 * tips, lock-in text, type, term and linked activities. Its id is a String rather than a Long. It
 * has only a copy constructor, and refresh updates an existing card in place.
 */
package com.lanvano.YqgAndroid.models;

import java.util.List;

public class FeaturedProductCardV2 {
    // 该字段为卡片Id
    public String featureProductCardId;

    public String name; // : "卡片名称",

    public String srcUrl;

    public CardViewType cardViewType;

    // 卡片描述说明
    public String value; // : "卡片描述",

    /**
     * minRate, maxRate and rate are strings, such as "3" and "11", so any numeric comparison needs
     * parsing first.
     */
    public String minRate; // : "3",

    public String maxRate; // : "11",

    public String description; // : "友情描述",

    // 标签
    public String tips; // : "3年保本",

    public String lockInPeriodDescription; // : "锁定期",

    public ProductType productType;

    // 产品期限
    public Integer productTerm;

    public String rate;

    public String productId;

    public List<OperationActivity> activities; // : null

    /**
     * Shallow copy; activities is shared with the source, so changing the list through either card
     * affects both.
     */
    public FeaturedProductCardV2(FeaturedProductCardV2 aFeaturedProductCardV2) {
        featureProductCardId = aFeaturedProductCardV2.featureProductCardId;
        name = aFeaturedProductCardV2.name;
        srcUrl = aFeaturedProductCardV2.srcUrl;

        cardViewType = aFeaturedProductCardV2.cardViewType;
        value = aFeaturedProductCardV2.value;
        minRate = aFeaturedProductCardV2.minRate;
        maxRate = aFeaturedProductCardV2.maxRate;
        description = aFeaturedProductCardV2.description;

        tips = aFeaturedProductCardV2.tips;
        lockInPeriodDescription = aFeaturedProductCardV2.lockInPeriodDescription;
        productType = aFeaturedProductCardV2.productType;
        productTerm = aFeaturedProductCardV2.productTerm;
        rate = aFeaturedProductCardV2.rate;
        productId = aFeaturedProductCardV2.productId;

        activities = aFeaturedProductCardV2.activities;
    }

    /**
     * Same assignments as the copy constructor, written over this card so existing references see
     * the new values; a null argument throws NullPointerException.
     */
    public void refresh(FeaturedProductCardV2 aFeaturedProductCardV2) {
        featureProductCardId = aFeaturedProductCardV2.featureProductCardId;
        name = aFeaturedProductCardV2.name;
        srcUrl = aFeaturedProductCardV2.srcUrl;

        cardViewType = aFeaturedProductCardV2.cardViewType;
        value = aFeaturedProductCardV2.value;
        minRate = aFeaturedProductCardV2.minRate;
        maxRate = aFeaturedProductCardV2.maxRate;
        description = aFeaturedProductCardV2.description;

        tips = aFeaturedProductCardV2.tips;
        lockInPeriodDescription = aFeaturedProductCardV2.lockInPeriodDescription;
        productType = aFeaturedProductCardV2.productType;
        productTerm = aFeaturedProductCardV2.productTerm;
        rate = aFeaturedProductCardV2.rate;
        productId = aFeaturedProductCardV2.productId;

        activities = aFeaturedProductCardV2.activities;
    }
}
