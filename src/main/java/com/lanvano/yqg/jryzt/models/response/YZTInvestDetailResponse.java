/*
 * Response model whose body is a single investment detail object.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.InvestDetail;

public class YZTInvestDetailResponse extends YqgBaseResponse{
    public InvestDetail body;
}
