/*
 * Response whose body is a list of CouponDetail entries, starting as an empty ArrayList instead of
 * null.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.CouponDetail;

import java.util.ArrayList;
import java.util.List;

public class CouponDetailResponse extends YqgBaseResponse {

    public List<CouponDetail> body = new ArrayList<>();

}
