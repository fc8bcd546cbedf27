/*
 * Gathers everything the home page shows at once: banners, featured cards, category navigation
 * config, hero image, the user's returns and assets, and display flags. The copy constructor and
 * refresh both copy all eleven fields by reference, so the lists and nested objects are shared
 * with the source, not duplicated.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.models.BannerActivity;

import java.math.BigDecimal;
import java.util.List;

public class HomepageInfo {

    public List<BannerActivity> bannerActivityList;
    public List<FeaturedProductCardV2> featureProductCardVOList;
    public FeatureCategoryConfig featureCategoryConfig;
    public HeroImage heroImage;
    /**
     * The BigDecimal amounts stay null when absent, while the three booleans default to false.
     */
    public BigDecimal userYesterdayReturn;
    public ProductTypeReturnList userYesterdayProductReturnVOList;
    public BigDecimal userTotalAsset;
    public BigDecimal userAvailableAmount;
    public boolean hasInvest;
    public boolean showFixedBanner;
    public boolean showPrivacyPolicy;

    /**
     * Reads rhs right away, so passing null throws NullPointerException. No no-argument
     * constructor is declared.
     */
    public HomepageInfo(HomepageInfo rhs) {
        this.bannerActivityList = rhs.bannerActivityList;
        this.featureProductCardVOList = rhs.featureProductCardVOList;
        this.featureCategoryConfig = rhs.featureCategoryConfig;
        this.heroImage = rhs.heroImage;
        this.userYesterdayReturn = rhs.userYesterdayReturn;
        this.userYesterdayProductReturnVOList = rhs.userYesterdayProductReturnVOList;
        this.userTotalAsset = rhs.userTotalAsset;
        this.userAvailableAmount = rhs.userAvailableAmount;
        this.hasInvest = rhs.hasInvest;
        this.showFixedBanner = rhs.showFixedBanner;
        this.showPrivacyPolicy = rhs.showPrivacyPolicy;
    }

    /**
     * Updates the object in place with the same fields as the copy constructor. When a field is
     * added, both must be changed together.
     */
    public void refresh(HomepageInfo rhs) {
        this.bannerActivityList = rhs.bannerActivityList;
        this.featureProductCardVOList = rhs.featureProductCardVOList;
        this.featureCategoryConfig = rhs.featureCategoryConfig;
        this.heroImage = rhs.heroImage;
        this.userYesterdayReturn = rhs.userYesterdayReturn;
        this.userYesterdayProductReturnVOList = rhs.userYesterdayProductReturnVOList;
        this.userTotalAsset = rhs.userTotalAsset;
        this.userAvailableAmount = rhs.userAvailableAmount;
        this.hasInvest = rhs.hasInvest;
        this.showFixedBanner = rhs.showFixedBanner;
        this.showPrivacyPolicy = rhs.showPrivacyPolicy;
    }
}
