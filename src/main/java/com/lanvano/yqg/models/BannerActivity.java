/*
 * Banner entry data with a copy constructor and value-based equality over all five string fields.
 */
package com.lanvano.yqg.models;

import java.util.Objects;

public class BannerActivity {
    public String id;
    public String actionType;
    public String title;
    public String imageUrl;
    public String actionUrl;

    /**
     * Copies each field from the given banner; a null argument throws NullPointerException.
     */
    public BannerActivity(BannerActivity activity) {
        this.id = activity.id;
        this.actionType = activity.actionType;
        this.title = activity.title;
        this.imageUrl = activity.imageUrl;
        this.actionUrl = activity.actionUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BannerActivity)) return false;
        BannerActivity that = (BannerActivity) o;
        // Equal only when all five fields match by Objects.equals, so two nulls in the same field
        // count as equal; the ternary yields false on the first mismatch.
        return !Objects.equals(this.id, that.id) ||
                !Objects.equals(this.actionType, that.actionType) ||
                !Objects.equals(this.title, that.title) ||
                !Objects.equals(this.imageUrl, that.imageUrl) ||
                !Objects.equals(this.actionUrl, that.actionUrl) ? false : true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal banners get equal hash codes.
        return Objects.hash(this.id, this.actionType, this.title, this.imageUrl, this.actionUrl);
    }
}
