/*
 * Response with an assets summary and a list of ProductAsset; the list starts empty.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.YqgAndroid.models.ProductAsset;
import com.lanvano.YqgAndroid.models.ProductAssetsSummary;

import java.util.ArrayList;
import java.util.List;

public class ProductAssetsResponse extends YqgBaseResponse {

    public ProductAssetsSummary summary;

    public List<ProductAsset> productAssets = new ArrayList<>();
}
