/*
 * Response whose body is a list of BannerActivity, initialized empty so readers can iterate it
 * without a null check.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.BannerActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerActivityResponse extends YqgBaseResponse {

    public List<BannerActivity> body = new ArrayList<>();
}
