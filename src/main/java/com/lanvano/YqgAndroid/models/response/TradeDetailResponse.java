/*
 * Response with a list of trade details and pagination data; both are created eagerly, so neither
 * starts null.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.YqgAndroid.models.PaginationBean;
import com.lanvano.YqgAndroid.models.TradeDetail;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailResponse extends YqgBaseResponse {

    public List<TradeDetail> tradeDetailList = new ArrayList<>();

    public PaginationBean pagination = new PaginationBean();
}
