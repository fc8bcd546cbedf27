/*
 * Response whose body is the user's ProductAssetsBody holdings.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.ProductAssetsBody;

public class ProductAssetsResponse extends YqgBaseResponse {

    public ProductAssetsBody body;
}
