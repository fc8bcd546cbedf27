/*
 * Same shape as FeaturedProductCardResponse, but the list holds FeaturedProductCardV2 items and
 * also starts empty.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.FeaturedProductCardV2;

import java.util.ArrayList;
import java.util.List;

public class FeaturedProductCardV2Response extends YqgBaseResponse {

    public List<FeaturedProductCardV2> response = new ArrayList<>();
}
