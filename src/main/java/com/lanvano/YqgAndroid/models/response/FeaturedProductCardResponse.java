/*
 * Response whose list of FeaturedProductCard sits in a field named response, not body; it starts
 * empty.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.FeaturedProductCard;

import java.util.ArrayList;
import java.util.List;

public class FeaturedProductCardResponse extends YqgBaseResponse {

    public List<FeaturedProductCard> response = new ArrayList<>();
}
