package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.InvestDetail;

public class YZTInvestDetailResponse extends YqgBaseResponse {
    /**
     * Body is an InvestDetail; base isSuccess does not check that it is present.
     */
    public InvestDetail body;
}
