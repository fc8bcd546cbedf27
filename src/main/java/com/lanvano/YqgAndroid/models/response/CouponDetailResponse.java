/*
 * Response carrying a list of CouponDetail, initialized to an empty list.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.YqgAndroid.models.CouponDetail;

import java.util.ArrayList;
import java.util.List;

public class CouponDetailResponse extends YqgBaseResponse {

    public List<CouponDetail> body = new ArrayList<>();
}
