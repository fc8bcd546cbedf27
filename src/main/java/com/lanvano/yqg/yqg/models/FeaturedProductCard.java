/*
 * A home page product card together with its products. The copy constructor and refresh both copy
 * every field from another card by reference, so the products list is shared with the source, not
 * duplicated.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.models.Product;

import java.util.List;

public class FeaturedProductCard {

    public Long featureProductCardId;
    public String name;
    public CardViewType cardViewType;
    public String value;
    public String targetUrl;
    public Integer order;
    public Boolean isValid;
    public Long timeCreated;
    public List<Product> products;


    /**
     * Reads card right away, so passing null throws NullPointerException.
     */
    public FeaturedProductCard(FeaturedProductCard card) {
        this.featureProductCardId = card.featureProductCardId;
        this.name = card.name;
        this.cardViewType = card.cardViewType;
        this.value = card.value;
        this.targetUrl = card.targetUrl;
        this.order = card.order;
        this.isValid = card.isValid;
        this.timeCreated = card.timeCreated;
        this.products = card.products;
    }

    /**
     * Overwrites all nine fields in place, so code holding this object sees the new data without
     * swapping references. rhs must be non-null.
     */
    public void refresh(FeaturedProductCard rhs) {
        this.featureProductCardId = rhs.featureProductCardId;
        this.name = rhs.name;
        this.cardViewType = rhs.cardViewType;
        this.value = rhs.value;
        this.targetUrl = rhs.targetUrl;
        this.order = rhs.order;
        this.isValid = rhs.isValid;
        this.timeCreated = rhs.timeCreated;
        this.products = rhs.products;
    }
}
