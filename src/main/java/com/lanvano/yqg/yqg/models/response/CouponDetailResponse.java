/*
 * A response holding a list of CouponDetail. body starts as an empty list, so iterating it needs
 * no null check unless the list is replaced.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.CouponDetail;

import java.util.ArrayList;
import java.util.List;

public class CouponDetailResponse extends YqgBaseResponse {
    public List<CouponDetail> body = new ArrayList<>();
}
