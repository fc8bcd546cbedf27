/*
 * Response body for product assets: a summary, the list of holdings (empty rather than null by
 * default) and two lists of filter grids, each a category string with a title.
 */
package com.lanvano.yqg.models;

import java.util.ArrayList;
import java.util.List;

public class ProductAssetsBody {
    public ProductAssetsSummary summary;
    public List<ProductAsset> productAssets = new ArrayList<>();
    public List<LenderDetailFilterGrid> currentLenderDetailFilterGrids;
    public List<LenderDetailFilterGrid> lenderDetailFilterGrids;
    public class LenderDetailFilterGrid {
        public String fixedProductCategory;
        public String title;
    }
}
