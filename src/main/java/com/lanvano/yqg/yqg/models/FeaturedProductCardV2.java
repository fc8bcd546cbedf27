/*
 * Holds the display data for one featured product card: rate and period text, bank and product
 * identity, link targets, verification flags and a sale status. The no-argument constructor leaves
 * every field at its default. The copy constructor calls refresh, so both paths copy the same
 * fields. Copies are shallow: the lists and productTypeInfo are shared with the source card.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.models.ProductTypeInfo;

import java.util.List;

public class FeaturedProductCardV2 {

    public String featureProductCardId;
    public String name;
    public String srcUrl;
    public CardViewType cardViewType;
    public String description;
    public ProductTypeInfo productTypeInfo;
    public Integer productTerm;
    public String rate;
    public List<SpecialCard> specialCardFeatures;
    public List<String> tips;
    public String productName;
    public String periodDisplay;
    public String periodUnitDisplay;
    public String rateDesc;
    public ProductStatus productStatus;
    public String productId;
    public String displayRateDesc;
    public String paidRateStr;
    public String addRateStr;
    public String bankName;
    public String bankType;
    public String miniappUrl;
    public String targetUrl;
    public String logoUrl;
    public String introduction;
    public String cornerLabelImageUrl;
    public ViewTemplateType viewTemplateType;
    /**
     * These three primitive booleans default to false when not set, while every other field
     * defaults to null.
     */
    public boolean verifyIdentity;
    public boolean verifyLogin;
    public boolean needAcquireMiniappParam;

    public FeaturedProductCardV2() {
    }

    /** A copy of another card (the old version's home tab keeps copies of the cards it is sent). */
    public FeaturedProductCardV2(FeaturedProductCardV2 rhs) {
        // Reusing refresh keeps the copy logic in one place. A field added to the class but not to
        // refresh would be missed by both the copy and the update.
        refresh(rhs);
    }


    /**
     * Assigns all thirty declared fields, in an order that differs from the declarations. The
     * order does not matter because each assignment stands alone. rhs must be non-null.
     */
    public void refresh(FeaturedProductCardV2 rhs) {
        this.featureProductCardId = rhs.featureProductCardId;
        this.name = rhs.name;
        this.srcUrl = rhs.srcUrl;
        this.cardViewType = rhs.cardViewType;
        this.description = rhs.description;
        this.productTypeInfo = rhs.productTypeInfo;
        this.viewTemplateType = rhs.viewTemplateType;
        this.productTerm = rhs.productTerm;
        this.rate = rhs.rate;
        this.tips = rhs.tips;
        this.productName = rhs.productName;
        this.periodDisplay = rhs.periodDisplay;
        this.periodUnitDisplay = rhs.periodUnitDisplay;
        this.rateDesc = rhs.rateDesc;
        this.productId = rhs.productId;
        this.paidRateStr = rhs.paidRateStr;
        this.displayRateDesc = rhs.displayRateDesc;
        this.addRateStr = rhs.addRateStr;
        this.bankName = rhs.bankName;
        this.bankType = rhs.bankType;
        this.miniappUrl = rhs.miniappUrl;
        this.logoUrl = rhs.logoUrl;
        this.introduction = rhs.introduction;
        this.cornerLabelImageUrl = rhs.cornerLabelImageUrl;
        this.verifyIdentity = rhs.verifyIdentity;
        this.verifyLogin = rhs.verifyLogin;
        this.needAcquireMiniappParam = rhs.needAcquireMiniappParam;
        this.targetUrl = rhs.targetUrl;
        this.productStatus = rhs.productStatus;
        this.specialCardFeatures = rhs.specialCardFeatures;
    }



    /**
     * Keeps several spellings of sale states as separate constants, such as ON_SALE and ONSALE or
     * SALE_OUT and SOLDOUT. Code that checks for a state must test each spelling it needs to
     * handle.
     */
    public enum ProductStatus {

        ON_SALE,
        STOP_SALE,
        PAUSE_SALE,
        WAIT_SALE,
        SALE_OUT,

        WAITING_ONLINE,
        WAITING_SALE,
        ONSALE,
        SOLDOUT,

        WAITING_CALCULATE_RATE,
        CALCULATING_RATE,
        WAITING_CONFIRM_RATE,
        READY_TO_REDEEM,
        REDEEMED,
        INVALID,

        /**
         * A named fallback constant. This enum has no lookup method that returns it for unmatched
         * input.
         */
        UNKNOWN;
    }
}
