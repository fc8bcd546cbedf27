/*
 * Describes a banner entry with an id, a title, an image and an action type and URL.
 */
package com.lanvano.yqg.yqg.models;

import java.util.Objects;

public class BannerActivity {

    public String id;
    public String actionType;
    public String title;
    public String imageUrl;
    public String actionUrl;


    /**
     * Field-by-field copy; the argument must not be null.
     */
    public BannerActivity(BannerActivity bannerActivity) {
        this.id = bannerActivity.id;
        this.actionType = bannerActivity.actionType;
        this.title = bannerActivity.title;
        this.imageUrl = bannerActivity.imageUrl;
        this.actionUrl = bannerActivity.actionUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BannerActivity)) {
            return false;
        }
        BannerActivity activity = (BannerActivity)o;
        return Objects.equals(this.id, activity.id) &&
                Objects.equals(this.actionType, activity.actionType) &&
                Objects.equals(this.title, activity.title) &&
                Objects.equals(this.imageUrl, activity.imageUrl) &&
                Objects.equals(this.actionUrl, activity.actionUrl);
    }
    @Override
    public int hashCode() {
        return Objects.hash(id, actionType, title, imageUrl, actionUrl);
    }
}
