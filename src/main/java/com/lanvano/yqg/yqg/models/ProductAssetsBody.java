/*
 * Bundles a user's asset summary, the list filter tabs, the asset list and an early-redemption
 * link. The asset list starts as an empty ArrayList rather than null.
 */
package com.lanvano.yqg.yqg.models;

import java.util.ArrayList;
import java.util.List;

public class ProductAssetsBody  {
    /**
     * 资产概要
     */

    public ProductAssetsSummary summary;

    /**
     * 列表筛选的状态
     */
    public List<LenderDetailFilterGrid> lenderDetailFilterGrids;
    /*
     * 资产列表
     */

    public List<ProductAsset> productAssets = new ArrayList<>();

    /*
     * 提前赎回地址
     */
    public String redeemInAdvanceUrl;
    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * ProductAssetsBody.
     */
    public class LenderDetailFilterGrid{
        public String title;
        public String fixedProductCategory;
    }


}
