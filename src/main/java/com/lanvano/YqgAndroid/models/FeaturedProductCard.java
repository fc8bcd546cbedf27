/*
 * Featured card that groups a list of products under a name, view type, target URL and display
 * order. It is built only by copying another card and updated in place through refresh.
 */
package com.lanvano.YqgAndroid.models;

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
     * Shallow copy; the products list is shared, so changes to it through either card show in
     * both.
     */
    public FeaturedProductCard(FeaturedProductCard aFeaturedProductCard) {
        featureProductCardId = aFeaturedProductCard.featureProductCardId;
        name = aFeaturedProductCard.name;

        cardViewType = aFeaturedProductCard.cardViewType;
        value = aFeaturedProductCard.value;

        targetUrl = aFeaturedProductCard.targetUrl;

        order = aFeaturedProductCard.order;
        isValid = aFeaturedProductCard.isValid;
        timeCreated = aFeaturedProductCard.timeCreated;

        products = aFeaturedProductCard.products;
    }

    /**
     * Overwrites every field from the argument while keeping this object's identity; a null
     * argument throws NullPointerException.
     */
    public void refresh(FeaturedProductCard aFeaturedProductCard) {
        featureProductCardId = aFeaturedProductCard.featureProductCardId;
        name = aFeaturedProductCard.name;

        cardViewType = aFeaturedProductCard.cardViewType;
        value = aFeaturedProductCard.value;

        targetUrl = aFeaturedProductCard.targetUrl;

        order = aFeaturedProductCard.order;
        isValid = aFeaturedProductCard.isValid;
        timeCreated = aFeaturedProductCard.timeCreated;

        products = aFeaturedProductCard.products;
    }
}
